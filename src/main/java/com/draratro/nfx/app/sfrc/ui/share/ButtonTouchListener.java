/*
 * Passes every touch event on an enabled button to ComposerActivity.updateButtonBackground, which
 * sets the button's look from the event.
 */
package com.draratro.nfx.app.sfrc.ui.share;

import android.view.MotionEvent;
import android.view.View;

/** Highlights a button while it is pressed. */
class ButtonTouchListener implements View.OnTouchListener {

    private final ComposerActivity activity;

    ButtonTouchListener(ComposerActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (v.isEnabled()) {
            ComposerActivity.updateButtonBackground(activity, v, event);
        }
        // Returning false leaves the event unconsumed, so the button's own click handling still
        // runs.
        return false;
    }
}
