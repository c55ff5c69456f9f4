/*
 * Runnable that defers one static call on its stored Function1 and ub, with the method chosen by
 * the mode: 0 for ob.a, 1 for ub.a, anything else for ub.b.
 */
package app.dispatch2;

import com.inmobi.media.ob;
import com.inmobi.media.ub;

import kotlin.jvm.functions.Function1;

public final class ActionRunner implements Runnable {
    public final int mode;
    /**
     * Passed unchanged as the first argument in every mode and never invoked here directly.
     */
    public final Function1 function;
    public final ub target;

    public ActionRunner(Function1 function1, ub runTarget, int mode) {
        this.mode = mode;
        this.function = function1;
        this.target = runTarget;
    }

    @Override
    public final void run() {
        switch (mode) {
            case 0:
                ob.a(this.function, this.target);
                break;
            case 1:
                ub.a(this.function, this.target);
                break;
            default:
                ub.b(this.function, this.target);
                break;
        }
    }
}
