package com.elsarix.extension.mediaplayer.util;

import android.util.Log;

import com.adobe.fre.FREContext;

public class FREUtils
{
	public static void log( String tag, String format, Object... args )
	{
		Log.d( tag, String.format( format, args ) );
	}


	/**
	 * Logs the exception and, with a context, tells the app through an "error" status event.
	 */
	public static void handleException( FREContext context, Exception e )
	{
		Log.e( "FREUtils", "exception", e );
		if (context != null)
		{
			// The app gets code "error" with the exception's text as the level.
			context.dispatchStatusEventAsync( "error", String.valueOf( e ) );
		}
	}


	/**
	 * Logs only. Used where no context is at hand, as in the thumbnail task's background thread.
	 */
	public static void handleException( Exception e )
	{
		handleException( null, e );
	}
}
