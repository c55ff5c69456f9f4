/*
 * ThreadFactory whose newThread hands the runnable to a creator picked by the mode: O4_2.a for 0,
 * O4_2.b for 1, and MessagingServiceImpl.e for anything else.
 */
package app.dispatch2;

import com.applovin.impl.communicator.MessagingServiceImpl;
import com.inmobi.media.O4_2;

import java.util.concurrent.ThreadFactory;

public final class ThreadFactoryDispatcher implements ThreadFactory {
    public final int mode;

    public ThreadFactoryDispatcher(int runMode) {
        this.mode = runMode;
    }

    @Override
    public final Thread newThread(Runnable runnable) {
        switch (this.mode) {
            case 0:
                return O4_2.a(runnable);
            case 1:
                return O4_2.b(runnable);
            default:
                return MessagingServiceImpl.e(runnable);
        }
    }
}
