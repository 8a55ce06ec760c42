/*
 * Drives VideoViewPlayer over a Robolectric Activity and checks the VideoView's shadow state and
 * the context's status events. The first test goes through creation, playback controls, resize,
 * fullscreen, reload, listener callbacks and removal. Its steps must run in this order, because
 * each one acts on the view the earlier ones built. The second test checks that a short path is
 * refused and adds no view.
 */
package com.elsarix.extension.mediaplayer.player.alternative;

import static com.elsarix.extension.mediaplayer.Air.codes;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.elsarix.extension.mediaplayer.Air;
import com.elsarix.extension.mediaplayer.MediaPlayerContext;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowVideoView;

@RunWith(RobolectricTestRunner.class)
public class VideoViewPlayerTest
{
	private final Activity activity = Robolectric.buildActivity( Activity.class ).setup().get();
	private final MediaPlayerContext context = Air.load( activity );
	/**
	 * JUnit makes a new instance for each test, so each test gets its own activity, context and
	 * player.
	 */
	private final VideoViewPlayer player = new VideoViewPlayer( context );

	@Test
	public void theVideoViewShowsOverTheAppAndItsCallsAndCallbacksWork()
	{
		// Of these arguments only the box is checked here: left 10, top 20, width 320, height 240,
		// read back as layout margins and size.
		assertTrue( player.createPlayer( "/sdcard/clip.mp4", false, "basic", 10, 20, 320, 240, false ) );
		ViewGroup content = activity.findViewById( android.R.id.content );
		// The VideoView sits one level down: the content frame's first child holds it, and its
		// params are RelativeLayout.LayoutParams.
		VideoView view = (VideoView) ((ViewGroup) content.getChildAt( 0 )).getChildAt( 0 );
		ShadowVideoView video = shadowOf( view );
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) view.getLayoutParams();
		assertEquals( List.of( 10, 20, 320, 240 ), List.of( params.leftMargin, params.topMargin, params.width, params.height ) );
		assertTrue( view.isAttachedToWindow() );

		assertTrue( player.play() );
		assertEquals( ShadowVideoView.START, video.getCurrentVideoState() );
		assertTrue( player.pause() );
		assertEquals( ShadowVideoView.PAUSE, video.getCurrentVideoState() );
		assertTrue( player.seek( 1.5 ) );
		// Seek takes seconds, so 1.5 s becomes 1500 ms in the view.
		assertEquals( 1500, view.getCurrentPosition() );
		assertTrue( player.play() );
		assertTrue( player.stop() );
		// Stop keeps the media, so that play can start it again.
		assertEquals( ShadowVideoView.PAUSE, video.getCurrentVideoState() );
		assertEquals( 0, view.getCurrentPosition() );
		// The shadow's duration is in milliseconds; 5000 ms is reported as 5.0 seconds.
		video.setDuration( 5000 );
		assertEquals( 5.0, player.duration(), 0 );

		assertTrue( player.resize( 1, 2, 100, 50, false ) );
		assertEquals( List.of( 1, 2, 100, 50 ), List.of( params.leftMargin, params.topMargin, params.width, params.height ) );
		player.setFullscreen( true, false );
		assertEquals( RelativeLayout.LayoutParams.MATCH_PARENT, params.width );
		// Leaving fullscreen restores the box last set by resize (1, 2, 100, 50), not the one set
		// at creation.
		player.setFullscreen( false, false );
		assertEquals( List.of( 1, 2, 100, 50 ), List.of( params.leftMargin, params.topMargin, params.width, params.height ) );

		assertTrue( player.load( "http://example.com/other.mp4" ) );
		assertEquals( "http://example.com/other.mp4", video.getVideoURIString() );

		// The device's decoder calls back through the listeners the player set.
		video.getOnPreparedListener().onPrepared( null );
		// what 1 and extra -1004 are passed on as JSON in the error event's second field, which is
		// checked below.
		video.getOnErrorListener().onError( null, 1, -1004 );
		video.getOnCompletionListener().onCompletion( null );
		assertEquals( List.of( "mediaplayer:ready", "mediaplayer:error", "mediaplayer:complete" ), codes( context ) );
		assertEquals( "{\"what\":1,\"extra\":-1004}", context.events.get( 1 )[1] );

		assertTrue( player.removePlayer() );
		assertFalse( view.isAttachedToWindow() );
		// Once the player is removed, play returns false.
		assertFalse( player.play() );
	}

	@Test
	public void aPathShorterThanFourCharactersIsRefused()
	{
		// "/a" has two characters, so creation fails and the content frame gets no child.
		assertFalse( player.createPlayer( "/a", false, "basic", 0, 0, 10, 10, false ) );
		assertEquals( 0, ((ViewGroup) activity.findViewById( android.R.id.content )).getChildCount() );
	}
}
