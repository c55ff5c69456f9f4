/*
 * Runnable that holds four arguments and, when run, passes them to v6_2.b for mode 0 or to v6_2.a
 * for any other mode.
 */
package app.dispatch2;

import com.inmobi.media.ec;
import com.inmobi.media.v6_2;

public final class ComplexTaskRunner implements Runnable {
    public final int mode;
    public final boolean flag;
    public final String value;
    public final ec first;
    public final v6_2 target;

    public ComplexTaskRunner(ec ecVar, boolean z, v6_2 runTarget, String valueText, int runMode) {
        this.mode = runMode;
        this.first = ecVar;
        this.flag = z;
        this.target = runTarget;
        this.value = valueText;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                // Arguments go in constructor order, with the ec first and the string last.
                v6_2.b(this.first, this.flag, this.target, this.value);
                break;
            default:
                v6_2.a(this.first, this.flag, this.target, this.value);
                break;
        }
    }
}
