package com.draratro.nfx.app.sfrc.ui.common;

/** Hands the height a measure pass fell short by to the layout's listener, after the pass. */
class LayoutMeasureRunnable implements Runnable {
    private final DetectableOskLayout layout;
    private final int diff;

    LayoutMeasureRunnable(DetectableOskLayout layout, int diff) {
        this.layout = layout;
        this.diff = diff;
    }

    @Override
    public void run() {
        if (layout.listener != null) {
            layout.listener.onOskHeightChanged(diff);
        }
    }
}
