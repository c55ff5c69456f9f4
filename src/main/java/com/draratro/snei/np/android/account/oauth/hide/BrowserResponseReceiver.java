/*
 * Hands a result delivered through ResultReceiver to a thread waiting on a shared lock object.
 * onReceiveResult stores the code and bundle, then wakes all waiters, which read them through the
 * getters.
 */
package com.draratro.snei.np.android.account.oauth.hide;

import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;

public final class BrowserResponseReceiver extends ResultReceiver {
    private Integer resultCode = null;
    private Bundle resultData = null;
    private final Object lock;

    public BrowserResponseReceiver(Handler handler, Object lock) {
        super(handler);
        this.lock = lock;
    }

    @Override
    protected final void onReceiveResult(int resultCode, Bundle resultData) {
        super.onReceiveResult(resultCode, resultData);
        this.resultCode = Integer.valueOf(resultCode);
        this.resultData = resultData;
        // The fields are written before notifyAll, so a woken waiter sees them; a null result code
        // means no result has arrived yet.
        synchronized (lock) {
            lock.notifyAll();
        }
    }

    public final Integer getResultCode() {
        return resultCode;
    }
    public final Bundle getResultData() {
        return resultData;
    }
}
