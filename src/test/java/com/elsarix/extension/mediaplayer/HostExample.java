package com.elsarix.extension.mediaplayer;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;

import com.adobe.fre.FREObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;

/**
 * Does the AIR runtime's part, as the README shows: starts the app's Activity, loads the extension
 * and calls its functions in the order an app would, printing each answer and status event. The
 * media (-Dmedia, a path, URL or bundled asset) and its length in ms (-Dlength) stand for what the
 * device's decoder would find. The licence flag is never set, so the gated calls answer false or 0.
 */
@RunWith(RobolectricTestRunner.class)
public class HostExample
{
	@Test
	public void run() throws Exception
	{
		String media = System.getProperty( "media", "intro.mp4" );
		int length = Integer.parseInt( System.getProperty( "length", "5000" ) );
		// Every source plays for length ms and is prepared with no delay.
		ShadowMediaPlayer.setMediaInfoProvider( source -> new MediaInfo( length, 0 ) );
		System.out.println( "media: " + media + ", " + length + " ms" );

		MediaPlayerContext context = Air.load( Robolectric.buildActivity( Activity.class ).setup().get() );
		// Calls run in the order an app would use: licence, version, create and load, then
		// playback and removal.
		Object[][] calls = {
				{ "vdk", "licence key", 1 }, { "version" },
				{ "createPlayer", media, false, "basic", 0, 0, 640, 360, false }, { "load", media },
				{ "play" }, { "pause" }, { "seek", 1.5 }, { "duration" }, { "position" }, { "stop" }, { "removePlayer" } };
		for (Object[] call : calls)
		{
			String key = (String) call[0];
			Object[] args = java.util.Arrays.copyOfRange( call, 1, call.length );
			FREObject answer = Air.call( context, key, args );
			// Runs the posted work, so each call's events arrive before the next call.
			shadowOf( Looper.getMainLooper() ).idle();
			// Each key's answer is read with the getter for its type.
			System.out.println( key + " -> " + (answer == null ? "nothing"
					: key.equals( "version" ) ? answer.getAsString()
					: key.equals( "duration" ) || key.equals( "position" ) ? answer.getAsDouble()
					: answer.getAsBool()) );
		}
	}
}
