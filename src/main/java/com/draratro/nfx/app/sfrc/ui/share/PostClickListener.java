/*
 * Guards the post button against repeated taps with the activity's touchDown flag.
 */
package com.draratro.nfx.app.sfrc.ui.share;

import android.view.View;

/** Posts the text to the checked accounts (once per tap). */
class PostClickListener implements View.OnClickListener {

    private final ComposerActivity activity;

    PostClickListener(ComposerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        // This listener never clears touchDown itself, so later taps are ignored while the flag
        // stays set.
        if (activity.touchDown) {
            return;
        }
        activity.touchDown = true;
        // Disabled before sending, so the button looks inactive while the posts are under way.
        ComposerActivity.disablePostButton(activity);
        ComposerActivity.sendPost(activity);
    }
}
