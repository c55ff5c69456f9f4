package com.draratro.nfx.app.sfrc.ui.drawer;

import android.view.animation.Animation;

/** When the menu icon has slid in, its notice badge shows if notices are unread. */
class SlideInAnimationListener implements Animation.AnimationListener {

    private final NavigationIcon icon;

    SlideInAnimationListener(NavigationIcon icon) {
        this.icon = icon;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        icon.updateNoticeVisibility();
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
