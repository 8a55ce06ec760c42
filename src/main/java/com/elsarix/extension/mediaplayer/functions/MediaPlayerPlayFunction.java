/*
 * Starts or resumes playback on the current player fragment and reports the outcome as a Boolean
 * FREObject. The call is gated by the context's v flag and by the fragment being present; if
 * either is missing, false is returned. Exceptions are passed to FREUtils.handleException and give
 * null.
 */
package com.elsarix.extension.mediaplayer.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.mediaplayer.MediaPlayerContext;
import com.elsarix.extension.mediaplayer.player.MediaPlayerFragment;
import com.elsarix.extension.mediaplayer.util.FREUtils;

public class MediaPlayerPlayFunction implements FREFunction
{
    public static final String TAG = MediaPlayerPlayFunction.class.getSimpleName();
    
    
    
	public MediaPlayerPlayFunction()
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
			// Takes no arguments, so args may be empty.
			if ( context.v )
			{
				MediaPlayerFragment mp = context.controller().getPlayer().mediaplayer();
				if ( mp != null )
				{
					// Play maps to the fragment's start method, and its Boolean is returned as-is.
					success = mp.start();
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
