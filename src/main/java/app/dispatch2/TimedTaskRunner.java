/*
 * Runnable that forwards an owner, a context object and a long to r_2.a for mode 0 or to w4_2.a
 * for any other mode.
 */
package app.dispatch2;

import android.content.Context;

import com.applovin.impl.w4_2;
import com.inmobi.media.z5_2;

public final class TimedTaskRunner implements Runnable {
    public final int mode;
    /**
     * Cast in run to Context for mode 0 and to Thread otherwise, so the stored type must match the
     * mode or run throws ClassCastException.
     */
    public final Object context;
    public final long timeout;
    public final Object owner;

    public TimedTaskRunner(Object taskOwner, Object taskContext, long taskTimeout, int runMode) {
        this.mode = runMode;
        this.owner = taskOwner;
        this.context = taskContext;
        this.timeout = taskTimeout;
    }

    @Override
    public final void run() {
        int i = this.mode;
        switch (i) {
            case 0:
                com.inmobi.media.r_2.a((z5_2) this.owner, (Context) this.context, this.timeout);
                break;
            default:
                w4_2.a((w4_2) this.owner, (Thread) this.context, this.timeout);
                break;
        }
    }
}
