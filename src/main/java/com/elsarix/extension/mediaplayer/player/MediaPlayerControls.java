/*
 * The owner passes a MediaPlayerControl to setMediaPlayer and an anchor to setAnchorView before
 * show is used, because show reads both. The click and seek handlers act on the player and then
 * call show, which redraws the controls from the player's state and restarts the hide timer. A
 * Handler posts _hide, so the controls vanish TIMEOUT ms after the last show.
 */
package com.elsarix.extension.mediaplayer.player;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.SeekBar;

import com.elsarix.extension.mediaplayer.R;

/**
 * On-screen controls over the bottom of the anchor view: a play/pause button, a seek bar and a
 * fullscreen button. They show on request, unless the controls type is "none", and hide again
 * after a few seconds.
 */
public class MediaPlayerControls
{
	/**
	 * What the controls need from a player; the booleans returned by pause, seekTo and start are
	 * not read here.
	 */
	public interface MediaPlayerControl
	{
		boolean canPause();
		boolean canSeekBackward();
		boolean canSeekForward();
		int getBufferPercentage();
		int getCurrentPosition();
		int getDuration();
		boolean isPlaying();
		boolean pause();
		boolean seekTo( int position );
		boolean start();
		boolean isFullScreen();
		void toggleFullScreen();
	}

	private static final int TIMEOUT = 3000;

	private Activity _activity;
	private String _controlsType;
	private MediaPlayerControl _player;

	private View _view;
	private Button _playPause;
	private SeekBar _seekBar;
	private Button _fullscreen;

	/**
	 * Bound to the Looper of the thread that builds this object, so it must be built on a thread
	 * that has one, such as the main thread.
	 */
	private Handler _handler = new Handler();
	private Runnable _hide = new Runnable() {
		@Override
		public void run()
		{
			hide();
		}
	};


	public MediaPlayerControls( Activity activity, String controlsType )
	{
		_activity = activity;
		_controlsType = controlsType;
	}


	public void setMediaPlayer( MediaPlayerControl player )
	{
		_player = player;
	}


	public void setAnchorView( ViewGroup anchor )
	{
		// Inflated without attaching and then added, so the bar becomes the anchor's last child
		// and is drawn over the views added before it.
		_view = LayoutInflater.from( _activity ).inflate( R.layout.media_player_controls, anchor, false );
		anchor.addView( _view );

		_playPause = _view.findViewById( R.id.controls_play_pause );
		_playPause.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick( View v )
			{
				if (_player.isPlaying())
				{
					_player.pause();
				}
				else
				{
					_player.start();
				}
				show();
			}
		} );

		_seekBar = _view.findViewById( R.id.controls_seek_bar );
		_seekBar.setOnSeekBarChangeListener( new SeekBar.OnSeekBarChangeListener() {
			@Override
			public void onProgressChanged( SeekBar seekBar, int progress, boolean fromUser )
			{
				// The direction is judged against the current position: a progress below it needs
				// canSeekBackward, anything else canSeekForward. Only a user's change seeks, so
				// the setProgress in show never loops back into seekTo.
				boolean allowed = progress < _player.getCurrentPosition() ? _player.canSeekBackward() : _player.canSeekForward();
				if (fromUser && allowed)
				{
					_player.seekTo( progress );
					show();
				}
			}

			@Override
			public void onStartTrackingTouch( SeekBar seekBar ) {}

			@Override
			public void onStopTrackingTouch( SeekBar seekBar ) {}
		} );

		_fullscreen = _view.findViewById( R.id.controls_fullscreen );
		_fullscreen.setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick( View v )
			{
				_player.toggleFullScreen();
				show();
			}
		} );
	}


	public void show()
	{
		if (_view == null || "none".equals( _controlsType ))
		{
			return;
		}
		boolean playing = _player.isPlaying();
		_playPause.setText( playing ? "Pause" : "Play" );
		// The button is disabled only while playing on a player that can't pause; Play always
		// stays enabled.
		_playPause.setEnabled( !playing || _player.canPause() );
		_seekBar.setMax( _player.getDuration() );
		_seekBar.setProgress( _player.getCurrentPosition() );
		// The buffered part in ms: a 5000 ms clip at 40 % gives 5000 * 40 / 100 = 2000.
		_seekBar.setSecondaryProgress( _player.getDuration() * _player.getBufferPercentage() / 100 );
		_fullscreen.setText( _player.isFullScreen() ? "Exit fullscreen" : "Fullscreen" );
		_view.setVisibility( View.VISIBLE );

		// Dropping the pending hide first makes each show restart the 3 s countdown instead of
		// queuing a second one.
		_handler.removeCallbacks( _hide );
		_handler.postDelayed( _hide, TIMEOUT );
	}


	public void hide()
	{
		_handler.removeCallbacks( _hide );
		if (_view != null)
		{
			_view.setVisibility( View.GONE );
		}
	}
}
