/*
 * Runnable that passes its stored v6_2 and string to v6_2.a for mode 0, to v6_2.b for mode 1, or
 * to v6_2.c otherwise.
 */
package app.dispatch2;

import com.inmobi.media.v6_2;

public final class StringTaskRunner implements Runnable {
    public final int mode;
    /**
     * Second argument in all three calls, passed as given with no null check.
     */
    public final String value;
    public final v6_2 target;

    public StringTaskRunner(v6_2 runTarget, String valueText, int runMode) {
        this.mode = runMode;
        this.target = runTarget;
        this.value = valueText;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                v6_2.a(this.target, this.value);
                break;
            case 1:
                v6_2.b(this.target, this.value);
                break;
            default:
                v6_2.c(this.target, this.value);
                break;
        }
    }
}
