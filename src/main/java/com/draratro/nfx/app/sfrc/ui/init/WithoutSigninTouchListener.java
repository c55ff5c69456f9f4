/*
 * Gives the "without sign-in" text a pressed look by setting the underline paint flag on the given
 * TextView while a touch is down and clearing it when the touch ends.
 */
package com.draratro.nfx.app.sfrc.ui.init;

import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

/** Underlines the "without sign-in" text while it is pressed. */
class WithoutSigninTouchListener implements View.OnTouchListener {

    private final LoginSigninActivity activity;
    private final TextView textView;

    WithoutSigninTouchListener(LoginSigninActivity activity, TextView textView) {
        this.activity = activity;
        this.textView = textView;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // Flags are read fresh on each event, and only the underline bit is changed, so other
        // paint flags on the view keep their values.
        int flags = textView.getPaintFlags();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                textView.setPaintFlags(flags | android.graphics.Paint.UNDERLINE_TEXT_FLAG);
                break;
            // ACTION_CANCEL is handled like ACTION_UP, so a touch taken away by a parent does not
            // leave the text underlined.
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                textView.setPaintFlags(flags & ~android.graphics.Paint.UNDERLINE_TEXT_FLAG);
                break;
            default:
                break;
        }
        // Returning false leaves the event unconsumed, so the view's click handling still receives
        // the tap.
        return false;
    }
}
