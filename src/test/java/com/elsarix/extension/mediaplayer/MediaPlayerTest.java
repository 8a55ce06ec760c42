/*
 * Exercises the player end to end on a Robolectric Activity, with shadow MediaPlayers standing in
 * for the decoder. It covers creating and removing the overlay, loading each kind of source, the
 * playback calls and their events, errors, resizing and fullscreen, and the Activity's own
 * lifecycle. JUnit builds a new instance for each test, so each test gets a fresh Activity and
 * context. Time only passes when a test idles the main looper, and that is when posted player
 * callbacks and progress events run.
 */
package com.elsarix.extension.mediaplayer;

import static com.elsarix.extension.mediaplayer.Air.call;
import static com.elsarix.extension.mediaplayer.Air.codes;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.elsarix.extension.mediaplayer.player.MediaPlayerFragment;

import java.time.Duration;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowMediaPlayer.MediaInfo;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class MediaPlayerTest
{
	/**
	 * The controller is kept, not just the Activity, so tests can pause, resume and recreate it.
	 */
	private final ActivityController<Activity> activity = Robolectric.buildActivity( Activity.class ).setup();
	private final MediaPlayerContext context = Air.load( activity.get() );

	@Before
	public void setUp() throws Exception
	{
		// The device's decoder: every source plays for 5 s.
		ShadowMediaPlayer.setMediaInfoProvider( source -> new MediaInfo( 5000, 0 ) );
		context.v = true;
	}

	/**
	 * The player is created with an empty url and gets its media from load; idling then runs the
	 * posted preparation, so the fragment returned is ready.
	 */
	private MediaPlayerFragment createAndLoad( String media ) throws Exception
	{
		assertTrue( call( context, "createPlayer", "", false, "basic", 10, 20, 320, 240, false ).getAsBool() );
		assertTrue( call( context, "load", media ).getAsBool() );
		idle();
		return context.controller().getPlayer().mediaplayer();
	}

	private static void idle()
	{
		shadowOf( Looper.getMainLooper() ).idle();
	}

	@Test
	public void createPlayerPutsTheViewOverTheAppAndRemovePlayerTakesItAway() throws Exception
	{
		assertTrue( call( context, "createPlayer", "", false, "basic", 10, 20, 320, 240, false ).getAsBool() );
		MediaPlayerFragment fragment = context.controller().getPlayer().mediaplayer();
		RelativeLayout layout = fragment.layout();
		// The layout's params are what createPlayer set: margins 10 and 20 for x and y, and the
		// 320 x 240 size.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) layout.getLayoutParams();
		assertEquals( 10, params.leftMargin );
		assertEquals( 20, params.topMargin );
		assertEquals( 320, params.width );
		assertEquals( 240, params.height );
		assertTrue( layout.isAttachedToWindow() );
		assertSame( layout, fragment.getView().getParent() );

		// A second createPlayer while one exists answers false and leaves the first fragment in
		// place.
		assertFalse( call( context, "createPlayer", "", false, "basic", 0, 0, 1, 1, false ).getAsBool() );
		assertSame( fragment, context.controller().getPlayer().mediaplayer() );

		assertTrue( call( context, "removePlayer" ).getAsBool() );
		assertFalse( layout.isAttachedToWindow() );
		assertNull( context.controller().getPlayer().mediaplayer() );
		// The second removePlayer answers false because the controller then holds an empty player.
		assertFalse( call( context, "removePlayer" ).getAsBool() );
	}

	@Test
	public void loadTakesAUrlAPathOrABundledAsset() throws Exception
	{
		// As on a device, preparing takes a while, and a call in the wrong state puts the player in
		// its error state.
		ShadowMediaPlayer.setMediaInfoProvider( source -> new MediaInfo( 5000, 100 ) );
		ShadowMediaPlayer.setCreateListener( (player, shadow) -> shadow.setInvalidStateBehavior( ShadowMediaPlayer.InvalidStateBehavior.EMULATE ) );
		assertTrue( call( context, "createPlayer", "", false, "basic", 10, 20, 320, 240, false ).getAsBool() );
		for (String media : new String[] { "http://example.com/clip.mp4", "/sdcard/clip.mp4", "intro.mp4" })
		{
			// Cleared for each source, so the list holds only this load's events.
			context.events.clear();
			assertTrue( call( context, "load", media ).getAsBool() );
			// Before the 100 ms preparation ends the duration is still 0; afterwards it is 5000
			// ms, answered as 5.0 s.
			assertEquals( 0, call( context, "duration" ).getAsDouble(), 0 );
			shadowOf( Looper.getMainLooper() ).idleFor( Duration.ofMillis( 100 ) );
			assertEquals( List.of( "mediaplayer:ready" ), codes( context ) );
			assertEquals( 5.0, call( context, "duration" ).getAsDouble(), 0 );
		}
	}

	@Test
	public void loadOfUnknownMediaAnswersFalseAndPlayWaitsForReady() throws Exception
	{
		// The decoder knows no media.
		ShadowMediaPlayer.setMediaInfoProvider( source -> null );
		assertTrue( call( context, "createPlayer", "", false, "basic", 10, 20, 320, 240, false ).getAsBool() );
		// load answers false when the source can't be opened, and play answers false too while the
		// player never became ready.
		assertFalse( call( context, "load", "/sdcard/missing.mp4" ).getAsBool() );
		assertFalse( call( context, "play" ).getAsBool() );
		assertFalse( codes( context ).contains( "mediaplayer:ready" ) );
	}

	@Test
	public void playPauseSeekStopAndCompleteSendTheirEvents() throws Exception
	{
		createAndLoad( "/sdcard/clip.mp4" );
		assertTrue( call( context, "play" ).getAsBool() );
		// One second of playback makes the paused position 1.0 s, within 10 ms.
		shadowOf( Looper.getMainLooper() ).idleFor( Duration.ofMillis( 1000 ) );
		assertTrue( call( context, "pause" ).getAsBool() );
		assertEquals( 1.0, call( context, "position" ).getAsDouble(), 0.01 );
		assertTrue( call( context, "seek", 2.3456 ).getAsBool() );
		idle();
		// Position is whole milliseconds, so a seek to 2.3456 s reads back as 2.345.
		assertEquals( 2.345, call( context, "position" ).getAsDouble(), 0 );
		assertTrue( call( context, "stop" ).getAsBool() );
		idle();
		assertEquals( 0, call( context, "position" ).getAsDouble(), 0 );
		assertTrue( call( context, "play" ).getAsBool() );
		// Six seconds runs past the 5000 ms length, so the last event must be the completion.
		shadowOf( Looper.getMainLooper() ).idleFor( Duration.ofMillis( 6000 ) );

		List<String> codes = codes( context );
		assertEquals( List.of( "mediaplayer:ready", "mediaplayer:playing" ), codes.subList( 0, 2 ) );
		assertTrue( codes.contains( "mediaplayer:progress" ) );
		// The events of pause, seek, stop and the second play are consecutive, with no progress
		// event between them.
		assertEquals( List.of( "mediaplayer:paused", "mediaplayer:seeking", "mediaplayer:stopped", "mediaplayer:playing" ),
				codes.subList( codes.indexOf( "mediaplayer:paused" ), codes.indexOf( "mediaplayer:paused" ) + 4 ) );
		assertEquals( "mediaplayer:complete", codes.get( codes.size() - 1 ) );
	}

	@Test
	public void aPlayerErrorSendsWhatAndExtra() throws Exception
	{
		MediaInfo info = new MediaInfo( 5000, 0 );
		// An error with what 1 and extra -1004 is scheduled 500 ms into playback.
		info.scheduleErrorAtOffset( 500, 1, -1004 );
		// The media info is registered under the file URI of the path that load is given next.
		ShadowMediaPlayer.addMediaInfo( DataSource.toDataSource( "file:///sdcard/broken.mp4" ), info );
		createAndLoad( "/sdcard/broken.mp4" );
		call( context, "play" );
		shadowOf( Looper.getMainLooper() ).idleFor( Duration.ofMillis( 1000 ) );
		assertTrue( codes( context ).contains( "mediaplayer:error" ) );
		// The event data is the JSON that MediaErrorEvent builds from the two codes.
		assertEquals( "{\"what\":1,\"extra\":-1004}", context.events.get( codes( context ).indexOf( "mediaplayer:error" ) )[1] );
	}

	@Test
	public void resizeLetterboxesAndFullscreenExitRestoresTheGeometry() throws Exception
	{
		MediaPlayerFragment fragment = createAndLoad( "/sdcard/clip.mp4" );
		assertTrue( call( context, "resize", 5, 6, 1000, 500, true ).getAsBool() );
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) fragment.layout().getLayoutParams();
		assertEquals( List.of( 5, 6, 1000, 500 ), List.of( params.leftMargin, params.topMargin, params.width, params.height ) );
		FrameLayout.LayoutParams video = (FrameLayout.LayoutParams) fragment.getView().findViewById( R.id.videoSurfaceContainer ).getLayoutParams();
		// The video keeps its shape inside the 1000 x 500 box: it is 666 wide, the 4:3 width for
		// 500 tall, centred with (1000 - 666) / 2 = 167 on each side.
		assertEquals( List.of( 167, 0, 666 ), List.of( video.leftMargin, video.topMargin, video.width ) );

		// Fullscreen stretches the layout to its parent with no margin; leaving it must restore
		// the resize geometry and the same video fit.
		call( context, "setFullscreen", true, false );
		assertEquals( ViewGroup.LayoutParams.MATCH_PARENT, params.width );
		assertEquals( 0, params.leftMargin );
		call( context, "setFullscreen", false, false );
		assertEquals( List.of( 5, 6, 1000, 500 ), List.of( params.leftMargin, params.topMargin, params.width, params.height ) );
		assertEquals( 666, video.width );
		assertTrue( codes( context ).containsAll( List.of( "fullscreen:enter", "fullscreen:exit" ) ) );

		// The decoder reports a 16:9 video: the fit follows it.
		fragment.onVideoSizeChanged( null, 1280, 720 );
		// 500 tall at 16:9 gives 888 wide, and (1000 - 888) / 2 = 56.
		assertEquals( List.of( 56, 888 ), List.of( video.leftMargin, video.width ) );
	}

	@Test
	public void theSystemCanRecreateTheActivityWithThePlayerInIt() throws Exception
	{
		createAndLoad( "/sdcard/clip.mp4" );
		activity.recreate();
		// After recreation the FragmentManager restores the player fragment on the new Activity.
		assertTrue( activity.get().getFragmentManager().getFragments().get( 0 ) instanceof MediaPlayerFragment );
	}

	@Test
	public void activityPauseAndResumeSeekBackToThePosition() throws Exception
	{
		createAndLoad( "/sdcard/clip.mp4" );
		call( context, "play" );
		// Playing 1.5 s before pausing the Activity gives the position that resume must seek back
		// to.
		shadowOf( Looper.getMainLooper() ).idleFor( Duration.ofMillis( 1500 ) );
		context.events.clear();

		activity.pause();
		activity.resume();
		// Pausing the Activity pauses the player, and resuming it only seeks back; no playing
		// event follows.
		assertEquals( List.of( "mediaplayer:paused", "mediaplayer:seeking" ), codes( context ) );
		assertEquals( 1.5, call( context, "position" ).getAsDouble(), 0.01 );
	}
}
