/*
 * Runnable that calls a static s_2 method with its stored z5_2 and Ib in that order: mode 0
 * selects b and any other mode selects d.
 */
package app.dispatch2;

import com.inmobi.media.Ib;
import com.inmobi.media.z5_2;

public final class AdPairTaskRunner implements Runnable {
    /**
     * Fixed at construction, so an instance always makes the same call.
     */
    public final int mode;
    public final z5_2 first;
    public final Ib second;

    public AdPairTaskRunner(z5_2 z5, Ib ib, int mode) {
        this.mode = mode;
        this.first = z5;
        this.second = ib;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                com.inmobi.media.s_2.b(first, second);
                break;
            default:
                com.inmobi.media.s_2.d(first, second);
                break;
        }
    }
}
