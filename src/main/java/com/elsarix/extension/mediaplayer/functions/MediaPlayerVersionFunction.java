/*
 * Returns MediaPlayerContext.VERSION to the caller as a string FREObject. It does not depend on
 * the v flag or on any player state, and it ignores its arguments.
 */
package com.elsarix.extension.mediaplayer.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.elsarix.extension.mediaplayer.MediaPlayerContext;
import com.elsarix.extension.mediaplayer.MediaPlayerExtension;
import com.elsarix.extension.mediaplayer.util.FREUtils;

public class MediaPlayerVersionFunction implements FREFunction
{        
    /**
     * Holds a value such as MediaPlayerExtension.ID followed by "::MediaPlayerVersionFunction".
     */
    public static String TAG = MediaPlayerExtension.ID + "::" + MediaPlayerVersionFunction.class.getSimpleName();
    
    
    public MediaPlayerVersionFunction()
    {}

    
	@Override 	
	public FREObject call( final FREContext context, final FREObject[] passedArgs )
	{
		FREObject result = null;
		// Only FREWrongThreadException is caught; any other exception from newObject is not
		// handled here.
		try
		{			
			result = FREObject.newObject( MediaPlayerContext.VERSION );
		}
		catch (FREWrongThreadException e)
		{
			FREUtils.handleException( context, e );
		}
		
		return result;
	}
	
}
