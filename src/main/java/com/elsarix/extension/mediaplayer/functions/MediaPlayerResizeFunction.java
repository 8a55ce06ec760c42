/*
 * Moves and resizes the current player fragment and reports whether the fragment accepted the
 * change. It reads five positional arguments (x, y, width, height, viewport) only when the
 * context's v flag is true and a fragment exists. In every other case false is returned, and
 * exceptions go to FREUtils.handleException with a null reply.
 */
package com.elsarix.extension.mediaplayer.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.mediaplayer.MediaPlayerContext;
import com.elsarix.extension.mediaplayer.player.MediaPlayerFragment;
import com.elsarix.extension.mediaplayer.util.FREUtils;

public class MediaPlayerResizeFunction implements FREFunction
{
    public static final String TAG = MediaPlayerResizeFunction.class.getSimpleName();
    
    
    
	public MediaPlayerResizeFunction()
	{
    }
	    

	/*
	 * (non-Javadoc)
	 * @see
	 * com.adobe.fre.FREFunction#call(com.adobe.fre.FREContext,
	 * com.adobe.fre.FREObject[])
	 */
	@Override
	public FREObject call(final FREContext c, final FREObject[] args)
	{
		FREObject response = null;
		
		try
		{
			MediaPlayerContext context = (MediaPlayerContext)c;
			Boolean success = false;
			
			if ( context.v )
			{
				// Arguments are read only after the flag check, so a blocked call with a short
				// args array still returns false rather than throwing.
				int x = args[0].getAsInt();
				int y = args[1].getAsInt();
				int w = args[2].getAsInt();
				int h = args[3].getAsInt();
				Boolean viewport = args[4].getAsBool();
			
				MediaPlayerFragment mp = context.controller().getPlayer().mediaplayer();
				if ( mp != null )
				{
					// The viewport flag is passed through untouched and its meaning is left to
					// resizePlayer.
					success = mp.resizePlayer( x, y, w, h, viewport );
				}				
			}
		    response = FREObject.newObject( success );
		}
		catch (Exception e)
		{
			FREUtils.handleException( c, e );
		}
		
		return response;
	}
    
    		
}
