/*
 * Runnable that hands its stored Ab to a static Ab method picked by the mode fixed at
 * construction.
 */
package app.dispatch2;

import com.inmobi.media.Ab;

public final class AbTaskRunner implements Runnable {
    public final int mode;
    public final Ab owner;

    public AbTaskRunner(Ab ab, int mode) {
        this.mode = mode;
        this.owner = ab;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                Ab.a(this.owner);
                break;
            // Every mode except 0 lands here.
            default:
                Ab.b(this.owner);
                break;
        }
    }
}
