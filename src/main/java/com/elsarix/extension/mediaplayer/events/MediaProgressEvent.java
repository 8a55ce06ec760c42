package com.elsarix.extension.mediaplayer.events;

/**
 * The data of a "mediaplayer:progress" event: position and duration in milliseconds as a JSON
 * object.
 */
public class MediaProgressEvent
{
	public static String formatForEvent( int position, int duration )
	{
		// Example: 1500 and 5000 give {"position":1500,"duration":5000}.
		return "{\"position\":" + position + ",\"duration\":" + duration + "}";
	}
}
