/*
 * Sets the activity's themeApplied flag back to true when run, which lets TabClickListener accept
 * tab clicks again.
 */
package com.draratro.nfx.app.sfrc.ui.edit;

public final class UnlockRunnable implements Runnable {

    public final ItemEditActivity activity;

    public UnlockRunnable(ItemEditActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.themeApplied = true;
    }
}
