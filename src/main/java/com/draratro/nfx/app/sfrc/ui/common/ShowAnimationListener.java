/*
 * Animation.AnimationListener that holds one HorizontalIndicatorView and calls its show() from
 * onAnimationEnd; start and repeat events do nothing, so a repeating animation shows the view only
 * when it ends.
 */
package com.draratro.nfx.app.sfrc.ui.common;

import android.view.animation.Animation;

/** At the end of the fade-in the indicator is fully shown. */
class ShowAnimationListener implements Animation.AnimationListener {
    private final HorizontalIndicatorView view;

    ShowAnimationListener(HorizontalIndicatorView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.show();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
