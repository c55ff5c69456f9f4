/*
 * Runnable that calls E6.b on its stored E6 when the mode is 0, and E6.a for any other mode.
 */
package app.dispatch2;

import com.inmobi.media.E6;

public final class SingleRefTaskRunner implements Runnable {
    public final int mode;
    /**
     * Sole argument of both calls.
     */
    public final E6 target;

    public SingleRefTaskRunner(E6 e6, int runMode) {
        this.mode = runMode;
        this.target = e6;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                E6.b(this.target);
                break;
            default:
                E6.a(this.target);
                break;
        }
    }
}
