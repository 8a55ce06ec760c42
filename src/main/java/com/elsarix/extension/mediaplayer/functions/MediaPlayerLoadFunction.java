/*
 * Loads a new URL into the existing player fragment and reports success as a Boolean FREObject.
 * The request is honoured only when the context's v flag is true and the controller's player has a
 * fragment; otherwise false is returned. Exceptions, including a missing argument, go to
 * FREUtils.handleException and yield null.
 */
package com.elsarix.extension.mediaplayer.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.mediaplayer.MediaPlayerContext;
import com.elsarix.extension.mediaplayer.player.MediaPlayerFragment;
import com.elsarix.extension.mediaplayer.util.FREUtils;

public class MediaPlayerLoadFunction implements FREFunction
{
    public static final String TAG = MediaPlayerLoadFunction.class.getSimpleName();
    
    
    
	public MediaPlayerLoadFunction()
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
			// The URL is read only inside this branch, so a blocked call never looks at args.
			if ( context.v )
			{
				final String url = args[0].getAsString();
				MediaPlayerFragment mp = context.controller().getPlayer().mediaplayer();
				if ( mp != null )
				{
					// The reply is whatever load reports, so a false here comes from the fragment,
					// not from the gate.
					success = mp.load( url );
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
