/*
 * Embeds an Android VideoView in a RelativeLayout laid over the host activity's window, and drives
 * playback for the extension context. createPlayer must run first: the other control methods
 * return false or do nothing while no view exists, and removePlayer detaches the layout so
 * createPlayer can build a new one. The windowed position and size are kept in fields so that
 * setFullscreen can restore them. The class registers itself as the view's error, prepared and
 * completion listener, and those callbacks send "mediaplayer:" status events through the static
 * MediaPlayerExtension.context when it is set.
 */
package com.elsarix.extension.mediaplayer.player.alternative;

import android.media.MediaPlayer;
import android.net.Uri;
import android.view.ViewGroup;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.elsarix.extension.mediaplayer.MediaPlayerContext;
import com.elsarix.extension.mediaplayer.MediaPlayerExtension;
import com.elsarix.extension.mediaplayer.events.MediaErrorEvent;
import com.elsarix.extension.mediaplayer.util.FREUtils;

import java.io.File;

public class VideoViewPlayer
		implements 
		MediaPlayer.OnErrorListener, 
		MediaPlayer.OnCompletionListener,
		MediaPlayer.OnPreparedListener,
		MediaPlayer.OnInfoListener
{
	static public final String TAG = VideoViewPlayer.class.getSimpleName();
	
	private VideoView _player = null;
	private RelativeLayout _layout = null;
	private MediaController _controls = null;
	/**
	 * Read by onPrepared, so the media starts by itself once it is ready, both after createPlayer
	 * and after each load.
	 */
	private Boolean _autoPlay = false;
	private String _path = "";
	private String _controlsType = "";
	/**
	 * Last windowed frame; createPlayer and resize set it, and setFullscreen(false) restores the
	 * view from it.
	 */
	private int _x = 0; 
	private int _y = 0; 
	private int _width = 0; 
	private int _height = 0;
	
	
	private MediaPlayerContext _context;

	
	
	
	public VideoViewPlayer( MediaPlayerContext context )
	{
		_context = context;
	}
	
	
	
	
	/**
	 * Returns true only when the view is built and attached; a second call while a player exists
	 * only logs and returns false, and autoScale is only logged.
	 */
	public Boolean createPlayer( 
			String path, 
			Boolean autoPlay, 
			String controls, 
			int x, 
			int y, 
			int width, 
			int height, 
			Boolean autoScale )
	{
		Boolean success = false;
		
		if (_player == null) 
		{
			try 
			{
				// A path of fewer than four characters makes substring throw, so the call ends in
				// the catch below and returns false.
				if (path.substring(0, 4).equals( "http" ))
				{
					_path = path;
				}
				else 
				{
					// Any other path is taken as a local file and turned into a file Uri, of which
					// only the path part is kept.
					File f = new File( path );
					Uri u = Uri.fromFile(f);
					_path = u.getPath();
				}
				_autoPlay = autoPlay;
				_controlsType = controls;
				_x = x;
				_y = y; 
				_width = width;
				_height = height;
				FREUtils.log( TAG, "createPlayer( %s, %s, %s, %d, %d, %d, %d, %s )", _path, (_autoPlay?"true":"false"), _controlsType, _x, _y, _width, _height, (autoScale?"true":"false") );

				_player = new VideoView( _context.getActivity() );
				// Places the video surface above the rest of the window so the video shows over
				// the activity's content.
				_player.setZOrderOnTop( true );
				
				_player.setOnErrorListener( this );
				_player.setOnPreparedListener( this );
				_player.setOnCompletionListener( this );
				
				_player.setVideoURI( Uri.parse(_path) );
				
				// The view goes into a RelativeLayout over the window with these params, which
				// resize and setFullscreen then change.
				RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams( _width, _height );
				params.leftMargin = _x;
				params.topMargin = _y;
				_layout = new RelativeLayout( _context.getActivity() );
				_layout.addView( _player, params );
				_context.getActivity().addContentView( _layout, new ViewGroup.LayoutParams( ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT ) );
				
				// The controller is anchored to the view so its on-screen controls appear over the
				// video.
				_controls = new MediaController( _context.getActivity() );
				_controls.setAnchorView( _player );
				_player.setMediaController( _controls );
				
				success = true;
				
			} 
			catch (Exception e) 
			{
				// The exception leaves success false, and fields assigned before the failure keep
				// their new values.
				FREUtils.handleException(null, e);
			}
		} 
		else 
		{
			FREUtils.log( TAG, "Player already created" );
		}
		
		return success;
	}
	
	
	

	/**
	 * Returns false when there is no player to remove.
	 */
	public Boolean removePlayer()
	{
		Boolean success = false;
		
		if (_player != null)
		{
			// Taking the view off the window releases its media player.
			((ViewGroup)_layout.getParent()).removeView( _layout );
			_player = null;
			success = true;
		}
		
		return success;
	}
	
	
	
	
	
	
	
	/**
	 * The new path goes straight to Uri.parse, without the http or file handling of createPlayer;
	 * the media is prepared again, so onPrepared fires and autoplay applies to it too.
	 */
	public Boolean load( String path ) 
	{
		Boolean success = false;
		if (_player != null) 
		{
			try
			{
				if (_player.isPlaying())
				{
					_player.stopPlayback();
				}
				_player.setVideoURI( Uri.parse(path) );
				success = true;
			} 
			catch (Exception e) 
			{
				FREUtils.handleException( null, e );
			}
		}
		return success;
	}
		
		
	
	
	//	Start playback
	//	--------------

	public Boolean play() 
	{
		Boolean success = false;
		if (_player != null) 
		{
			_player.start();
			success = true;
		}
		return success;
	}

	
	
	
	//	Pause playback
	//	--------------

	public Boolean pause() 
	{
		Boolean success = false;
		if (_player != null) 
		{
			_player.pause();
			success = true;
		}
		return success;
	}
	
	
	
	
	
	//	Stop playback
	//	-------------
	
	public Boolean stop() 
	{
		Boolean success = false;
		if (_player != null) 
		{
			// When the player is not playing nothing changes, yet the call still returns true.
			if (_player.isPlaying())
			{
				// Pause and rewind, since stopPlayback would release the media and play would
				// then start nothing.
				_player.pause();
				_player.seekTo( 0 );
			}
			success = true;
		}
		return success;
	}

	
	
	

	//	Seek the player to the given location
	//	-------------------------------------

	public Boolean seek( double time ) 
	{
		Boolean success = false;
		if (_player != null) 
		{
			//	VideoView uses milliseconds for the time value
			_player.seekTo( (int)Math.floor( time * 1000 ) );
			success = true;
		}
		return success;
	}
	
	
	


	//	Resize the player
	//	-----------------
	
	public Boolean resize( int x, int y, int width, int height, Boolean autoScale )
	{
		Boolean success = false;
		if (_player != null) 
		{			
			FREUtils.log( TAG, "resize( %d, %d, %d, %d, %s )", _x, _y, _width, _height, (autoScale?"true":"false") );
			
			// These are the RelativeLayout params attached in createPlayer; the new frame is also
			// stored, so leaving fullscreen returns to it.
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)_player.getLayoutParams();
			
			_x = x;
			params.leftMargin = x;
			_y = y;
			params.topMargin = y;
			_width = width;
			params.width = width;
			_height = height;
			params.height = height;
			
			_player.setLayoutParams( params );
			success = true;
		}
		return success;
	}
	
	
	

	public void setFullscreen( Boolean fullscreen, Boolean animated )
	{
		if (_player != null) 
		{
			RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)_player.getLayoutParams();
			if (fullscreen) 
			{
				//	Resize and move to fill the screen
				params.leftMargin = 0;
				params.topMargin = 0;
				params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
				params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
			}
			else
			{
				//	Use the original values
				params.leftMargin = _x;
				params.topMargin = _y;
				params.width = _width;
				params.height = _height;
			}
			_player.setLayoutParams( params );
		}
	}
	
	
	
	


	/*	Return the duration of the selected media
	 */
	public double duration() 
	{
		// getDuration gives milliseconds, so 90500 becomes 90.5 seconds; with no player the result
		// is 0.
		return (_player!=null) ? 0.001d*_player.getDuration() : 0d;
	}


	
	

	/**
	 * Returning false leaves the error unhandled, which under the MediaPlayer contract leads on to
	 * the completion callback.
	 */
	@Override
	public boolean onError( MediaPlayer mp, int what, int extra )
	{
		FREUtils.log( TAG, "onError( ..., %d, %8x )", what, extra );
		switch ( what ) 
		{
			case MediaPlayer.MEDIA_ERROR_SERVER_DIED: 
				FREUtils.log( TAG, "server connection died" );
				break;
			case MediaPlayer.MEDIA_ERROR_UNKNOWN:
				FREUtils.log( TAG, "unknown media playback error" );
				break;
			default: 
				FREUtils.log( TAG, "generic audio playback error" );
				break;
		}
		// The static context may be unset, so each callback checks it before dispatching.
		if (MediaPlayerExtension.context != null) 
		{
			MediaPlayerExtension.context.dispatchStatusEventAsync( "mediaplayer:error", MediaErrorEvent.formatForEvent( what, extra ) );
		}
		return false;
	}


	@Override
	public void onPrepared( MediaPlayer mp )
	{
		FREUtils.log( TAG, "onPrepared" );
		if (MediaPlayerExtension.context != null) 
		{
			MediaPlayerExtension.context.dispatchStatusEventAsync( "mediaplayer:ready", "" );
		}
		if (_autoPlay) 
		{
			mp.start();
		}
	}


	@Override
	public void onCompletion( MediaPlayer mp )
	{
		FREUtils.log( TAG, "onCompletion" );
		if (MediaPlayerExtension.context != null) 
		{
			MediaPlayerExtension.context.dispatchStatusEventAsync( "mediaplayer:complete", "" );
		}
	}

	
	

	/**
	 * Logs the info code and returns false; the buffering cases do nothing more than the default.
	 */
	@Override
	public boolean onInfo( MediaPlayer mp, int what, int extra )
	{
		FREUtils.log( TAG, "onInfo( ..., %d, %8x )", what, extra );
		switch( what ) 
		{
			case MediaPlayer.MEDIA_INFO_BUFFERING_START:
				break;
			case MediaPlayer.MEDIA_INFO_BUFFERING_END:
				break;  
			default:
				break;
		}
		return false;
	}

}
