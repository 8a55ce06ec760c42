package com.elsarix.extension.mediaplayer;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.elsarix.extension.mediaplayer.functions.*;
import com.elsarix.extension.mediaplayer.util.IEventDispatcher;

import java.util.HashMap;
import java.util.Map;

/**
 * The extension's context: its function map, the licence flag `v` that VDKFunction sets, and the
 * event dispatcher that hands the player's events to the app as status events.
 */
public class MediaPlayerContext extends FREContext implements IEventDispatcher
{
	/**
	 * The "version" function answers this string, and the tests compare against it.
	 */
	public static final String VERSION = "1.0.0";

	/**
	 * Set only by VDKFunction from the licence check; the gated functions answer false or 0 while
	 * it is false.
	 */
	public boolean v = false;

	private MediaPlayerController _controller;
	private MediaUtils _mediaUtils;


	// Both are made on first use, since the Activity is not known while AIR constructs the context.
	public MediaPlayerController controller()
	{
		// Later calls return the same controller, so the one-player rule in createPlayer holds
		// across all functions.
		if (_controller == null)
		{
			_controller = new MediaPlayerController( getActivity(), this );
		}
		return _controller;
	}

	public MediaUtils mediaUtils()
	{
		if (_mediaUtils == null)
		{
			_mediaUtils = new MediaUtils( getActivity(), this );
		}
		return _mediaUtils;
	}


	@Override
	public Map<String, FREFunction> getFunctions()
	{
		// A new map and new function objects are made on each call, and Air.call in the tests asks
		// for the map on every call.
		Map<String, FREFunction> functionMap = new HashMap<String, FREFunction>();
		functionMap.put( "vdk", new VDKFunction() );
		functionMap.put( "version", new MediaPlayerVersionFunction() );
		functionMap.put( "createPlayer", new MediaPlayerCreatePlayerFunction() );
		functionMap.put( "removePlayer", new MediaPlayerRemovePlayerFunction() );
		functionMap.put( "load", new MediaPlayerLoadFunction() );
		functionMap.put( "play", new MediaPlayerPlayFunction() );
		functionMap.put( "pause", new MediaPlayerPauseFunction() );
		functionMap.put( "stop", new MediaPlayerStopFunction() );
		functionMap.put( "seek", new MediaPlayerSeekFunction() );
		functionMap.put( "resize", new MediaPlayerResizeFunction() );
		functionMap.put( "setFullscreen", new MediaPlayerSetFullscreenFunction() );
		functionMap.put( "duration", new MediaPlayerDurationFunction() );
		functionMap.put( "position", new MediaPlayerPositionFunction() );
		functionMap.put( "generateThumbnail", new MediaPlayerGenerateThumbnailFunction() );
		return functionMap;
	}


	@Override
	public void dispatchEvent( String type, String event )
	{
		// The app receives type as the status event's code and event as its level. Being async, it
		// may be called from player callbacks and from onPostExecute.
		dispatchStatusEventAsync( type, event );
	}


	@Override
	public void dispose()
	{
		// dispose never makes a controller. A controller with no player answers false from
		// removePlayer.
		if (_controller != null)
		{
			_controller.removePlayer();
		}
	}
}
