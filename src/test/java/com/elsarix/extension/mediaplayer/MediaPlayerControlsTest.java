/*
 * Drives the on-screen controls through the extension's calls on a Robolectric Activity. Each test
 * creates a player with a controls type, taps its view, and checks the bar's visibility, the
 * button labels, the player's position and the status events in order. The licence flag is set in
 * setUp, so the gated calls act.
 */
package com.elsarix.extension.mediaplayer;

import static com.elsarix.extension.mediaplayer.Air.call;
import static com.elsarix.extension.mediaplayer.Air.codes;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;

@RunWith(RobolectricTestRunner.class)
public class MediaPlayerControlsTest
{
	private final MediaPlayerContext context = Air.load( Robolectric.buildActivity( Activity.class ).setup().get() );

	@Before
	public void setUp()
	{
		ShadowMediaPlayer.setMediaInfoProvider( source -> new MediaInfo( 5000, 0 ) );
		context.v = true;
	}

	/**
	 * Idling the main looper runs what the player posted during createPlayer before the tap; the
	 * tap is a bare ACTION_DOWN at (10, 10), inside the 320 x 240 view.
	 */
	private View tapPlayer( String controls ) throws Exception
	{
		call( context, "createPlayer", "/sdcard/clip.mp4", false, controls, 0, 0, 320, 240, false );
		shadowOf( Looper.getMainLooper() ).idle();
		View view = context.controller().getPlayer().mediaplayer().getView();
		view.dispatchTouchEvent( MotionEvent.obtain( 0, 0, MotionEvent.ACTION_DOWN, 10, 10, 0 ) );
		return view;
	}

	@Test
	public void aTapShowsTheControlsAndTheirButtonsDriveThePlayer() throws Exception
	{
		View view = tapPlayer( "basic" );
		// The bar is taken as the parent of the play/pause button, so its visibility is the whole
		// controls' visibility.
		View bar = (View) view.findViewById( R.id.controls_play_pause ).getParent();
		Button playPause = view.findViewById( R.id.controls_play_pause );
		Button fullscreen = view.findViewById( R.id.controls_fullscreen );
		SeekBar seekBar = view.findViewById( R.id.controls_seek_bar );
		assertEquals( View.VISIBLE, bar.getVisibility() );
		assertEquals( "Play", playPause.getText().toString() );
		assertEquals( 5000, seekBar.getMax() );

		// Each click flips the player, and the label that show redraws follows its new state.
		playPause.performClick();
		assertEquals( "Pause", playPause.getText().toString() );
		playPause.performClick();
		fullscreen.performClick();
		assertEquals( "Exit fullscreen", fullscreen.getText().toString() );
		fullscreen.performClick();
		// The listener is called directly with fromUser true, as a drag would; 2500 ms comes back
		// from position as 2.5 s.
		shadowOf( seekBar ).getOnSeekBarChangeListener().onProgressChanged( seekBar, 2500, true );
		shadowOf( Looper.getMainLooper() ).idle();
		assertEquals( 2.5, call( context, "position" ).getAsDouble(), 0 );

		// Every action sends exactly one event, in the order the buttons were pressed, after the
		// ready and click events of the tap.
		assertEquals( List.of( "mediaplayer:ready", "mediaplayer:click", "mediaplayer:playing", "mediaplayer:paused",
				"fullscreen:enter", "fullscreen:exit", "mediaplayer:seeking" ), codes( context ) );

		// Five seconds is past the 3000 ms hide timeout, so the bar must be gone.
		shadowOf( Looper.getMainLooper() ).idleFor( Duration.ofSeconds( 5 ) );
		assertEquals( View.GONE, bar.getVisibility() );
	}

	@Test
	public void withControlsNoneATapOnlySendsTheClick() throws Exception
	{
		View view = tapPlayer( "none" );
		// With "none", show returns before making the bar visible, yet the tap still reaches the
		// app.
		assertEquals( View.GONE, ((View) view.findViewById( R.id.controls_play_pause ).getParent()).getVisibility() );
		assertTrue( codes( context ).contains( "mediaplayer:click" ) );
	}
}
