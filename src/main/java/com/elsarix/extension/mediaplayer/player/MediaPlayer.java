package com.elsarix.extension.mediaplayer.player;

/**
 * The player that the controller hands out: its fragment, or null while there is none.
 */
public class MediaPlayer
{
	/**
	 * Final, so each new or removed player gets a new MediaPlayer.
	 */
	private final MediaPlayerFragment _fragment;

	public MediaPlayer( MediaPlayerFragment fragment )
	{
		_fragment = fragment;
	}

	public MediaPlayerFragment mediaplayer()
	{
		return _fragment;
	}
}
