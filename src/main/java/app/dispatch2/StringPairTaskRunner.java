/*
 * Runnable that calls one of six three-argument static v6_2 methods with its target and two
 * strings, with the method picked by the mode fixed at construction.
 */
package app.dispatch2;

import com.inmobi.media.v6_2;

public final class StringPairTaskRunner implements Runnable {
    public final int mode;
    public final String first;
    public final String second;
    public final v6_2 target;

    public StringPairTaskRunner(v6_2 runTarget, String firstText, String secondText, int runMode) {
        this.mode = runMode;
        this.target = runTarget;
        this.first = firstText;
        this.second = secondText;
    }

    @Override
    public final void run() {
        // Mapping is 0 to b, 1 to f, 2 to d, 3 to e and 4 to a; every other value, including 5 and
        // negatives, goes to c.
        switch (this.mode) {
            case 0:
                // Strings are passed in constructor order, first then second, in every mode.
                v6_2.b(this.target, this.first, this.second);
                break;
            case 1:
                v6_2.f(this.target, this.first, this.second);
                break;
            case 2:
                v6_2.d(this.target, this.first, this.second);
                break;
            case 3:
                v6_2.e(this.target, this.first, this.second);
                break;
            case 4:
                v6_2.a(this.target, this.first, this.second);
                break;
            default:
                v6_2.c(this.target, this.first, this.second);
                break;
        }
    }
}
