/*
 * Calls VDK.v with the activity, a string key and an int id, and stores the Boolean outcome in the
 * context's v flag. Most player functions in this package check that flag before acting. A failure
 * while reading the arguments or in the call leaves the outcome false.
 */
package com.elsarix.extension.mediaplayer.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.core.utils.VDK;
import com.elsarix.extension.mediaplayer.MediaPlayerContext;

public class VDKFunction implements FREFunction
{
	public VDKFunction()
	{}
	
	
	@Override
	public FREObject call( FREContext context, FREObject[] args )
	{		
		FREObject result = null;
		Boolean success = false;
		try
		{
			String key = args[0].getAsString();
			int id = args[1].getAsInt();
			success = VDK.v(context.getActivity(), key, id);
		}
		catch (Exception e2)
		{		
		}
		// The finally block writes the flag even if wrapping the result fails.
		try
		{			
			result = FREObject.newObject(success);
		}
		catch (Exception e)
		{
			result = null;
		}
		finally 
		{
			( (MediaPlayerContext)context ).v = success;
		}
				 
		return result;
	} 	
	
}
