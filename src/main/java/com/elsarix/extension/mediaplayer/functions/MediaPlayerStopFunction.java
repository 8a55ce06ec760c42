/*
 * Stops playback on the controller's player fragment and returns the fragment's Boolean result. If
 * there is no fragment, false is returned. This call does not read the context's v flag, and any
 * exception goes to FREUtils.handleException with a null reply.
 */
package com.elsarix.extension.mediaplayer.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.mediaplayer.MediaPlayerContext;
import com.elsarix.extension.mediaplayer.player.MediaPlayerFragment;
import com.elsarix.extension.mediaplayer.util.FREUtils;

public class MediaPlayerStopFunction implements FREFunction
{
    public static final String TAG = MediaPlayerStopFunction.class.getSimpleName();
    
    
    
	public MediaPlayerStopFunction()
	{
    }

	
	/*
	 * (non-Javadoc)
	 * @see com.adobe.fre.FREFunction#call(com.adobe.fre.FREContext, com.adobe.fre.FREObject[])
	 */
	@Override 	
	public FREObject call( final FREContext c, final FREObject[] args ) 
	{
		FREObject response = null;
		
		try
		{
			Boolean success = false;
			// The chain controller().getPlayer() must succeed before the fragment null check
			// applies; a failure earlier in the chain is caught below.
			MediaPlayerFragment mp = ((MediaPlayerContext)c).controller().getPlayer().mediaplayer();
			if ( mp != null )
			{
				success = mp.stop();
			}
		    response = FREObject.newObject(success);
		}
		catch (Exception e)
		{
			FREUtils.handleException(c, e);
		}
		
		return response;
	}
    
    		
}
