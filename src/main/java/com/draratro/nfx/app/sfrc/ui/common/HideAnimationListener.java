package com.draratro.nfx.app.sfrc.ui.common;

import android.view.animation.Animation;

/** At the end of the fade-out the indicator is hidden and may animate again. */
class HideAnimationListener implements Animation.AnimationListener {
    private final HorizontalIndicatorView view;

    HideAnimationListener(HorizontalIndicatorView view) {
        this.view = view;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.clearAnimation();
        view.setAlpha(0f);
        view.animating = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
