/*
 * Checks the calls with the licence flag left as the licence check sets it, then the version call,
 * and a version-printing main method whose output is caught by swapping System.out.
 */
package com.elsarix.extension.mediaplayer;

import static com.elsarix.extension.mediaplayer.Air.call;
import static org.junit.Assert.*;

import android.app.Activity;

import air.ir.tvnasim.Nasim.GetVersionCode;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MediaPlayerExtensionTest
{
	private final MediaPlayerContext context = Air.load( Robolectric.buildActivity( Activity.class ).setup().get() );

	@Test
	public void licenceGateRefusesAndGatedCallsAnswerFalseOrZero() throws Exception
	{
		// Any key fails the check here, so the flag stays false for the rest of this test.
		assertFalse( call( context, "vdk", "any key", 7 ).getAsBool() );
		assertFalse( context.v );

		// createPlayer and stop are not gated; the others answer false or 0.
		assertTrue( call( context, "createPlayer", "/sdcard/clip.mp4", false, "basic", 0, 0, 320, 240, false ).getAsBool() );
		assertFalse( call( context, "load", "/sdcard/clip.mp4" ).getAsBool() );
		assertFalse( call( context, "play" ).getAsBool() );
		assertFalse( call( context, "pause" ).getAsBool() );
		assertFalse( call( context, "seek", 1.0 ).getAsBool() );
		assertFalse( call( context, "resize", 0, 0, 10, 10, false ).getAsBool() );
		assertEquals( 0, call( context, "duration" ).getAsDouble(), 0 );
		assertEquals( 0, call( context, "position" ).getAsDouble(), 0 );
		assertFalse( call( context, "removePlayer" ).getAsBool() );
		// removePlayer is gated, so its false leaves the fragment in place.
		assertNotNull( context.controller().getPlayer().mediaplayer() );
		assertTrue( call( context, "stop" ).getAsBool() );
	}

	@Test
	public void versionAnswersTheContextsVersion() throws Exception
	{
		assertEquals( MediaPlayerContext.VERSION, call( context, "version" ).getAsString() );
	}

	@Test
	public void getVersionCodePrintsTheVersion()
	{
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut( new PrintStream( printed ) );
		try
		{
			GetVersionCode.main( new String[0] );
		}
		finally
		{
			// System.out is put back even when main throws, so later tests print normally.
			System.setOut( out );
		}
		assertEquals( "1.2.26", printed.toString().trim() );
	}
}
