/*
 * Runnable that passes its stored WeakReference to D8.b for mode 0 or to D8.a for any other mode.
 */
package app.dispatch2;

import com.inmobi.media.D8;

import java.lang.ref.WeakReference;

public final class WeakRefTaskRunner implements Runnable {
    public final int mode;
    /**
     * Handed over as is, because run never calls get() itself.
     */
    public final WeakReference reference;

    public WeakRefTaskRunner(int runMode, WeakReference weakReference) {
        this.mode = runMode;
        this.reference = weakReference;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                D8.b(this.reference);
                break;
            default:
                D8.a(this.reference);
                break;
        }
    }
}
