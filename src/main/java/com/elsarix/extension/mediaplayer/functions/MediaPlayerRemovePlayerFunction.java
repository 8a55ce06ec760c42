/*
 * Removes the player through the context's controller and returns the controller's Boolean result.
 * When the context's v flag is false, nothing is removed and false is returned. Exceptions go to
 * FREUtils.handleException and produce a null reply.
 */
package com.elsarix.extension.mediaplayer.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.mediaplayer.MediaPlayerContext;
import com.elsarix.extension.mediaplayer.util.FREUtils;

public class MediaPlayerRemovePlayerFunction implements FREFunction
{
    public static final String TAG = MediaPlayerRemovePlayerFunction.class.getSimpleName();
    
    
    
	public MediaPlayerRemovePlayerFunction()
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
			MediaPlayerContext context = ((MediaPlayerContext)c);
			Boolean success = false;
			if ( context.v )
			{
				// Removal goes through the controller rather than the fragment, so no fragment
				// null check is needed at this level.
				success = context.controller().removePlayer();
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
