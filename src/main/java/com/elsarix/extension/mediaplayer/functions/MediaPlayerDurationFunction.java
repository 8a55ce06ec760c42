/*
 * Returns the current media's duration to the caller, read from the player fragment held by the
 * context's controller. When the context's v flag is false, 0 is returned and the player is not
 * touched. Any exception goes to FREUtils.handleException, and null is returned in that case.
 */
package com.elsarix.extension.mediaplayer.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.mediaplayer.MediaPlayerContext;
import com.elsarix.extension.mediaplayer.util.FREUtils;

public class MediaPlayerDurationFunction implements FREFunction
{
    public static final String TAG = MediaPlayerDurationFunction.class.getSimpleName();
    
    
    
	public MediaPlayerDurationFunction()
	{
    }

	
	/*
	 * (non-Javadoc)
	 * @see com.adobe.fre.FREFunction#call(com.adobe.fre.FREContext, com.adobe.fre.FREObject[])
	 */
	@Override 	
	public FREObject call( final FREContext context, final FREObject[] args ) 
	{
		FREObject response = null;
		
		try
		{
			double duration = 0;
			if ( ((MediaPlayerContext)context).v )
			{
				duration = ((MediaPlayerContext)context).controller().getPlayer().mediaplayer().duration();
			}
		    // The value is passed back unchanged, in the same unit that duration() reports.
		    response = FREObject.newObject(duration);
		}
		catch (Exception e)
		{
			FREUtils.handleException(context, e);
		}
		
		return response;
	}
    
    		
}
