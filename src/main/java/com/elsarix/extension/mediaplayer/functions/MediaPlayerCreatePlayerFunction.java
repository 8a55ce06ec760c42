/*
 * Creates the player when the native-extension caller asks for one. It reads eight positional
 * arguments, passes them to the context's controller, and returns the controller's Boolean result
 * as an FREObject. If reading the arguments or creating the player fails, FREUtils.handleException
 * is called and the caller gets null.
 */
package com.elsarix.extension.mediaplayer.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.mediaplayer.MediaPlayerContext;
import com.elsarix.extension.mediaplayer.util.FREUtils;

public class MediaPlayerCreatePlayerFunction implements FREFunction
{
    public static final String TAG = MediaPlayerCreatePlayerFunction.class.getSimpleName();
    
    
    
	public MediaPlayerCreatePlayerFunction()
	{
    }
	    

	/*
	 * (non-Javadoc)
	 * @see
	 * com.adobe.fre.FREFunction#call(com.adobe.fre.FREContext,
	 * com.adobe.fre.FREObject[])
	 */
	@Override
	public FREObject call(final FREContext context, final FREObject[] args)
	{
		FREObject response = null;
		
		try
		{
			// Argument order is url, autoplay, controls, x, y, width, height, viewport; with fewer
			// than eight, args[n] throws and the catch below handles it.
			final String url 		= args[0].getAsString();
			final Boolean autoplay 	= args[1].getAsBool();
			final String controls 	= args[2].getAsString();
			final int x 			= args[3].getAsInt();
			final int y 			= args[4].getAsInt();
			final int width 		= args[5].getAsInt();
			final int height 		= args[6].getAsInt();
			final Boolean viewport 	= args[7].getAsBool();
			
			// Creation runs whether or not the context's v flag is set.
			Boolean success = ((MediaPlayerContext)context).controller().createPlayer( url, autoplay, controls, x, y, width, height, viewport );
		    response = FREObject.newObject( success );
		}
		catch (Exception e)
		{
			FREUtils.handleException( context, e );
		}
		
		return response;
	}
    
    		
}
