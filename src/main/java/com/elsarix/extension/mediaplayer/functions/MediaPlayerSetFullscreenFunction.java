/*
 * Switches the player fragment into or out of fullscreen, optionally animated, when the context's
 * v flag is true. The two Boolean arguments are read only inside that branch. The response is
 * never assigned, so the caller always receives null, and exceptions are passed to
 * FREUtils.handleException.
 */
package com.elsarix.extension.mediaplayer.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.mediaplayer.MediaPlayerContext;
import com.elsarix.extension.mediaplayer.util.FREUtils;

public class MediaPlayerSetFullscreenFunction implements FREFunction
{
    public static final String TAG = MediaPlayerSetFullscreenFunction.class.getSimpleName();
    
    
    
	public MediaPlayerSetFullscreenFunction()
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
			
			if ( context.v )
			{
				Boolean fullscreen = args[0].getAsBool();
				Boolean animate = args[1].getAsBool();
				// The fragment is used directly, so a missing player raises an exception, which
				// the catch hands to FREUtils.handleException.
				context.controller().getPlayer().mediaplayer().setFullscreen( fullscreen, animate );
			}
		}
		catch (Exception e)
		{
			FREUtils.handleException(c, e);
		}
		
		return response;
	}
    
    		
}
