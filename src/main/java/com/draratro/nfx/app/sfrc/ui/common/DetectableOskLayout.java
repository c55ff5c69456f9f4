/*
 * A LinearLayout that, on each measure pass, compares the height it is offered with the display
 * height minus the status bar, so a caller can tell when something such as an on-screen keyboard
 * shrinks it. The difference is wrapped in a runnable and posted to the view's handler rather than
 * handled during measuring, and only while a listener is set.
 */
package com.draratro.nfx.app.sfrc.ui.common;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class DetectableOskLayout extends LinearLayout {
    OskListener listener;

    public DetectableOskLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setListener(OskListener oskListener) {
        this.listener = oskListener;
    }
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int proposedHeight = MeasureSpec.getSize(heightMeasureSpec);
        // The context must be an Activity; any other context makes this cast throw
        // ClassCastException.
        Activity activity = (Activity) this.getContext();
        Rect rect = new Rect();
        // 基準ルートの取得
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // The top of the visible window frame is taken as the status bar height.
        int statusBarHeight = rect.top;
        // 端末サイズを取得
        int height = activity.getWindowManager().getDefaultDisplay().getHeight() - statusBarHeight;
        // For a 1920-pixel display with a 60-pixel status bar, height is 1860; an offered height
        // of 1100 gives 760, while 1860 gives 0.
        int diff = (height - proposedHeight);
        if (listener != null) {
            // 縮小か拡大か
            getHandler().post(new LayoutMeasureRunnable(this, diff));
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

    }

    /** Told, after each measure pass, how far the layout falls short of the visible height. */
    public interface OskListener {
        void onOskHeightChanged(int diff);
    }
}
