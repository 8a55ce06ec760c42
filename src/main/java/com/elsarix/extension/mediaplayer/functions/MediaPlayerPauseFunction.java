/*
 * Pauses playback on the current player fragment and returns the outcome as a Boolean FREObject.
 * It acts only when the context's v flag is true and a fragment exists; either check failing gives
 * false. Any exception is handed to FREUtils.handleException, and the call then returns null.
 */
package com.elsarix.extension.mediaplayer.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.mediaplayer.MediaPlayerContext;
import com.elsarix.extension.mediaplayer.player.MediaPlayerFragment;
import com.elsarix.extension.mediaplayer.util.FREUtils;

public class MediaPlayerPauseFunction implements FREFunction
{
    public static final String TAG = MediaPlayerPauseFunction.class.getSimpleName();
    
    
    
	public MediaPlayerPauseFunction()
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
			// No arguments are read, so an empty args array works here.
			if ( context.v )
			{
				MediaPlayerFragment mp = context.controller().getPlayer().mediaplayer();
				if ( mp != null )
				{
					// The success value comes straight from the fragment's pause.
					success = mp.pause();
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
