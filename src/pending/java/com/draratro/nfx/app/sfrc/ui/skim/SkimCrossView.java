/*
 * Frame layout that inflates the skim list layout into itself and hands every data, scroll, footer
 * and lifecycle call to a layout chosen once at construction. A tablet resource flag picks the
 * tablet layout, otherwise the phone layout, and the current orientation is captured at the same
 * time. Both constructors create the scroll helper before init runs, and the layout is set for the
 * life of the view, so each public method delegates without a null check.
 */
package com.draratro.nfx.app.sfrc.ui.skim;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.draratro.nfx.app.sfrc.R;
import com.draratro.nfx.app.sfrc.ui.common.OverScrollListener;
import com.draratro.nfx.app.sfrc.util.Logger;

public class SkimCrossView extends FrameLayout {

    /**
     * These fields are package-private, so other classes in this package can reach them.
     */
    boolean isLandscape;
    CrossEventListener eventListener;
    private CrossLayout layout;
    OverScrollListener controller;

    public SkimCrossView(Context context) {
        super(context);
        controller =  new CrossViewHelper(this);
        init(context);
    }

    public SkimCrossView(Context context, AttributeSet attrs) {
        super(context, attrs);
        controller =  new CrossViewHelper(this);
        init(context);
    }

    private void init(Context context) {
        ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE))
            .inflate(R.layout.skim_list_layout, this);
        // Orientation value 2 is Configuration.ORIENTATION_LANDSCAPE; it is read once here, and
        // setLayoutMode passes a mode to the layout without touching this field.
        isLandscape = 2 == this.getResources().getConfiguration().orientation;

        layout = getResources().getBoolean(R.bool.is_tablet)?
                new TabletCrossLayout(this) : new PhoneCrossLayout(this);
    }

    /**
     * A null listener is rejected with IllegalArgumentException rather than clearing the current
     * one.
     */
    public void setEventListener(CrossEventListener listener) {
        if (listener == null) {
            throw new IllegalArgumentException();
        }
        eventListener = listener;
    }

    /**
     * Null data is rejected before reaching the layout; the gap is passed through unchanged.
     */
    public final void setData(SkimData data, int gap) {
        if (data == null) {
            throw new IllegalArgumentException();
        }
        layout.setData(data, gap);
    }

    /**
     * Prepend and append share the same null check and log the count before delegating.
     */
    public final void preparePrependView(SkimData data, int prependCount) {
        if (data == null) {
            throw new IllegalArgumentException();
        }
        Logger.debug(this, "preparePrependView : prependCount = " + prependCount);
        layout.preparePrependView(data, prependCount);
    }

    public final void prepareAppendView(SkimData data, int appendCount) {
        if (data == null) {
            throw new IllegalArgumentException();
        }
        Logger.debug(this, "prepareAppendView : appendCount  = " + appendCount);
        layout.prepareAppendView(data, appendCount);
    }

    public final void setLayoutMode(boolean isLandscape) {
        layout.setLayoutMode(isLandscape);
    }

    public final void clear() {
        layout.clear();
    }

    public final void refresh() {
        layout.refresh();
    }

    public final void resetScroll() {
        layout.resetScroll();
    }

    public final void showFooter() {
        layout.showFooter();
    }

    public void setMyKeywordFooter(String text) {
        layout.setMyKeywordFooter(text);
    }

    public final void onPause() {
        layout.onPause();
    }

    public final void onResume() {
        layout.onResume();
    }

    public final void onDestroy() {
        layout.onDestroy();
    }

    public final void updatePosition() {
        Logger.debug(this, "updatePosition position = 0");
        layout.updatePosition();
    }

    public final void scrollToTop() {
        layout.scrollToTop();
    }

    public final void setPosition(int p) {
        layout.setPosition(p);
    }

    public final void release() {
        layout.release();
    }

}
