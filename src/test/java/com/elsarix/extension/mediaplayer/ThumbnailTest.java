/*
 * Tests thumbnail generation through the context's function map. Before each test, Robolectric's
 * metadata-retriever shadow is given one 640x480 frame at 1,000,000 microseconds for the clip
 * path. The helper then calls generateThumbnail and polls the context's events. At 1.0 s the frame
 * is scaled to the requested 80x60 and saved to a file; at 2.0 s no frame exists, so an error
 * event is expected.
 */
package com.elsarix.extension.mediaplayer;

import static com.elsarix.extension.mediaplayer.Air.call;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowMediaMetadataRetriever;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
public class ThumbnailTest
{
	private final MediaPlayerContext context = Air.load( Robolectric.buildActivity( Activity.class ).setup().get() );

	@Before
	public void setUp()
	{
		// The device's decoder: the media has a 640x480 frame at 1 s only.
		ShadowMediaMetadataRetriever.addFrame( DataSource.toDataSource( "/sdcard/clip.mp4" ), 1000000L,
				Bitmap.createBitmap( 640, 480, Bitmap.Config.ARGB_8888 ) );
		context.v = true;
	}

	/** Generates a thumbnail through the function map and waits for its event. */
	private String[] thumbnail( double timesec ) throws Exception
	{
		// The call itself returns null, and the outcome arrives later as a status event. The
		// arguments are path, width 80, height 60 and the time in seconds.
		assertNull( call( context, "generateThumbnail", "/sdcard/clip.mp4", 80, 60, timesec ) );
		// Waits at most 500 rounds of 10 ms, about 5 s, idling the main looper so that posted work
		// runs; if no event arrives, get(0) throws.
		for (int i = 0; i < 500 && context.events.isEmpty(); i++)
		{
			Thread.sleep( 10 );
			shadowOf( Looper.getMainLooper() ).idle();
		}
		return context.events.get( 0 );
	}

	@Test
	public void theFrameIsScaledAndWrittenToAFile() throws Exception
	{
		String[] event = thumbnail( 1.0 );
		assertEquals( "thumbnail:complete", event[0] );
		// The event's second field is read as the path of the written image.
		Bitmap written = BitmapFactory.decodeFile( event[1] );
		assertEquals( 80, written.getWidth() );
		assertEquals( 60, written.getHeight() );
	}

	@Test
	public void aTimeWithNoFrameSendsTheError() throws Exception
	{
		// 2.0 s is 2,000,000 microseconds, where no frame was registered.
		String[] event = thumbnail( 2.0 );
		assertEquals( "thumbnail:error", event[0] );
		assertTrue( event[1].contains( "no frame" ) );
	}
}
