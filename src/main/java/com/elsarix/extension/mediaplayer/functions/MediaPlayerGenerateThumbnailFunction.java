/*
 * Reads a media URL or path, a width and a height in pixels and a time in seconds from the app's
 * arguments, and starts a thumbnail for them through the context's MediaUtils only when the
 * licence flag is set.
 */
package com.elsarix.extension.mediaplayer.functions;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.elsarix.extension.mediaplayer.MediaPlayerContext;
import com.elsarix.extension.mediaplayer.util.FREUtils;

public class MediaPlayerGenerateThumbnailFunction implements FREFunction
{
    public static final String TAG = MediaPlayerGenerateThumbnailFunction.class.getSimpleName();



	public MediaPlayerGenerateThumbnailFunction()
	{
    }


	/*
	 * (non-Javadoc)
	 * @see com.adobe.fre.FREFunction#call(com.adobe.fre.FREContext, com.adobe.fre.FREObject[])
	 */
	@Override
	public FREObject call( final FREContext c, final FREObject[] args )
	{
		// The thumbnail comes back as a "thumbnail:*" event, so the call itself answers nothing.
		FREObject response = null;

		try
		{
			MediaPlayerContext context = (MediaPlayerContext)c;

			// While the licence flag is false nothing starts, and no thumbnail event follows.
			if ( context.v )
			{
				String url = args[0].getAsString();
				int width = args[1].getAsInt();
				int height = args[2].getAsInt();
				double timesec = args[3].getAsDouble();
				context.mediaUtils().generateThumbnail( url, width, height, timesec );
			}
		}
		catch (Exception e)
		{
			// A missing or wrongly typed argument lands here and reaches the app as an "error"
			// status event.
			FREUtils.handleException(c, e);
		}

		return response;
	}


}
