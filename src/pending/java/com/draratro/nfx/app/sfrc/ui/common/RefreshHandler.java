package com.draratro.nfx.app.sfrc.ui.common;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * Moves the pull-to-refresh header of an OverScrollListView, from the height in arg1, step by step
 * to 0 (message 0) or to the loading height (message 1).
 */
final class RefreshHandler extends Handler {

    private static final int STEP_PX = 20;
    private static final long STEP_DELAY_MILLIS = 10L;

    private final OverScrollListView view;

    RefreshHandler(OverScrollListView view, byte unused) {
        super(Looper.getMainLooper());
        this.view = view;
    }

    @Override
    public void handleMessage(Message msg) {
        int target = msg.what == 0 ? 0 : view.overScrollDistance;
        int height = msg.arg1;
        int next = height > target ? Math.max(target, height - STEP_PX) : Math.min(target, height + STEP_PX);
        view.setHeaderHeight(next);
        if (next != target) {
            sendMessageDelayed(obtainMessage(msg.what, next, 0), STEP_DELAY_MILLIS);
        }
    }
}
