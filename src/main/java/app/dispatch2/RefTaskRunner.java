/*
 * Runnable that calls a one-argument static v6_2 method on its stored target: a for mode 0, b for
 * mode 1, c for anything else.
 */
package app.dispatch2;

import com.inmobi.media.v6_2;

public final class RefTaskRunner implements Runnable {
    /**
     * Final, so repeated runs repeat the same call.
     */
    public final int mode;
    public final v6_2 target;

    public RefTaskRunner(v6_2 runTarget, int runMode) {
        this.mode = runMode;
        this.target = runTarget;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                v6_2.a(this.target);
                break;
            case 1:
                v6_2.b(this.target);
                break;
            default:
                v6_2.c(this.target);
                break;
        }
    }
}
