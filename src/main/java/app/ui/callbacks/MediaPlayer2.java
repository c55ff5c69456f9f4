/*
 * Declares a media player contract. It covers the lifecycle through setSource, prepare, start,
 * pause, seekTo, reset and release, and queries for position, duration, buffering, volume, mute
 * and readiness. Progress is reported to a ProgressListener, and the controller is an AdView2.
 */
package app.ui.callbacks;

import com.bykv.vk.openvk.rk.rk.rk.aAs.aAs;

import media.PlayerState;

public abstract interface MediaPlayer2 {

    abstract public AdView2 getController();

    abstract public long getBufferedPosition();

    abstract public long getDuration();

    abstract public long getPosition();

    abstract public PlayerState getStatus();

    abstract public int getVolume();

    abstract public int getState();

    abstract public boolean isMuted();

    abstract public boolean isPlaying();

    abstract public boolean isReady();

    abstract public void pause();

    abstract public void prepare();

    abstract public void release();

    abstract public void reset();

    abstract public void seekTo(long position);

    /**
     * Muting takes a tracking string along with the new state.
     */
    abstract public void setMuted(boolean muted, String tracking);

    abstract public void setProgressListener(ProgressListener listener);

    abstract public boolean setSource(aAs source);

    /**
     * setVolume takes a float and returns a boolean, while getVolume returns an int.
     */
    abstract public boolean setVolume(float volume);

    abstract public void start();

}
