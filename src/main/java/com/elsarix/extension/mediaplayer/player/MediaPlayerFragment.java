/*
 * Hosts an android.media.MediaPlayer inside a caller-supplied RelativeLayout, renders the video
 * into a TextureView, and reports playback and layout changes as string-named events through an
 * IEventDispatcher. createPlayer sets path, controlsType and autoPlay before the view exists.
 * onCreateView then builds the player and controls and calls load, which resolves the path as a
 * packaged asset or a URI and prepares asynchronously. onPrepared sets _isReady, which gates
 * start, pause, seekTo and the position getters; while playing, a Handler runnable posts progress
 * every 200 ms. resizePlayer and toggleFullScreen move and resize the host layout, and
 * scaleVideoPlayerToFit letterboxes the video container inside it by aspect ratio.
 */
package com.elsarix.extension.mediaplayer.player;

import android.app.Activity;
import android.app.Fragment;
import android.content.res.Configuration;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.elsarix.extension.mediaplayer.R;
import com.elsarix.extension.mediaplayer.events.MediaErrorEvent;
import com.elsarix.extension.mediaplayer.events.MediaProgressEvent;
import com.elsarix.extension.mediaplayer.util.Assets;
import com.elsarix.extension.mediaplayer.util.FREUtils;
import com.elsarix.extension.mediaplayer.util.IEventDispatcher;

import java.io.File;
import java.io.FileInputStream;

/**
 * The fragment is its own listener for player callbacks, surface callbacks and the controls'
 * requests, so all player state lives in the fields below.
 */
public class MediaPlayerFragment extends Fragment
        implements android.media.MediaPlayer.OnErrorListener,
        android.media.MediaPlayer.OnCompletionListener,
        android.media.MediaPlayer.OnPreparedListener,
        android.media.MediaPlayer.OnInfoListener,
        android.media.MediaPlayer.OnVideoSizeChangedListener,
        MediaPlayerControls.MediaPlayerControl,
        SurfaceHolder.Callback,
        TextureView.SurfaceTextureListener
{

    public static final String TAG = MediaPlayerFragment.class.getSimpleName();

    /**
     * True only between onPrepared and the next load; the control methods check it because
     * MediaPlayer calls before preparation throw or put the player in its error state.
     */
    private boolean _isReady = false;
    
    private boolean _isFullscreen = false;
    /**
     * The windowed box in pixels, restored when leaving fullscreen and used to refit the video
     * when its size changes; a zero width or height means no box has been set yet.
     */
    private int _x, _y, _width, _height;
    /**
     * Playback position in ms saved by onPause; -1 means nothing has been saved.
     */
    private int _resumePosition = -1;

    /**
     * Assumed video size until onVideoSizeChanged reports the real one, so a fit done before then
     * uses a 4:3 shape.
     */
    private int _videoWidth = 640;
    private int _videoHeight = 480;
    
    ///////////////////////////////////////////////////////
	//
    //  Composition
	//
	///////////////////////////////////////////////////////

    public Boolean autoPlay = false;
    /**
     * An asset path, an absolute file path or a URI string, read once when onCreateView creates
     * the player.
     */
    public String path = "";
    public String controlsType = "";

    private IEventDispatcher    _dispatcher;
    /**
     * _layout is the host that gets moved and resized; _videoContainer is the frame that is scaled
     * and centred inside it.
     */
    private RelativeLayout      _layout;
    private TextureView         _videoSurface;
    private FrameLayout         _videoContainer;

    // Handler we use to update the progress every 200 ms while
    // playing.
    private Handler _handler;
    /**
     * Reschedules itself every 200 ms; start posts it, and pause, stop and onDestroy remove it.
     */
    private Runnable _runnable;

    // The player itself
    private android.media.MediaPlayer   _player;
    private MediaPlayerControls         _controller;

    ///////////////////////////////////////////////////////
    //
    //  Getters
    //
    ///////////////////////////////////////////////////////

    public RelativeLayout   layout()            { return _layout; }

    ///////////////////////////////////////////////////////
	//
	// CONVENIENCE CONSTRUCTOR
	//
	///////////////////////////////////////////////////////

    public static MediaPlayerFragment createPlayer(final Activity activity, final IEventDispatcher dispatcher, final RelativeLayout layout,
                                                   final String path, final String controls, final Boolean autoPlay)
    {
        // These fields are read in onCreateView, so they must be set before the fragment is added,
        // as done here.
        MediaPlayerFragment p = new MediaPlayerFragment(activity, dispatcher, layout);
        p.path = path;
        p.controlsType = controls;
        p.autoPlay = autoPlay;
        return p;
    }


	///////////////////////////////////////////////////////
	//
	// CONSTRUCTOR
	//
	///////////////////////////////////////////////////////

    // The system restores a fragment through its public no-argument constructor.
    public MediaPlayerFragment()
    {
        // Passes nulls, so a fragment built this way has no dispatcher or layout until they are
        // set elsewhere.
        this(null, null, null);
    }

    public MediaPlayerFragment(final Activity activity, final IEventDispatcher dispatcher, final RelativeLayout layout)
    {
        _dispatcher = dispatcher;
        _layout = layout;
        
        // new Handler() binds to the constructing thread's Looper, so construction must happen on
        // a thread that has one, such as the main thread.
        _handler = new Handler();
        _runnable = new Runnable() {
            @Override
            public void run()
            {
                // Exceptions from the player or the dispatcher are swallowed so that one failed
                // tick does not end the loop.
                try {
                    if ( isPlaying() ) {
                        _dispatcher.dispatchEvent("mediaplayer:progress",
                                MediaProgressEvent.formatForEvent(getCurrentPosition(), getDuration())
                        );
                    }
                } catch (Exception e) {}

                // Reposts even when not playing; the loop ends only when the callbacks are
                // removed.
                _handler.postDelayed(this, 200);
            }
        };
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        FREUtils.log(TAG, "onCreateView()");
        View view = inflater.inflate(R.layout.media_player_layout, container, false);


        // The player's output surface is attached in onSurfaceTextureAvailable, once this view's
        // texture exists.
        _videoSurface = view.findViewById(R.id.videoSurface);
        _videoSurface.bringToFront();
        _videoSurface.setSurfaceTextureListener(this);

        _videoContainer = view.findViewById(R.id.videoSurfaceContainer);

        //  Load the video into the player, prepare it and then display it
        if (_player == null) {
            // Only created when no player exists, so a recreated view reuses the current player
            // without loading again.
            _player = new android.media.MediaPlayer();
            _player.setAudioStreamType(AudioManager.STREAM_MUSIC);
            _player.setOnPreparedListener(this);
            _player.setOnInfoListener(this);
            _player.setOnCompletionListener(this);
            _player.setOnErrorListener(this);
            _player.setOnVideoSizeChangedListener(this);
            _controller = new MediaPlayerControls(getActivity(), controlsType);
            _controller.setMediaPlayer(this);
            _controller.setAnchorView( view.findViewById(R.id.video_container) );
            // Called before the texture is available; prepareAsync runs in the background and
            // onPrepared follows later.
            load(path);
        }

        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_DOWN raises the click event and shows the controls; returning true
                // consumes every touch on the view.
                if ( event.getAction() == MotionEvent.ACTION_DOWN ) {
                    _dispatcher.dispatchEvent("mediaplayer:click", "");
                    _controller.show();
                }
                v.performClick();
                return true;
            }

        });

        return view;
    }


    @Override
    public void onPause()
    {
        FREUtils.log(TAG, "onPause()");
        super.onPause();
        pause();
        // Read after pausing so that onResume seeks back to the exact frame where playback
        // stopped.
        _resumePosition = _player.getCurrentPosition();
    }


    @Override
    public void onResume()
    {
        FREUtils.log(TAG, "onResume()");
        super.onResume();
        if (_player != null && _resumePosition != -1)
        {
            // seekTo does nothing unless the player is still prepared, so the saved position is
            // only applied in that case.
            seekTo(_resumePosition);
        }
    }


    @Override
    public void onDestroy()
    {
        FREUtils.log(TAG, "onDestroy()");

        // Any failure here is reported, and super.onDestroy is still reached.
        try {
            _controller.hide();

            _handler.removeCallbacks(_runnable);
            // Passing null removes every callback and message posted to this handler, not just the
            // progress loop.
            _handler.removeCallbacksAndMessages(null);

            if (_player != null)
            {
                // stop throws while idle, preparing or in error; release works in any state.
                try { _player.stop(); } catch (IllegalStateException e) {}
                _player.release();
                // Cleared so that the null checks elsewhere skip the released player.
                _player = null;
            }
        }
        catch (Exception e)
        {
            FREUtils.handleException(null, e);
        }

        super.onDestroy();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        if ( _isFullscreen )
        {
            // A rotation changes the display size, so fullscreen is applied again to refit the
            // video to the new metrics.
            setFullscreen(true);
        }
    }

	///////////////////////////////////////////////////////
	//
	// MEDIA METHODS
	//
	///////////////////////////////////////////////////////

    public Boolean load( String path )
    {
        // Resets the player, clears _isReady and picks a source, then returns true once
        // prepareAsync is issued; if no source was set, prepareAsync throws from the idle state
        // and the result is false.
        FREUtils.log(TAG, "load( %s )", path);
        if (_player != null)
        {
            // reset returns a used player to the idle state, which setDataSource requires.
            _player.reset();
            try {

                _isReady = false;
                // Packaged assets are tried first; if the asset exists but getAssetFile returns
                // null, no source is set.
                if ( Assets.exists(getActivity().getApplicationContext(), path) )
                {
                    FREUtils.log(TAG, "found asset");
                    File f = Assets.getAssetFile(getActivity().getApplicationContext(), path);
                    if ( f != null )
                    {
                        FileInputStream inputStream = new FileInputStream(f);
                        try {
                            _player.setDataSource(inputStream.getFD());
                        } finally {
                            // The player keeps its own hold on the descriptor, so the stream can be
                            // closed once setDataSource returns or throws.
                            inputStream.close();
                        }
                    }
                }
                else
                {
                    FREUtils.log(TAG, "asset not found, trying uri");
                    try {
                        Uri uri;
                        if (path.startsWith("/")) {
                            uri = Uri.parse("file://" + path);
                        } else {
                            uri = Uri.parse(path);
                        }
                        FREUtils.log(TAG, "loading from %s", uri.toString());
                        // Failures in this branch are swallowed, which leaves the player idle for
                        // the prepareAsync below.
                        _player.setDataSource(getActivity().getApplicationContext(), uri);
                    } catch ( Exception e ) {
                    }
                }

            }
            catch (Exception e)
            {
                FREUtils.handleException(e);
            }

            try
            {
                // Returns at once; readiness is reported through onPrepared.
                _player.prepareAsync();
                return true;
            }
            catch (Exception e)
            {
                FREUtils.handleException(e);
            }

        }
        return false;
    }


    /**
     * Pauses and rewinds instead of calling MediaPlayer.stop, so the player stays prepared and can
     * start again without another prepare; any exception gives false.
     */
    public Boolean stop()
    {
        FREUtils.log(TAG, "stop()");
        Boolean result = false;
        _handler.removeCallbacks(_runnable);
        if (_player != null)
        {
            try
            {
                _player.pause();
                _player.seekTo(0);
                _dispatcher.dispatchEvent("mediaplayer:stopped", "");
				result = true;
            }
            catch (Exception e)
            {
                FREUtils.handleException(e);
            }
        }
        return result;
    }
   

    /**
     * Stores the new box, moves the host layout to it and letterboxes the video inside it; returns
     * true whenever a layout exists, even if a step inside threw.
     */
    public Boolean resizePlayer( int x, int y, int width, int height, Boolean autoScale )
    {
        Boolean result = false;
        if (_layout != null)
        {
            try
            {
                //  Leave fullscreen before resizing
                if (isFullScreen())
                {
                    // Leaving fullscreen first restores the saved box, which the new values below
                    // then replace.
                    toggleFullScreen();
                }

                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) _layout.getLayoutParams();

                _x = x;
                params.leftMargin = x;
                _y = y;
                params.topMargin = y;
                _width = width;
                params.width = width;
                _height = height;
                params.height = height;
                // The params object is modified in place, so setLayoutParams is needed for the
                // layout to pick up the change.
                _layout.setLayoutParams(params);

                scaleVideoPlayerToFit(width, height);
            }
            catch (Exception e)
            {
                FREUtils.handleException(e);
            }
            result = true;
        }

        return result;
    }

    public void setFullscreen(Boolean fullscreen, Boolean animated)
    {
        // Toggles only when the state differs, so repeated calls with the same value do nothing.
        if( fullscreen && !_isFullscreen )
        {
            toggleFullScreen();
        }
        else if ( !fullscreen && _isFullscreen )
        {
            toggleFullScreen();
        }
    }

    public double duration()
    {
        // Milliseconds to seconds, e.g. 12500 becomes 12.5. getDuration answers 0 until prepared.
        return _player != null ? 0.001 * getDuration()
                               : 0.0;
    }

    public double position()
    {
        // Reads the player directly; for example, 3200 ms gives 3.2 seconds.
        return _player != null ? 0.001 * _player.getCurrentPosition()
                : 0.0;
    }


    //////////////////////////////////////////////////////////
    //
    //  SURFACE
    //
    //////////////////////////////////////////////////////////

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
    {
        FREUtils.log( TAG, "surfaceChanged" );
        try
        {
            // Used when the player is driven through a SurfaceHolder; any failure is only
            // reported.
            _player.setDisplay(holder);
        }
        catch (Exception e)
        {
            FREUtils.handleException( e );
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        FREUtils.log( TAG, "surfaceCreated" );
        try
        {
            _player.setDisplay( holder );
        }
        catch (Exception e)
        {
            FREUtils.handleException( e );
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder)
    {
        FREUtils.log(TAG, "surfaceDestroyed");
    }

    //******************************************************
    //
    //  T E X T U R E    V I E W
    //
    //******************************************************

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height)
    {
        FREUtils.log(TAG, "onSurfaceTextureAvailable()");
        try
        {
            // Wraps the texture in a Surface so the player draws into the TextureView.
            _player.setSurface(new Surface(surface));
        }
        catch (Exception e)
        {
            FREUtils.handleException(e);
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {}

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) { return true; }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture surface) {}
    



    //////////////////////////////////////////////////////////
	//
	//  MEDIA PLAYER LISTENERS
	//
	//////////////////////////////////////////////////////////

    @Override
    public boolean onError(android.media.MediaPlayer mp, final int what, final int extra) {
        // %8x prints extra in hex, padded to eight characters.
        FREUtils.log( TAG, "onError( ..., %d, %8x )", what, extra);

        switch (what)
        {
            case android.media.MediaPlayer.MEDIA_ERROR_UNKNOWN:
                FREUtils.log( TAG, "unknown media playback error" );
                break;
            case android.media.MediaPlayer.MEDIA_ERROR_SERVER_DIED:
                FREUtils.log( TAG, "server connection died" );
                break;
            default:
                FREUtils.log(TAG, "generic playback error");
                break;
        }
        try {
            _dispatcher.dispatchEvent("mediaplayer:error", MediaErrorEvent.formatForEvent(what, extra));
        }
        catch (Exception e) {}

        // Returning false makes MediaPlayer call onCompletion as well, so an error is also
        // followed by the complete event.
        return false;
    }

    @Override
    public void onPrepared(android.media.MediaPlayer mp) {
        FREUtils.log( TAG, "onPrepared" );

        // Set first so that the autoPlay start below, and any control calls made after the ready
        // event, pass the _isReady checks.
        _isReady = true;

        try {
            _dispatcher.dispatchEvent("mediaplayer:ready", "");
        } catch (Exception e) {
            FREUtils.handleException(null, e);
        }
        if (autoPlay) {
            start();
        }

    }

    @Override
    public void onCompletion(android.media.MediaPlayer mp) {
        FREUtils.log( TAG, "onCompletion" );
        // After completion the player reports not playing, so this only stops the progress loop
        // and dispatches no paused event.
        pause();
        try {
            _dispatcher.dispatchEvent("mediaplayer:complete", "");
        } catch (Exception e) {
        }
    }

    @Override
    public boolean onInfo(android.media.MediaPlayer mp, final int what, final int extra) {
        FREUtils.log( TAG, "onInfo( ..., %d, %8x )", what, extra );
        // Every case only breaks; returning false reports the info as not handled.
        switch ( what )
        {
            case android.media.MediaPlayer.MEDIA_INFO_BAD_INTERLEAVING:	            break;
            case android.media.MediaPlayer.MEDIA_INFO_BUFFERING_END:		            break;
            case android.media.MediaPlayer.MEDIA_INFO_BUFFERING_START:	            break;
            case android.media.MediaPlayer.MEDIA_INFO_METADATA_UPDATE:	            break;
            case android.media.MediaPlayer.MEDIA_INFO_NOT_SEEKABLE:		            break;
            case android.media.MediaPlayer.MEDIA_INFO_UNKNOWN:			            break;
            case android.media.MediaPlayer.MEDIA_INFO_VIDEO_TRACK_LAGGING:            break;
            case android.media.MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START:	        break;
            case android.media.MediaPlayer.MEDIA_INFO_SUBTITLE_TIMED_OUT:	            break;
        }
        return false;
    }
    
    @Override
    public void onVideoSizeChanged(android.media.MediaPlayer mp, int width, int height)
    {
        FREUtils.log(TAG, "onVideoSizeChanged( .., %d, %d )", width, height );
        // A size of zero is possible, and scaleVideoPlayerToFit then leaves the layout unchanged.
        _videoWidth = width;
        _videoHeight = height;
        // The fit depends on the video's size, so the player is scaled again to the box it has.
        if ( _isFullscreen ) {
            setFullscreen(true);
        } else if ( _width != 0 && _height != 0 ) {
            scaleVideoPlayerToFit(_width, _height);
        }
    }
    
    
	
	//////////////////////////////////////////////////////////
    // 
    // MEDIA PLAYER CONTROLS
    // 
    //////////////////////////////////////////////////////////

	@Override
	public boolean canPause() {
		// Pausing and seeking in both directions are always offered to the controls.
		return true;
	}

	@Override
	public boolean canSeekBackward() {
		return true;
	}

	@Override
	public boolean canSeekForward() {
		return true;
	}

	@Override
	public int getBufferPercentage() {
		// Buffering is not tracked, so the controls always see 0.
		return 0;
	}

	@Override
	public int getCurrentPosition() {
		// Stays 0 before preparation or if the player throws.
		int position = 0;
		if ( _isReady && _player != null )
        {
            try
            {
                position = _player.getCurrentPosition();
            }
            catch (Exception e) {}
		}
		return position;
	}

	@Override
	public int getDuration() {
		// Duration in ms, and 0 until the player is prepared.
		return (_isReady && _player != null)
				? _player.getDuration() : 0; 
	}

	@Override
	public boolean isPlaying() {
		return (_isReady && _player != null) 
				? _player.isPlaying() : false;
	}

	@Override
	public boolean pause() {
		// Removing the loop first stops progress events even when the player is not ready.
		_handler.removeCallbacks(_runnable);
		boolean result = false;
		if ( _isReady && _player != null )
        {
			if ( _player.isPlaying() )
			{
				_player.pause();
                try
                {
                    _dispatcher.dispatchEvent("mediaplayer:paused", "");
                }
                catch (Exception e)
                {
                    FREUtils.handleException(null, e);
                }
			}
			// True whenever prepared, even if already paused; the paused event is only sent when
			// playback actually stopped.
			result = true;
		}
		return result;
	}

	@Override
	public boolean seekTo(int position) {
		boolean result = false;
		if ( _isReady && _player != null )
        {
			// Position is in ms; the seeking event is dispatched when the seek is requested, not
			// when it finishes.
			_player.seekTo( position );
            try
            {
                _dispatcher.dispatchEvent("mediaplayer:seeking", "");
            }
            catch (Exception e)
            {
                FREUtils.handleException(null, e);
            }
			result = true;
		}
		return result;
	}

	@Override
	public boolean start()
	{
		// Removing before posting keeps repeated start calls from stacking several progress loops.
		_handler.removeCallbacks(_runnable);
		boolean result = false;
		if ( _isReady && _player != null )
        {
			if ( !_player.isPlaying())
			{
				_player.start();
                try
                {
                    _dispatcher.dispatchEvent("mediaplayer:playing", "");
                }
                catch (Exception e)
                {
                    FREUtils.handleException(null, e);
                }
			}
			// Posted even when already playing, so a second start restarts the 200 ms timer.
			_handler.postDelayed(_runnable, 200);
			result = true;
		}
		return result;
	}

	@Override
	public boolean isFullScreen()
	{
		return _isFullscreen;
	}

	@Override
	public void toggleFullScreen() {
		// Leaving relies on the box saved when entering, or the one set later by resizePlayer.
		if ( _isFullscreen ) {
            _isFullscreen = false;
        }
		else {
            _isFullscreen = true;
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) _layout.getLayoutParams();
            // Entering saves the current layout params as the windowed box; with a leftMargin of
            // 20 and a width of 400, leaving fullscreen restores exactly those values.
            _x = params.leftMargin;
            _y = params.topMargin;
            _width = params.width;
            _height = params.height;
        }
        setFullscreen(_isFullscreen);
	}


    //////////////////////////////////////////////////////////
    //
    //  SIZE FUNCTIONS
    //
    //////////////////////////////////////////////////////////

    public void scaleVideoPlayerToFit(int width, int height)
    {
        FREUtils.log(TAG, "scaleVideoPlayerToFit( %d, %d ) video: (%dx%d)", width, height, _videoWidth, _videoHeight );
        // Skipped for a zero video size, which would otherwise divide by zero.
        if ( _videoWidth != 0 && _videoHeight != 0 ) {

            FrameLayout.LayoutParams videoContainerParams = (FrameLayout.LayoutParams) _videoContainer.getLayoutParams();

            //  Scale the video to fit the new size
            float scale = Math.min((float) width / (float) _videoWidth, (float) height / (float) _videoHeight );
            // A box of 1000x600 with a 640x360 video gives a scale of min(1.5625, 1.667) = 1.5625,
            // so the video is 1000x562 (562.5 floored), with a top margin of floor(38*0.5) = 19
            // and a left margin of 0.
            videoContainerParams.width = (int)Math.floor(_videoWidth * scale);
            videoContainerParams.height = (int)Math.floor(_videoHeight * scale);
            videoContainerParams.topMargin = (int)Math.floor((height - videoContainerParams.height) * 0.5);
            videoContainerParams.leftMargin = (int)Math.floor((width - videoContainerParams.width) * 0.5);
            // The margins are logged with the top first, then the left.
            FREUtils.log(TAG, "scaleVideoPlayerToFit() videoContainerParams: (%d, %d) (%dx%d)", videoContainerParams.topMargin, videoContainerParams.leftMargin, videoContainerParams.width, videoContainerParams.height );
            _videoContainer.setLayoutParams(videoContainerParams);
        }
    }

    
    /**
     * Stretches the host layout over its parent, or restores the saved box, and refits the video
     * each time before dispatching the enter or exit event.
     */
    private void setFullscreen(Boolean fullscreen)
    {
        if ( fullscreen )
        {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) _layout.getLayoutParams();

            params.width = RelativeLayout.LayoutParams.MATCH_PARENT;
            params.height = RelativeLayout.LayoutParams.MATCH_PARENT;
            params.topMargin = 0;
            params.leftMargin = 0;

            //  Update the video surface sizing
            FREUtils.log(TAG, "view: %d,%d - ( %d, %d )", _x, _y, _width, _height );
            _layout.setLayoutParams(params);
            _layout.invalidate();
            // requestLayout makes the new params take effect in the next layout pass.
            _layout.requestLayout();

            DisplayMetrics metrics = new DisplayMetrics();
            getActivity().getWindowManager().getDefaultDisplay().getMetrics(metrics);
            // The fit uses the full display size, not the parent's size, so the video is centred
            // for the whole screen.
            scaleVideoPlayerToFit(metrics.widthPixels, metrics.heightPixels);

            try
            {
                _dispatcher.dispatchEvent("fullscreen:enter", "");
            }
            catch (Exception e)
            {
                FREUtils.handleException(e);
            }
        }
        else
        {
            RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) _layout.getLayoutParams();

            // Restores the box saved by toggleFullScreen or resizePlayer.
            params.width = _width;
            params.height = _height;
            params.topMargin = _y;
            params.leftMargin = _x;

            _layout.setLayoutParams(params);

            //  Scale the video to fit the new size
            scaleVideoPlayerToFit(_width, _height);

            try
            {
                _dispatcher.dispatchEvent("fullscreen:exit", "");
            }
            catch (Exception e)
            {
                FREUtils.handleException(e);
            }
        }
    }

}
