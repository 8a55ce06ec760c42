/*
 * Generates a video thumbnail in the background on request. The Activity and event dispatcher
 * given to the constructor are kept and handed to every GenerateThumbnailTask, so they must be set
 * before any request. Each generateThumbnail call logs its arguments and starts a task; nothing is
 * returned to the caller.
 */
package com.elsarix.extension.mediaplayer;

import android.app.Activity;

import com.elsarix.extension.mediaplayer.mediautils.GenerateThumbnailTask;
import com.elsarix.extension.mediaplayer.util.FREUtils;
import com.elsarix.extension.mediaplayer.util.IEventDispatcher;

public class MediaUtils
{
    private static final String TAG = MediaUtils.class.getSimpleName();

	private Activity _activity;
	private IEventDispatcher _dispatcher;
	
    ///////////////////////////////////////////////////////
	//	CONSTRUCTOR
	//
    public MediaUtils( Activity activity, IEventDispatcher dispatcher )
    {
        _activity = activity;
		_dispatcher = dispatcher;
    }
	
	
    
    ///////////////////////////////////////////////////////
	//	GENERATE THUMBNAIL
	//
	public void generateThumbnail( String url, int width, int height, double timesec )
	{
		FREUtils.log( TAG, "generateThumbnail( %s,  %d, %d, %f )", url, width, height, timesec );
		// A new task is built for every call, so separate requests never share task state.
		new GenerateThumbnailTask( _activity, _dispatcher, url, width, height, timesec ).execute();
	}
}
