/*
 * Runs as an AsyncTask: the constructor keeps the request, doInBackground decodes and writes the
 * file on a worker thread and keeps any failure text in _error, and onPostExecute on the main
 * thread turns the outcome into one event. The worker's return value, a path or null, decides
 * which event is sent.
 */
package com.elsarix.extension.mediaplayer.mediautils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.AsyncTask;

import com.elsarix.extension.mediaplayer.util.FREUtils;
import com.elsarix.extension.mediaplayer.util.IEventDispatcher;

import java.io.File;
import java.io.FileOutputStream;
import java.util.HashMap;

/**
 * Reads the frame at a time from a media URL or path off the main thread, scales it and writes it
 * as a PNG file in the app's cache folder. The file's path comes back as "thumbnail:complete", or
 * the reason it failed as "thumbnail:error".
 */
public class GenerateThumbnailTask extends AsyncTask<Void, Void, String>
{
	private static final String TAG = GenerateThumbnailTask.class.getSimpleName();

	private Activity _activity;
	private IEventDispatcher _dispatcher;
	private String _url;
	private int _width;
	private int _height;
	private double _timesec;
	/**
	 * Written only on the worker and read in onPostExecute; AsyncTask makes the worker's writes
	 * visible on the main thread.
	 */
	private String _error;


	public GenerateThumbnailTask( Activity activity, IEventDispatcher dispatcher, String url, int width, int height, double timesec )
	{
		_activity = activity;
		_dispatcher = dispatcher;
		_url = url;
		_width = width;
		_height = height;
		_timesec = timesec;
	}


	@Override
	protected String doInBackground( Void... params )
	{
		MediaMetadataRetriever retriever = new MediaMetadataRetriever();
		try
		{
			// A leading slash marks a local file path; anything else goes through the overload
			// that takes request headers, here an empty map.
			if (_url.startsWith( "/" ))
			{
				retriever.setDataSource( _url );
			}
			else
			{
				retriever.setDataSource( _url, new HashMap<String, String>() );
			}
			// The seconds become microseconds, so 1.5 s gives 1500000; OPTION_CLOSEST_SYNC takes
			// the sync frame nearest that time rather than the exact frame.
			Bitmap frame = retriever.getFrameAtTime( (long) (_timesec * 1000000), MediaMetadataRetriever.OPTION_CLOSEST_SYNC );
			if (frame == null)
			{
				_error = "no frame at " + _timesec + "s in " + _url;
				return null;
			}
			Bitmap thumbnail = Bitmap.createScaledBitmap( frame, _width, _height, true );
			// createTempFile gives each thumbnail its own name, so repeated calls don't overwrite
			// each other's files.
			File file = File.createTempFile( "thumbnail", ".png", _activity.getCacheDir() );
			try (FileOutputStream out = new FileOutputStream( file ))
			{
				// PNG is lossless, so the quality of 100 has no effect on the output.
				thumbnail.compress( Bitmap.CompressFormat.PNG, 100, out );
			}
			return file.getAbsolutePath();
		}
		catch (Exception e)
		{
			FREUtils.handleException( e );
			_error = String.valueOf( e );
			return null;
		}
		finally
		{
			// Release runs on every path, and a failure inside it is dropped so that it can't
			// replace the result or the error already chosen.
			try
			{
				retriever.release();
			}
			catch (Exception e) {}
		}
	}


	@Override
	protected void onPostExecute( String path )
	{
		FREUtils.log( TAG, "thumbnail: %s %s", path, _error );
		if (path != null)
		{
			_dispatcher.dispatchEvent( "thumbnail:complete", path );
		}
		else
		{
			_dispatcher.dispatchEvent( "thumbnail:error", _error );
		}
	}
}
