package com.elsarix.extension.mediaplayer.util;

import android.content.Context;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Files bundled in the app's assets.
 */
public class Assets
{
	public static boolean exists( Context context, String path )
	{
		try
		{
			// Opening is the only test of existence, and the stream is closed at once.
			context.getAssets().open( path ).close();
			return true;
		}
		catch (Exception e)
		{
			return false;
		}
	}


	/**
	 * Copies the asset to a file in the app's cache folder, so that it can be opened as a file;
	 * null when it can't be read.
	 */
	public static File getAssetFile( Context context, String path )
	{
		// The cache path mirrors the asset path, so each copy overwrites the previous copy of the
		// same asset.
		File file = new File( context.getCacheDir(), path );
		// Asset paths may include folders.
		file.getParentFile().mkdirs();
		try (InputStream in = context.getAssets().open( path ); OutputStream out = new FileOutputStream( file ))
		{
			byte[] buffer = new byte[8192];
			// read answers -1 at the end, which stops the loop.
			for (int n; (n = in.read( buffer )) > 0; )
			{
				out.write( buffer, 0, n );
			}
			return file;
		}
		catch (Exception e)
		{
			FREUtils.handleException( e );
			return null;
		}
	}
}
