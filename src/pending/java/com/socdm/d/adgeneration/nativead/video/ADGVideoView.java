/*
 * Plays a muted video from a local file or a URL into a TextureView that fills this FrameLayout,
 * keeping the video's aspect ratio. setVideo first looks for a disk-cached copy. An existing file
 * is prepared straight away; anything else goes to a ResourceLoaderTask that streams it into a
 * cache file and, through mainHandler, loads or re-prepares the player as the download pulls ahead
 * of playback. playerState records what the player has reached and targetState what the caller
 * asked for; the surface, prepare and size callbacks start playback only when the two agree.
 * Errors first try a single file-descriptor fallback, then a reload every second for up to 10
 * seconds, and a finished download is copied into CacheService so later loads skip the network.
 */
package com.socdm.d.adgeneration.nativead.video;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.Surface;
import android.view.TextureView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.MediaController;

import com.socdm.d.adgeneration.nativead.ADGVideo;
import com.socdm.d.adgeneration.utils.LogUtils;

import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Implements MediaPlayerControl, so a MediaController can drive it; canPause and both seek checks
 * return true unconditionally.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class ADGVideoView extends FrameLayout
        implements TextureView.SurfaceTextureListener, MediaController.MediaPlayerControl {
    /**
     * Null until the TextureView reports its surface, and null again once the surface is
     * destroyed; start only calls MediaPlayer.start while it is set.
     */
    private SurfaceTexture surfaceTexture;
    private TextureView textureView;
    /**
     * Path or URL last given to setSourceAndLoad; prepareMediaPlayer, start and the fallback all
     * read it.
     */
    private String sourcePath;
    /**
     * Callers start a new download only while this is null, and onPostExecute clears it, so at
     * most one download runs per view.
     */
    private ResourceLoaderTask loaderTask;
    Context context;
    ADGVideo adVideo;
    /**
     * Replaced by each prepareMediaPlayer call and set to null by releaseMediaPlayer.
     */
    MediaPlayer mediaPlayer;
    /**
     * Video size in pixels as reported by the player; it stays 0 until known, and onMeasure fits
     * the ratio only when both values are positive.
     */
    int videoWidth;
    int videoHeight;
    // States: -1 error, 0 idle, 1 preparing, 2 prepared, 3 started, 4 paused, 5 completed
    int playerState = 0;
    /**
     * State the caller asked for, using the same codes as playerState; a value of 3 lets the
     * prepare, surface and size callbacks start playback.
     */
    int targetState = 0;
    /**
     * Seek requested before the player was playable, in milliseconds; 0 means nothing is pending.
     */
    int pendingSeekPosition;
    int bufferPercentage;
    /**
     * Set by cancelAndRelease and cleared by setSourceAndLoad.
     */
    boolean stopRequested;
    /**
     * When true, each error-retry reload also calls start; it starts true and only the
     * two-argument setVideo changes it.
     */
    boolean restartOnError;
    /**
     * Reset to 0 for each new source, so each source gets one descriptor fallback.
     */
    int fallbackAttempts;
    /**
     * Created on the constructing thread; the download and timer threads post all of their player
     * work through it.
     */
    Handler mainHandler;
    VideoPlaybackListener playbackListener;

    public ADGVideoView(Context context) {
        super(context);
        this.context = context;
        setupView();
    }

    public ADGVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        setupView();
    }

    public ADGVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        setupView();
    }

    @TargetApi(21)
    public ADGVideoView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        this.context = context;
        setupView();
    }

    /**
     * Returns the cache's file path for the URL when an entry exists, otherwise the URL unchanged,
     * which setSourceAndLoad then downloads. While the cache is not initialized,
     * containsKeyDiskCache reports a miss, so the URL is returned.
     */
    private static String resolveCachedPath(String path) {
        if (CacheService.containsKeyDiskCache(path)) {
            LogUtils.d("Use cache file");
            return CacheService.getFilePathDiskCache(path);
        } else {
            LogUtils.d("No cache file");
            return path;
        }
    }

    /**
     * Shared by all four constructors. It resets sizes and states, turns restartOnError on, and
     * adds a TextureView that fills the frame and reports its surface events back to this view.
     */
    private void setupView() {
        this.videoWidth = 0;
        this.videoHeight = 0;
        this.playerState = 0;
        this.targetState = 0;
        this.mainHandler = new Handler();
        this.stopRequested = false;
        this.restartOnError = true;
        setLayerType(View.LAYER_TYPE_HARDWARE, null);
        // Keeps focus on the frame itself rather than on the TextureView.
        setDescendantFocusability(FOCUS_BLOCK_DESCENDANTS);
        this.textureView = new TextureView(this.context);
        this.textureView.setSurfaceTextureListener(this);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        lp.gravity = Gravity.CENTER;
        addView(this.textureView, lp);
        setFocusable(true);
        setFocusableInTouchMode(true);
    }

    /**
     * Cancels any download, frees the player and sets stopRequested. That flag stops a running
     * download from loading or re-preparing a player and stops preparedListener from starting one,
     * until the next setSourceAndLoad clears it.
     */
    private void cancelAndRelease(boolean resetTarget) {
        if (this.loaderTask != null) {
            this.loaderTask.cancel(true);
            this.loaderTask = null;
        }
        releaseMediaPlayer(resetTarget);
        this.stopRequested = true;
    }

    // On old platforms, retries once by handing the player a file descriptor instead of a path.
    final boolean retryPlaybackOnError(MediaPlayer player, int what, int extra) {
        // Applies only below JELLY_BEAN, to MEDIA_ERROR_UNKNOWN with extra Integer.MIN_VALUE, and
        // while fallbackAttempts is 0. The finally block counts every try, so a second matching
        // error returns false.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN &&
                what == MediaPlayer.MEDIA_ERROR_UNKNOWN &&
                extra == Integer.MIN_VALUE &&
                this.fallbackAttempts <= 0) {
            FileInputStream fis = null;

            try {
                // reset returns the player to the idle state, which setDataSource requires.
                player.reset();
                File file = new File(this.sourcePath);
                fis = new FileInputStream(file);
                player.setDataSource(fis.getFD());
                player.prepareAsync();
            } catch (Exception exception) {
                return false;
            } finally {
                Streams.closeStream(fis);
                fallbackAttempts++;
            }
            // True tells errorListener that preparation has restarted, so it sets playerState to 1
            // and skips the error path.
            return true;
        } else {
            return false;
        }
    }

    /**
     * Builds a fresh MediaPlayer for sourcePath, wires every listener field and prepares it
     * asynchronously, after which preparedListener moves playerState from 1 to 2. It does nothing
     * while sourcePath is null. Any old player is released without resetting targetState, so a
     * requested start survives the rebuild.
     */
    final void prepareMediaPlayer() {
        if (this.sourcePath != null) {
            releaseMediaPlayer(false);

            try {
                this.mediaPlayer = new MediaPlayer();
                this.mediaPlayer.setDataSource(this.sourcePath);
                this.mediaPlayer.setOnBufferingUpdateListener(this.bufferingListener);
                this.mediaPlayer.setOnCompletionListener(this.completionListener);
                this.mediaPlayer.setOnPreparedListener(this.preparedListener);
                this.mediaPlayer.setOnSeekCompleteListener(this.seekListener);
                this.mediaPlayer.setOnVideoSizeChangedListener(this.videoSizeListener);
                this.mediaPlayer.setOnErrorListener(this.errorListener);
                this.mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);

                // Without a surface yet, onSurfaceTextureAvailable attaches one later.
                if (this.surfaceTexture != null) {
                    this.mediaPlayer.setSurface(new Surface(this.surfaceTexture));
                }

                this.mediaPlayer.setVolume(0.0f, 0.0f);
                this.mediaPlayer.prepareAsync();
                this.bufferPercentage = 0;
                // preparedListener acts only in state 1, so the asynchronous prepare counts only
                // after this is set.
                this.playerState = 1;
            } catch (Exception exception) {
                this.playerState = -1;
                this.targetState = -1;
                errorListener.onError(this.mediaPlayer, MediaPlayer.MEDIA_ERROR_UNKNOWN, 0);
            }

        }
    }

    /**
     * Installs a new source and clears per-source state: the pending seek, the fallback count and
     * the stop flag. A path naming an existing file is prepared at once. Anything else is treated
     * as a URL and downloaded, unless a download is already running, in which case nothing new
     * starts.
     */
    private void setSourceAndLoad(String path) {
        this.sourcePath = path;
        this.pendingSeekPosition = 0;
        this.fallbackAttempts = 0;
        this.stopRequested = false;

        File currentFile = new File(this.sourcePath);
        if (currentFile.exists()) {
            prepareMediaPlayer();
        } else if (this.loaderTask == null) {
            this.loaderTask = new ResourceLoaderTask(this.sourcePath);
            // THREAD_POOL_EXECUTOR runs the download in parallel with other AsyncTasks instead of
            // queuing it behind them on the default serial executor.
            this.loaderTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
        }

    }

    /**
     * Frees the player and returns playerState to idle. targetState is cleared only when
     * resetTarget is true. An exception from reset or release is logged, and the reference is
     * dropped either way.
     */
    private void releaseMediaPlayer(boolean resetTarget) {
        if (this.mediaPlayer != null) {
            try {
                this.mediaPlayer.reset();
                this.mediaPlayer.release();
            } catch (Exception exception) {
                LogUtils.w("catch exception.", exception);
            }

            this.mediaPlayer = null;
            this.playerState = 0;
            if (resetTarget) {
                this.targetState = 0;
            }
        }

    }

    /**
     * True once a player exists and has reached prepared or a later state (2 to 5); the idle,
     * preparing and error states return false.
     */
    final boolean isPlayable() {
        return this.mediaPlayer != null &&
                this.playerState != -1 &&
                this.playerState != 0 &&
                this.playerState != 1;
    }

    public boolean canPause() {
        return true;
    }

    public boolean canSeekBackward() {
        return true;
    }

    public boolean canSeekForward() {
        return true;
    }

    public int getAudioSessionId() {
        return this.mediaPlayer.getAudioSessionId();
    }

    /**
     * Returns 0 without a player; otherwise returns the last value from bufferingListener, which
     * each prepare resets to 0.
     */
    public int getBufferPercentage() {
        return this.mediaPlayer != null ? this.bufferPercentage : 0;
    }

    public int getCurrentPosition() {
        return isPlayable() ? this.mediaPlayer.getCurrentPosition() : 0;
    }

    /**
     * Returns -1 until the player is playable; hasEnoughBuffered treats -1 as an unknown duration
     * and falls back to a byte threshold.
     */
    public int getDuration() {
        return isPlayable() ? this.mediaPlayer.getDuration() : -1;
    }

    public ADGVideo getVideo() {
        return this.adVideo;
    }

    public boolean isPlaying() {
        return isPlayable() && this.mediaPlayer.isPlaying();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getDefaultSize(this.videoWidth, widthMeasureSpec);
        int height = getDefaultSize(this.videoHeight, heightMeasureSpec);
        if (this.videoWidth > 0 && this.videoHeight > 0) {
            int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
            int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
            int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
            height = MeasureSpec.getSize(heightMeasureSpec);
            // Both dimensions exact: the ratios are compared by cross-multiplying, without
            // division. For example, a 1280x720 video in a 1000x1000 spec gives 1280000 > 720000,
            // so height becomes 720*1000/1280 = 562 and width 1000.
            if (widthSpecMode == MeasureSpec.EXACTLY && heightSpecMode == MeasureSpec.EXACTLY) {
                if (this.videoWidth * height < this.videoHeight * widthSpecSize) {
                    width = this.videoWidth * height / this.videoHeight;
                } else if (this.videoWidth * height > this.videoHeight * widthSpecSize) {
                    height = this.videoHeight * widthSpecSize / this.videoWidth;
                    width = widthSpecSize;
                } else {
                    width = widthSpecSize;
                }
            } else if (widthSpecMode == MeasureSpec.EXACTLY) {
                int scaledHeight = this.videoHeight * widthSpecSize / this.videoWidth;
                if (heightSpecMode == MeasureSpec.AT_MOST && scaledHeight > height) {
                    width = widthSpecSize;
                } else {
                    height = scaledHeight;
                    width = widthSpecSize;
                }
            } else if (heightSpecMode == MeasureSpec.EXACTLY) {
                width = this.videoWidth * height / this.videoHeight;
                if (widthSpecMode == MeasureSpec.AT_MOST && width > widthSpecSize) {
                    width = widthSpecSize;
                }
            } else {
                width = this.videoWidth;
                if (heightSpecMode == MeasureSpec.AT_MOST && this.videoHeight > height) {
                    width = this.videoWidth * height / this.videoHeight;
                } else {
                    height = this.videoHeight;
                }
                if (widthSpecMode == MeasureSpec.AT_MOST && width > widthSpecSize) {
                    height = this.videoHeight * widthSpecSize / this.videoWidth;
                    width = widthSpecSize;
                }
            }
        }

        setMeasuredDimension(width, height);
        // setMeasuredDimension has to run first because getMeasuredWidth and getMeasuredHeight
        // read back what it stored.
        if (this.videoWidth > 0 && this.videoHeight > 0) {
            int measuredWidth = getMeasuredWidth();
            int measuredHeight = getMeasuredHeight();
            // Fits the texture inside the measured frame. For example, a 1280x720 video with an
            // exact width of 1000 and an AT_MOST height of 400 measures the frame at 1000x400; the
            // ratio 0.5625 exceeds 0.4, so the texture gets (int)(400/0.5625) = 711 by 400.
            float videoRatio = (float) this.videoHeight / (float) this.videoWidth;
            float displayRatio = (float) measuredHeight / (float) measuredWidth;
            if (videoRatio < displayRatio) {
                height = (int) ((float) measuredWidth * videoRatio);
            } else if (videoRatio > displayRatio) {
                width = (int) ((float) measuredHeight / videoRatio);
            }

            int newWidthSpec = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
            int newHeightSpec = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
            this.textureView.measure(newWidthSpec, newHeightSpec);
        }

    }

    /**
     * Attaches the new surface to any existing player. A player already in the started state (3)
     * but not playing is resumed directly; otherwise a requested start (targetState 3) runs once
     * the player is playable.
     */
    public void onSurfaceTextureAvailable(SurfaceTexture surface, int width, int height) {
        this.surfaceTexture = surface;
        if (this.mediaPlayer != null) {
            this.mediaPlayer.setSurface(new Surface(this.surfaceTexture));
            if (this.playerState == 3 && !this.mediaPlayer.isPlaying()) {
                this.mediaPlayer.start();
            } else if (this.targetState == 3 && isPlayable() && !this.mediaPlayer.isPlaying()) {
                start();
            }
        }

    }

    /**
     * Returning true lets TextureView release the texture itself. Player and target are
     * reset, so no auto-start follows.
     */
    public boolean onSurfaceTextureDestroyed(SurfaceTexture surface) {
        this.surfaceTexture = null;
        cancelAndRelease(true);
        return true;
    }

    /**
     * Acts only when a player exists, a start was requested and the new surface size equals the
     * video size exactly; any pending seek is applied before start.
     */
    public void onSurfaceTextureSizeChanged(SurfaceTexture surface, int width, int height) {
        boolean startedTarget = this.targetState == 3;
        boolean sizeMatched = this.videoWidth == width && this.videoHeight == height;
        if (this.mediaPlayer != null && startedTarget && sizeMatched) {
            if (this.pendingSeekPosition != 0) {
                seekTo(this.pendingSeekPosition);
            }
            start();
        }

    }

    public void onSurfaceTextureUpdated(SurfaceTexture texture) {

    }

    /**
     * targetState becomes paused even when nothing was playing, so preparedListener and the size
     * callback no longer start playback.
     */
    public void pause() {
        LogUtils.d("Pause video.");
        if (isPlayable() && this.mediaPlayer.isPlaying()) {
            this.mediaPlayer.pause();
            this.playerState = 4;
        }
        this.targetState = 4;
    }

    /**
     * Seeks at once when playable; otherwise it stores the position, which preparedListener or the
     * size callback applies later.
     */
    public void seekTo(int msec) {
        if (isPlayable()) {
            this.mediaPlayer.seekTo(msec);
            this.pendingSeekPosition = 0;
        } else {
            this.pendingSeekPosition = msec;
        }

    }

    /**
     * For a null or invalid video it only stores the video. For a valid one it loads the media
     * URL, or its cached copy, and installs the listener that replays on completion and drives the
     * error retries.
     */
    public void setVideo(final ADGVideo video) {
        this.adVideo = video;
        if (video != null && video.isValid()) {
            String mediaUrl = video.getMediaFile().toString();
            setSourceAndLoad(ADGVideoView.resolveCachedPath(mediaUrl));
            this.playbackListener = new VideoPlaybackListener() {
                public void onCompletion() {
                    LogUtils.d("VideoView is completed.");
                    // On completion it fires the complete tracker and replays from 0, so the video
                    // loops. Because completed (5) still counts as playable, the seek and start
                    // here act immediately.
                    if (mediaPlayer != null && playerState == 5) {
                        adVideo.callCompleteEventTracker();
                        LogUtils.d("Replay VideoView.");
                        pause();
                        seekTo(0);
                        start();
                    }

                }

                public void onError() {
                    LogUtils.d("An error occurred in VideoView.");
                    // Each error starts its own Timer. Its task posts each attempt to the main
                    // thread.
                    final long startAt = System.currentTimeMillis();
                    final Timer timer = new Timer();
                    // Reloads the source every second until prepared or 10 seconds have passed.
                    timer.schedule(new TimerTask() {
                        public void run() {
                            mainHandler.post(new Runnable() {
                                public void run() {
                                    // Stops after 10 s or once a player is playable. Otherwise it
                                    // reloads the source every second.
                                    if (System.currentTimeMillis() >= startAt + 10000L) {
                                        LogUtils.d("Retry timeout exceeded.");
                                        timer.cancel();
                                    } else if (isPlayable()) {
                                        LogUtils.d("MediaPlayer is prepared. A Timer is canceled.");
                                        timer.cancel();
                                    } else {
                                        // The cache is checked again on each attempt, so a copy
                                        // cached since the error is used.
                                        String url = adVideo.getMediaFile().toString();
                                        String path = ADGVideoView.resolveCachedPath(url);
                                        setSourceAndLoad(path);
                                        if (restartOnError) {
                                            LogUtils.d("Trying delay start of VideoView after error.");
                                            // Also sets targetState to 3, so preparedListener
                                            // starts the reloaded player.
                                            start();
                                        }
                                    }
                                }
                            });
                        }
                    }, 1000L, 1000L);
                }

                public void onPrepared() {
                    LogUtils.d("VideoView is prepared.");
                    (new Handler()).postDelayed(new Runnable() {
                        public void run() {
                            if (mediaPlayer != null && playerState == 2) {
                                LogUtils.d("Called Prepared callback.");
                                playerState = 5;
                                preparedListener.onPrepared(mediaPlayer);
                            }

                        }
                    }, 1000L);
                }
            };
        }

    }

    /**
     * restart is stored before loading, so it governs the error retries for this video.
     */
    public void setVideo(ADGVideo video, boolean restart) {
        this.restartOnError = restart;
        this.setVideo(video);
    }

    /**
     * Plays at once only when the player is playable and a surface exists. Without a surface,
     * playerState is still set to 3, so onSurfaceTextureAvailable resumes playback. When the
     * player is not playable and no download runs, a ResourceLoaderTask starts for sourcePath.
     * targetState becomes 3 in every branch.
     */
    public void start() {
        LogUtils.d("Start video.");
        if (isPlayable()) {
            if (this.surfaceTexture != null) {
                this.mediaPlayer.start();
            }
            this.playerState = 3;
        } else if (this.loaderTask == null && this.sourcePath != null) {
            this.loaderTask = new ResourceLoaderTask(this.sourcePath);
            this.loaderTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, new String[0]);
        }

        this.targetState = 3;
    }

    /**
     * Keeps targetState, unlike the surface-destroyed path, which resets it.
     */
    public void stopPlayback() {
        cancelAndRelease(false);
    }


    /**
     * Reads the size back from the player instead of using the callback arguments. With a valid
     * size and a surface, it sets the buffer size to match and requests layout so onMeasure fits
     * the new ratio; a zero size is only logged.
     */
    private MediaPlayer.OnVideoSizeChangedListener videoSizeListener = new MediaPlayer.OnVideoSizeChangedListener() {
        public void onVideoSizeChanged(MediaPlayer mediaPlayer, int width, int height) {
            ADGVideoView.this.videoWidth = mediaPlayer.getVideoWidth();
            ADGVideoView.this.videoHeight = mediaPlayer.getVideoHeight();
            if (ADGVideoView.this.videoWidth > 0 && ADGVideoView.this.videoHeight > 0) {
                if (ADGVideoView.this.surfaceTexture != null) {
                    ADGVideoView.this.surfaceTexture.setDefaultBufferSize(ADGVideoView.this.videoWidth, ADGVideoView.this.videoHeight);
                    ADGVideoView.this.requestLayout();
                }
            } else {
                LogUtils.e("VideoView customSize of selected frame IS INVALID");
            }
            LogUtils.d("onVideoSizeChanged:" + String.valueOf(width) + "x" + String.valueOf(height));
        }
    };
    /**
     * Acts only on the move from preparing (1) to prepared (2) and records the video size. When
     * the size is valid, a surface exists and no stop was requested, it applies any pending seek
     * and the requested start. playbackListener is notified even when that step is skipped.
     */
    private MediaPlayer.OnPreparedListener preparedListener = new MediaPlayer.OnPreparedListener() {
        public void onPrepared(MediaPlayer mediaPlayer) {
            if (playerState == 1) {
                playerState = 2;
                ADGVideoView.this.videoWidth = mediaPlayer.getVideoWidth();
                ADGVideoView.this.videoHeight = mediaPlayer.getVideoHeight();
                if (ADGVideoView.this.videoWidth > 0 && ADGVideoView.this.videoHeight > 0 && surfaceTexture != null) {
                    if (!stopRequested) {
                        surfaceTexture.setDefaultBufferSize(videoWidth, videoHeight);
                        if (pendingSeekPosition != 0) {
                            seekTo(pendingSeekPosition);
                        }
                        if (targetState == 3) {
                            start();
                        }
                    }

                }
                if (playbackListener != null) {
                    playbackListener.onPrepared();
                }
            }
        }
    };
    /**
     * Both states become completed (5), and isPlayable still counts that as playable, so the
     * replay in playbackListener can seek and start.
     */
    private MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener() {
        public void onCompletion(MediaPlayer mediaPlayer) {
            playerState = 5;
            targetState = 5;
            if (playbackListener != null) {
                playbackListener.onCompletion();
            }

        }
    };
    private MediaPlayer.OnErrorListener errorListener = new MediaPlayer.OnErrorListener() {
        // Always returns true, which tells MediaPlayer the error is handled, so
        // OnCompletionListener is not called afterwards.
        public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
            String errorReport = "Error: " + what;
            // getCurrentPosition gives 0 unless the player is playable, so errors during
            // preparation log position 0.
            String errorPosition = ", position: " + getCurrentPosition();
            LogUtils.w(errorReport + errorPosition + ", extra: " + extra);

            // The descriptor fallback runs first. Otherwise the state is set to error before the
            // retry timer runs.
            if (retryPlaybackOnError(mediaPlayer, what, extra)) {
                playerState = 1;
                return true;
            }
            playerState = -1;
            targetState = -1;
            if (ADGVideoView.this.playbackListener != null) {
                ADGVideoView.this.playbackListener.onError();
            }

            return true;
        }
    };
    private MediaPlayer.OnBufferingUpdateListener bufferingListener = new MediaPlayer.OnBufferingUpdateListener() {
        public void onBufferingUpdate(MediaPlayer mediaPlayer, int percent) {
            bufferPercentage = percent;
        }
    };
    private MediaPlayer.OnSeekCompleteListener seekListener = new MediaPlayer.OnSeekCompleteListener() {
        public void onSeekComplete(MediaPlayer mediaPlayer) {
        }
    };

    /**
     * Downloads sourceUrl on the thread pool into a file in the app cache directory named after
     * Utils.sha1 of the URL. It writes in 16384-byte chunks and, after each chunk, posts player
     * work to mainHandler based on hasEnoughBuffered. It returns true only when the stream ends,
     * and onPostExecute then copies the file into CacheService.
     */
    public class ResourceLoaderTask extends AsyncTask<Object, Void, Object> {
        String sourceUrl;
        private long bytesDownloaded;
        /**
         * Taken from the connection's content length, which is -1 when unknown.
         */
        private long contentLength;
        private File cacheFile;

        ResourceLoaderTask(String url) {
            this.sourceUrl = url;
        }

        private Boolean download() {
            URLConnection connection = null;
            InputStream stream = null;
            RandomAccessFile raf = null;
            try {
                // When the source is already a local file, it is passed back to setSourceAndLoad
                // on the main thread.
                File file = new File(this.sourceUrl);
                if (file.exists()) {
                    mainHandler.post(new Runnable() {
                        public void run() {
                            setSourceAndLoad(sourceUrl);
                        }
                    });
                }

                URL url = new URL(this.sourceUrl);
                connection = url.openConnection();
                connection.connect();
                stream = connection.getInputStream();
                if (stream != null) {
                    this.cacheFile = new File(ADGVideoView.this.context.getCacheDir(),
                            Utils.sha1(this.sourceUrl) + ".mp4");
                    // Replaces any earlier file with the same name, so an old partial download is
                    // not reused.
                    if (this.cacheFile.exists()) {
                        this.cacheFile.delete();
                    }

                    this.cacheFile.createNewFile();
                    this.contentLength = (long) connection.getContentLength();
                    raf = new RandomAccessFile(this.cacheFile, "rw");
                    // With a known length the file is preallocated to full size, and each chunk is
                    // then written at its own offset.
                    if (this.contentLength >= 0L) {
                        raf.setLength(this.contentLength);
                    }
                    raf.seek(0L);
                    byte[] buffer = new byte[16384];
                    this.bytesDownloaded = 0L;

                    while (true) {
                        while (!this.isCancelled()) {
                            int readBytes;
                            if ((readBytes = stream.read(buffer)) > 0) {
                                // Each chunk is written at the current byte count and synced to
                                // disk before the count advances.
                                raf.seek(this.bytesDownloaded);
                                raf.write(buffer, 0, readBytes);
                                raf.getFD().sync();
                                this.bytesDownloaded += (long) readBytes;
                                final File currentFile = this.cacheFile;
                                // Runs after every chunk. With no player and enough data, it loads
                                // the partial file. When playable and ahead, it re-prepares to
                                // pick up the longer file, but only if a start was requested and
                                // nothing is playing. When
                                // playable and behind, it pauses.
                                if (!stopRequested) {
                                    if (ADGVideoView.this.mediaPlayer == null) {
                                        if (this.hasEnoughBuffered()) {
                                            mainHandler.post(new Runnable() {
                                                public void run() {
                                                    try {
                                                        setSourceAndLoad(currentFile.getAbsolutePath());
                                                    } catch (Exception error) {
                                                    }

                                                }
                                            });
                                        }
                                    } else if (isPlayable()) {
                                        if (this.hasEnoughBuffered()) {
                                            mainHandler.post(new Runnable() {
                                                public void run() {
                                                    try {
                                                        // State is checked again here on the main thread,
                                                        // because it may have changed since the runnable was
                                                        // posted.
                                                        if (targetState == 3 && !isPlaying()) {
                                                            releaseMediaPlayer(false);
                                                            prepareMediaPlayer();
                                                        }
                                                    } catch (Exception ignored) {
                                                    }

                                                }
                                            });
                                        } else {
                                            mainHandler.post(new Runnable() {
                                                public void run() {
                                                    try {
                                                        pause();
                                                    } catch (Exception error) {
                                                    }
                                                }
                                            });
                                        }
                                    }
                                }
                            } else {
                                // A read returning -1 at end of stream ends the download
                                // successfully.
                                raf.close();
                                stream.close();
                                return true;
                            }
                        }

                        // Reached once the task is cancelled. AsyncTask then calls onCancelled,
                        // which deletes the partial file, instead of onPostExecute.
                        return false;
                    }
                }
            } catch (IOException ignored) {
                if (this.cacheFile != null && this.cacheFile.exists()) {
                    this.cacheFile.delete();
                }
                mainHandler.post(new Runnable() {
                    public void run() {
                        if (mediaPlayer == null) {
                            try {
                                setSourceAndLoad(null);
                            } catch (Exception error) {
                            }
                        }
                    }
                });
            } finally {
                closeQuietly(raf);
                closeQuietly(stream);
                if (connection instanceof HttpURLConnection) {
                    ((HttpURLConnection) connection).disconnect();
                }
            }

            // Also reached when the connection returns no stream, or after the failure path.
            return false;
        }

        private void closeQuietly(Closeable closeable) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (IOException ignored) {
                }
            }
        }

        // True once the download is far enough ahead of the playback position.
        private boolean hasEnoughBuffered() {
            // Always true once the whole file is in, and also whenever the length is unknown,
            // since -1 never exceeds the byte count.
            if (contentLength <= bytesDownloaded) {
                return true;
            } else {
                double duration = (double) ADGVideoView.this.getDuration();
                double currentPosition = (double) ADGVideoView.this.getCurrentPosition();
                // With a known duration, the download must lead playback by more than a quarter of
                // the file; for example, 60% downloaded at 30% played gives 0.30, which is true.
                if (duration > -1.0D) {
                    double downloadedRate = (double) bytesDownloaded / (double) contentLength;
                    double playingRate = currentPosition / duration;
                    return downloadedRate - playingRate > 0.25;
                } else {
                    // Without a duration, more than the smaller of 25% of the file and 192000
                    // bytes is needed: a 400000-byte file needs over 100000 bytes, and a
                    // 2000000-byte file needs over 192000.
                    double bufferTI = 192000.0;
                    double percentBuffer = (double) contentLength * 0.25D;
                    double preBuffer = Math.min(percentBuffer, bufferTI);
                    return (double) bytesDownloaded > preBuffer;
                }
            }
        }

        protected final Object doInBackground(Object... parameters) {
            return this.download();
        }

        /**
         * Deletes the partial file so a cancelled download is never cached.
         */
        protected void onCancelled() {
            if (this.cacheFile != null && this.cacheFile.exists()) {
                this.cacheFile.delete();
            }

        }

        /**
         * Runs on the main thread. loaderTask is cleared only if it still points at this task, so
         * a newer download is not lost. On success the file is copied into the disk cache, which
         * is opened first if needed, and the temporary file is deleted; if the cache cannot be
         * opened, the file stays in place.
         */
        protected void onPostExecute(Object result) {
            if (ADGVideoView.this.loaderTask == this) {
                ADGVideoView.this.loaderTask = null;
            }
            if (((Boolean) result).booleanValue()) {
                if (this.cacheFile.exists() && this.cacheFile.isFile()) {
                    try {
                        if (CacheService.initializeDiskCache(ADGVideoView.this.context)) {
                            InputStream in = new FileInputStream(this.cacheFile);
                            CacheService.putToDiskCache(this.sourceUrl, in);
                            this.cacheFile.delete();
                        }
                    } catch (FileNotFoundException ignored) {
                    }

                }
            }
        }
    }
}
