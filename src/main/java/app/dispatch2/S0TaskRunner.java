/*
 * Runnable that passes its stored S0_2 to K0_2.a for mode 0, to K0_2.b for mode 1, or to S0_2.e
 * for any other mode.
 */
package app.dispatch2;

import com.inmobi.media.K0_2;
import com.inmobi.media.S0_2;

public final class S0TaskRunner implements Runnable {
    public final int mode;
    public final S0_2 target;

    public S0TaskRunner(S0_2 s0_2, int i) {
        this.mode = i;
        this.target = s0_2;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                K0_2.a(this.target);
                break;
            case 1:
                K0_2.b(this.target);
                break;
            // Only this branch calls a method on S0_2 itself.
            default:
                S0_2.e(this.target);
                break;
        }
    }
}
