/*
 * Reports the current playback position, read from the controller's player fragment, as a number
 * FREObject. When the context's v flag is false it returns 0 without reading the player. Any
 * exception is sent to FREUtils.handleException, and null is returned instead of a number.
 */
package com.elsarix.extension.mediaplayer.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.mediaplayer.MediaPlayerContext;
import com.elsarix.extension.mediaplayer.util.FREUtils;

public class MediaPlayerPositionFunction implements FREFunction
{
    public static final String TAG = MediaPlayerPositionFunction.class.getSimpleName();
    
    
    
	public MediaPlayerPositionFunction()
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
			MediaPlayerContext context = (MediaPlayerContext)c;
			double position = 0;
			if ( context.v )
			{
				position = context.controller().getPlayer().mediaplayer().position();
			}
		    // The position is returned in whatever unit position() uses; no conversion is applied
		    // here.
		    response = FREObject.newObject( position );
		}
		catch (Exception e)
		{
			FREUtils.handleException(c, e);
		}
		
		return response;
	}
    
    		
}
