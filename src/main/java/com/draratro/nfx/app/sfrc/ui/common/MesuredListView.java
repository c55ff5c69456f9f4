/*
 * Measures a list view whose height fits its first items instead of filling the space it is
 * offered. onMeasure lets ListView measure first, then adds up the heights of at most six adapter
 * rows plus their dividers and reports that sum as the view's height. The sum is capped when the
 * parent gives a maximum. onTouch passes events to the list's own touch handling without consuming
 * them.
 */
package com.draratro.nfx.app.sfrc.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 独自の onMeasure() を実装したカスタムListView
 */
public class MesuredListView extends ListView implements View.OnTouchListener {
    public MesuredListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean result = super.dispatchTouchEvent(ev);
        return result;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's measurement runs first so that getMeasuredWidth() and getMeasuredHeight()
        // hold valid values for the final setMeasuredDimension call.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        // The mode and size both come from the height spec, so every branch below is decided by
        // the height constraint.
        int widthMode = MeasureSpec.getMode(heightMeasureSpec);
        int ViewHeight = MeasureSpec.getSize(heightMeasureSpec);
        int ViewListHeight = 0;

        // In AT_MOST and UNSPECIFIED modes the height is built from the rows; an empty or missing
        // adapter leaves it at 0.
        if (widthMode != MeasureSpec.EXACTLY) {
            int listCount = 0;
            ListAdapter adapter = getAdapter();
            if ((null != adapter) && (!adapter.isEmpty())) {
                listCount = adapter.getCount();
                LayoutParams layoutParams;

                // After the loop, i holds the number of rows measured, which the divider sum
                // needs.
                int i = 0;
                // 各リスト子Viewの高さを加算。
                // リストの表示項目の個数はハードコーディング
                while ((i < listCount) && (i < 6)) {
                    // Each row is inflated fresh with no recycled view, so measuring cost grows
                    // with row complexity.
                    View view = adapter.getView(i, null, this);
                    if (view instanceof ViewGroup) {
                        // ViewGroup rows are forced to wrap_content so that the row's own content
                        // decides its measured height.
                        layoutParams = (LayoutParams) view.getLayoutParams();
                        layoutParams.height = LayoutParams.WRAP_CONTENT;
                        layoutParams.width = LayoutParams.WRAP_CONTENT;
                        view.setLayoutParams(layoutParams);
                    }
                    view.measure(widthMeasureSpec, heightMeasureSpec);
                    ViewListHeight += view.getMeasuredHeight();
                    i++;
                }
                // One divider is counted per measured row: for example, three 40px rows with a 2px
                // divider give 120 + 6 = 126.
                ViewListHeight += getDividerHeight() * i;
            }

            // Only AT_MOST clamps to the offered size; in UNSPECIFIED mode the full row sum is
            // kept.
            if ((widthMode == MeasureSpec.AT_MOST) && (ViewListHeight > ViewHeight)) {
                if (ViewListHeight > ViewHeight)
                    ViewListHeight = ViewHeight;
            }
        } else {
            // In EXACTLY mode the height that ListView already measured is kept.
            ViewListHeight = getMeasuredHeight();
        }

        setMeasuredDimension(getMeasuredWidth(), ViewListHeight);
    }

    /**
     * Returning false leaves the event unconsumed, so other listeners and the default dispatch
     * still see it after the list has handled it.
     */
    @Override
    public boolean onTouch(View v, MotionEvent event) {
        super.onTouchEvent(event);
        return false;
    }
}
