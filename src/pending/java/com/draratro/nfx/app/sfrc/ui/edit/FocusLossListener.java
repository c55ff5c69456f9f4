/*
 * Forwards focus changes on a view to the feed group edit activity, calling its onInputFocusLost
 * handler once for each focus-loss event reported.
 */
package com.draratro.nfx.app.sfrc.ui.edit;

import android.view.View;

public final class FocusLossListener implements View.OnFocusChangeListener {

    public final EditFeedGroupActivity activity;

    public FocusLossListener(EditFeedGroupActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // react only when the view loses focus
        if (!hasFocus) {
            activity.onInputFocusLost();
        }
    }
}
