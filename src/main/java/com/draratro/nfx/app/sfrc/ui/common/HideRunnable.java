package com.draratro.nfx.app.sfrc.ui.common;

/** Fades the indicator out when it was left alone long enough. */
class HideRunnable implements Runnable {
    private final HorizontalIndicatorView view;

    HideRunnable(HorizontalIndicatorView view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.fadeOut();
    }
}
