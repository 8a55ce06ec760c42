/*
 * Seeks the current player fragment to a time given in seconds and returns the fragment's Boolean
 * result. The seek happens only when the context's v flag is true and a fragment exists; otherwise
 * false is returned. Exceptions go to FREUtils.handleException and the call returns null.
 */
package com.elsarix.extension.mediaplayer.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.mediaplayer.MediaPlayerContext;
import com.elsarix.extension.mediaplayer.player.MediaPlayerFragment;
import com.elsarix.extension.mediaplayer.util.FREUtils;

public class MediaPlayerSeekFunction implements FREFunction
{
    public static final String TAG = MediaPlayerSeekFunction.class.getSimpleName();
    
    
    
	public MediaPlayerSeekFunction()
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
				double time = args[0].getAsDouble();
				
				MediaPlayerFragment mp = context.controller().getPlayer().mediaplayer();
				if ( mp != null )
				{
					// Seconds become whole milliseconds by flooring: 2.5678 s gives 2567.8, which
					// floors to 2567 ms. Values past the int range saturate at Integer.MAX_VALUE,
					// as Java casts double to int.
					success = mp.seekTo( (int)(Math.floor(time*1000)) );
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
