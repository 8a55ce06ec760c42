package com.elsarix.extension.mediaplayer;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.elsarix.extension.mediaplayer.player.MediaPlayer;
import com.elsarix.extension.mediaplayer.player.MediaPlayerFragment;
import com.elsarix.extension.mediaplayer.util.FREUtils;
import com.elsarix.extension.mediaplayer.util.IEventDispatcher;

/**
 * Puts one MediaPlayerFragment over the app, in a layout at the given place and size, and takes
 * it away again.
 */
public class MediaPlayerController
{
	private static final String TAG = MediaPlayerController.class.getSimpleName();

	private Activity _activity;
	private IEventDispatcher _dispatcher;

	private RelativeLayout _root;
	/**
	 * Starts as an empty player, so getPlayer never answers null. mediaplayer() answers null until
	 * createPlayer succeeds.
	 */
	private MediaPlayer _player = new MediaPlayer( null );

	///////////////////////////////////////////////////////
	//	CONSTRUCTOR
	//
	public MediaPlayerController( Activity activity, IEventDispatcher dispatcher )
	{
		_activity = activity;
		_dispatcher = dispatcher;
	}


	public MediaPlayer getPlayer()
	{
		return _player;
	}


	/**
	 * Answers false, and changes nothing, while a player exists. x, y, width and height are pixels
	 * that go straight into the layout params.
	 */
	public Boolean createPlayer( String url, Boolean autoplay, String controls, int x, int y, int width, int height, Boolean viewport )
	{
		FREUtils.log( TAG, "createPlayer( %s, %s, %s, %d, %d, %d, %d, %s )", url, autoplay, controls, x, y, width, height, viewport );
		// Only one player at a time: a second call leaves the first fragment in place.
		if (_player.mediaplayer() != null)
		{
			return false;
		}

		// The fragment casts its layout's params to RelativeLayout.LayoutParams, so the layout sits
		// in a RelativeLayout over the whole window.
		RelativeLayout layout = new RelativeLayout( _activity );
		// The fragment transaction finds its container by this id, so the id must be unique in the
		// window.
		layout.setId( View.generateViewId() );
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams( width, height );
		params.leftMargin = x;
		params.topMargin = y;
		_root = new RelativeLayout( _activity );
		_root.addView( layout, params );
		// _root fills the window, so the margins count from its top-left. Example: x 10, y 20 and
		// 320 by 240 give margins 10 and 20 with size 320x240.
		_activity.addContentView( _root, new ViewGroup.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT ) );

		MediaPlayerFragment fragment = MediaPlayerFragment.createPlayer( _activity, _dispatcher, layout, url, controls, autoplay );
		// Committed now, so that the player exists when the app calls load next.
		_activity.getFragmentManager().beginTransaction().add( layout.getId(), fragment ).commitNow();
		_player = new MediaPlayer( fragment );
		return true;
	}


	/**
	 * Answers false when there is no player. Otherwise it removes the fragment, then its
	 * container.
	 */
	public Boolean removePlayer()
	{
		MediaPlayerFragment fragment = _player.mediaplayer();
		if (fragment == null)
		{
			return false;
		}
		// _root's parent is the content view that addContentView put it in.
		_activity.getFragmentManager().beginTransaction().remove( fragment ).commitNow();
		((ViewGroup) _root.getParent()).removeView( _root );
		_root = null;
		// The empty player lets a later createPlayer succeed.
		_player = new MediaPlayer( null );
		return true;
	}
}
