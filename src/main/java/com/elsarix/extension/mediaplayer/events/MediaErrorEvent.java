package com.elsarix.extension.mediaplayer.events;

/**
 * The data of a "mediaplayer:error" event: the player's what and extra codes as a JSON object.
 */
public class MediaErrorEvent
{
	public static String formatForEvent( int what, int extra )
	{
		// Example: what 1 and extra -1004 give {"what":1,"extra":-1004}.
		return "{\"what\":" + what + ",\"extra\":" + extra + "}";
	}
}
