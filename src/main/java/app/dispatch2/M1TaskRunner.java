/*
 * Runnable that calls one static M1_2 method on its stored target, chosen by mode: 0 calls c, 1
 * calls g, 2 calls d, 3 calls f, and any other value calls e.
 */
package app.dispatch2;

import com.inmobi.media.M1_2;

public final class M1TaskRunner implements Runnable {
    /**
     * Set once in the constructor; run does no range check, so any int is accepted.
     */
    public final int mode;
    public final M1_2 target;

    public M1TaskRunner(M1_2 m1_2, int i) {
        this.mode = i;
        this.target = m1_2;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                M1_2.c(this.target);
                break;
            case 1:
                M1_2.g(this.target);
                break;
            case 2:
                M1_2.d(this.target);
                break;
            case 3:
                M1_2.f(this.target);
                break;
            default:
                M1_2.e(this.target);
                break;
        }
    }
}
