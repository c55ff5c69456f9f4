/*
 * Declares callbacks for playback progress, buffering updates, duration changes and completion,
 * with positions passed as long values.
 */
package app.ui.callbacks;

public abstract interface ProgressListener {

    abstract public void onBufferUpdate(long current, int bufferedPercent);

    abstract public void onComplete();

    abstract public void onDurationChanged(long value, long current);

    abstract public void onProgress(long current, int percent);
}
