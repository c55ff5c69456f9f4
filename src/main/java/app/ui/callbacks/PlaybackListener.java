/*
 * Declares callbacks for play, pause and stop, and for seeks, reported at the start and as from/to
 * positions.
 */
package app.ui.callbacks;

public abstract interface PlaybackListener {

    abstract public void onPause();

    abstract public void onPlay();

    abstract public void onSeek(long from, long to);

    abstract public void onSeekStart();

    abstract public void onStop();
}
