/*
 * A frame layout that inflates the headline list layout into itself and hands every call to a list
 * implementation chosen once at construction. The tablet variant is used when the is_tablet
 * boolean resource is true, and the phone variant otherwise. It holds only that implementation, so
 * ordering and null rules for the public methods are those of the chosen variant.
 */
package com.draratro.nfx.app.sfrc.ui.top;

import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.widget.FrameLayout;

import com.draratro.nfx.app.sfrc.R;
import com.draratro.nfx.app.sfrc.ad.AdArea2;
import com.draratro.nfx.app.sfrc.ui.SocialifeActivity;
import com.draratro.nfx.app.sfrc.ui.common.OverScrollListener;

/**
 * View部分の実態
 * タブレットかどうかで TabletHeadlineListImpl / PhoneHeadlineListImpl を切り替える
 */
public class HeadlineCrossView extends FrameLayout {

    /**
     * Set by setupView from every constructor, so it is non-null once construction finishes.
     */
    private HeadlineListImpl listImpl;

    public HeadlineCrossView(final Context context) {
        super(context);

        setupView(context);
    }

    public HeadlineCrossView(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        setupView(context);
    }

    public HeadlineCrossView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);

        setupView(context);
    }

    /**
     * The context is cast to SocialifeActivity to reach its layout inflater, so a
     * ClassCastException is thrown for any other kind of context.
     */
    private void setupView(final Context context) {
        ((SocialifeActivity)context).getLayoutInflater().inflate(R.layout.top_cross_list_layout, this);

        final Resources resource = getResources();
        // Inflation happens first, so the chosen implementation receives this view with its child
        // layout already attached.
        listImpl = resource.getBoolean(R.bool.is_tablet) ? new TabletHeadlineListImpl(this) : new PhoneHeadlineListImpl(this);
    }

    /**
     * HeadlineData データのセット
     */
    public final void setData(final HeadlineData data) {
        listImpl.setData(data);
    }

    public final void refresh() {
        listImpl.refresh();
    }

    /**
     * スクロール触った時のリスナーセット
     */
    public void setOverScrollListener(final OverScrollListener listener) {
        listImpl.setOverScrollListener(listener);
    }

    /**
     * スクロール状況のリスナーセット
     */
    public void setEventListener(final HeadlineVisibilityListener l) {
        listImpl.setEventListener(l);
    }

    /**
     * 広告のセット
     */
    public final void setAds(final AdArea2 ad_slot_1, final AdArea2 ad_slot_2, SparseArray adContainers) {
        listImpl.setAds(ad_slot_1, ad_slot_2, adContainers);
    }

    /**
     * 各種更新停止
     */
    public final void stopUpdates() {
        listImpl.stopUpdates();
    }

    /**
     * 各種更新開始
     */
    public final void startUpdates() {
        listImpl.startUpdates();
    }

    /**
     * リソース解放
     */
    public final void release() {
        listImpl.release();
    }

    public void setHeadlineResumed(final boolean resumed) {
        listImpl.setHeadlineResumed(resumed);
    }

    public void setHeadlineForeground(final boolean foreground) {
        listImpl.setHeadlineForeground(foreground);
    }

    public final void scrollToPosition(final int position) {
        listImpl.scrollToPosition(position);
    }

    /**
     * 裏の再読込
     */
    public final void reload() {
        listImpl.reload();
    }

    public void setPosition(final int position) {
        listImpl.setPosition(position);
    }
}
