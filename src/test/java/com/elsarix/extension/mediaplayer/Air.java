package com.elsarix.extension.mediaplayer;

import android.app.Activity;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;

import java.util.ArrayList;
import java.util.List;

/**
 * Does the AIR runtime's part for the tests and the host example: loads the extension, creates
 * its context on the app's Activity, and calls functions by their keys.
 */
public class Air
{
	public static MediaPlayerContext load( Activity activity )
	{
		MediaPlayerExtension extension = new MediaPlayerExtension();
		extension.initialize();
		// createContext ignores the context type.
		MediaPlayerContext context = (MediaPlayerContext) extension.createContext( "" );
		// Set before any function runs, since controller() and mediaUtils() read the Activity on
		// first use.
		context.setActivity( activity );
		return context;
	}

	public static FREObject call( FREContext context, String key, Object... args ) throws Exception
	{
		FREObject[] objects = new FREObject[args.length];
		for (int i = 0; i < args.length; i++)
		{
			Object a = args[i];
			// Only String, Boolean, Integer and Double are mapped. Any other type fails the Double
			// cast.
			objects[i] = a instanceof String ? FREObject.newObject( (String) a )
					: a instanceof Boolean ? FREObject.newObject( (Boolean) a )
					: a instanceof Integer ? FREObject.newObject( (Integer) a )
					: FREObject.newObject( (Double) a );
		}
		// An unknown key gives null from the map and so a NullPointerException.
		return context.getFunctions().get( key ).call( context, objects );
	}

	/** The codes of the status events so far, in order. */
	public static List<String> codes( FREContext context )
	{
		List<String> codes = new ArrayList<String>();
		// Each entry holds one status event's code, then its level.
		for (String[] event : context.events)
		{
			codes.add( event[0] );
		}
		return codes;
	}
}
