package com.draratro.nfx.app.sfrc.ui.share;

import android.view.View;
import android.widget.HorizontalScrollView;

import com.draratro.nfx.app.sfrc.R;

/** Scrolls the account area to its end once it is laid out, so the last names show. */
class AccountScrollRunnable implements Runnable {

    private final ComposerActivity activity;

    AccountScrollRunnable(ComposerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        View view = activity.findViewById(R.id.post_user_select_popup_area);
        if (view instanceof HorizontalScrollView) {
            ((HorizontalScrollView) view).fullScroll(View.FOCUS_RIGHT);
        }
    }
}
