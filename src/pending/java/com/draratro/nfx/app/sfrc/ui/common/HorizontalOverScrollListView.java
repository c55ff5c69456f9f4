/*
 * A horizontal list with pull-to-refresh at its left edge and a footer at its right edge that can
 * show one of several states. onInterceptTouchEvent records where a drag starts.
 * dispatchTouchEvent widens the header's loading layout by half the drag distance while the list
 * is at position 0. On release or cancel, handleRelease posts a message to OverScrollHandler that
 * settles or closes the header. readyToRefresh and refreshing link setHeaderWidth, handleRelease
 * and finishRefreshing, and onScroll fires onLoadMore once per arrival at the end and tracks the
 * pixel offset from the start.
 */
package com.draratro.nfx.app.sfrc.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draratro.nfx.app.sfrc.R;
import com.draratro.nfx.app.sfrc.SocialifeApplication;
import com.draratro.nfx.app.sfrc.ui.ScreenManager;
import com.draratro.nfx.app.sfrc.ui.widget.AbsHorizontalListView;
import com.draratro.nfx.app.sfrc.ui.widget.HorizontalListView;
import com.draratro.nfx.app.sfrc.ui.widget.FixedViewInfo;
import com.draratro.nfx.app.sfrc.ui.widget.HorizontalScrollListener;
import com.draratro.nfx.app.sfrc.util.DeviceUtil;
import com.draratro.nfx.app.sfrc.util.Logger;

public class HorizontalOverScrollListView extends HorizontalListView implements HorizontalScrollListener, View.OnClickListener {

    /**
     * X of the current gesture's ACTION_DOWN; each header width is (currentX - touchDownX) / 2 +
     * headerWidthBase.
     */
    private float touchDownX = 0;

    /**
     * X of the previous move, used only to tell the drag direction.
     */
    private float lastTouchX = 0;

    /**
     * Header view layout width at touch down, so a drag that starts with the header already open
     * continues from that width.
     */
    private int headerWidthBase = 0;

    private OverScrollListener overScrollListener;

    boolean refreshing;

    /**
     * Pixel threshold from a dimension resource: the header width at which a release starts a
     * refresh, and the offset used to park the loading layout off the left edge.
     */
    int overScrollDistance;

    private boolean allowOverScroll = true;

    private OverScrollHandler overScrollHandler;

    /**
     * True, outside a refresh, while the header is at least overScrollDistance wide; handleRelease
     * reads it to decide whether to refresh.
     */
    private boolean readyToRefresh;

    private View headerView;

    private View headerLoadingLayout;

    private View footerView;

    private View footerLoadingLayout;

    private TextView headerLoadingText;

    private View footerEmptyText;

    private View footerErrorView;

    private View twitterFooter;

    private View myKeywordFooter;

    private TextView myKeywordText;

    // フッターのスクロールトリガー
    private boolean visibleBottomItem;

    // 先頭からのスクロール位置
    protected int scrollOffset;

    /**
     * Widths of items seen at the first visible position, keyed by adapter position; onScroll sums
     * them to get scrollOffset.
     */
    private SparseIntArray itemWidths = new SparseIntArray();

    /**
     * Set when a leftward drag finds the first two children at the left edge; cleared by rightward
     * drags at the start and by every release.
     */
    private boolean reachedStart;

    public HorizontalOverScrollListView(Context context) {
        super(context);
        initViews();
    }

    public HorizontalOverScrollListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public HorizontalOverScrollListView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) getContext().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        overScrollHandler = new OverScrollHandler(this);
        overScrollDistance = getResources().getDimensionPixelSize(R.dimen.over_scroll_distance);
        headerView = inflater.inflate(R.layout.common_landscape_list_header_layout, null);
        headerLoadingLayout = headerView.findViewById(R.id.stream_loading_layout);
        footerView = inflater.inflate(R.layout.common_landscape_list_footer_layout, null);
        footerLoadingLayout = footerView.findViewById(R.id.stream_loading_layout);
        headerLoadingText = (TextView) headerView.findViewById(R.id.stream_loading_text);
        footerEmptyText = footerView.findViewById(R.id.stream_empty_text);
        footerErrorView = footerView.findViewById(R.id.stream_error);
        twitterFooter = footerView.findViewById(R.id.twitter_footer);
        myKeywordFooter = footerView.findViewById(R.id.mykeyword_footer);
        myKeywordText = (TextView) footerView.findViewById(R.id.mykeyword_text);

        Logger.debug(this, "overscroll mode = " + getOverScrollMode());
        // The header goes through addHeaderView, while the footer is added straight to
        // footerViewInfos as a non-selectable entry.
        addHeaderView(headerView, false);

        // フッターを選択不可として登録する
        FixedViewInfo footerInfo = new FixedViewInfo(this);
        footerInfo.view = footerView;
        footerInfo.data = null;
        footerInfo.isSelectable = false;
        footerViewInfos.add(footerInfo);
        // If an adapter and observer already exist, onChanged is fired after the footer entry is
        // added.
        if(adapter != null && dataSetObserver != null) {
            dataSetObserver.onChanged();
        }

        // Width 0 hides the loading layout and parks it overScrollDistance pixels to the left.
        setHeaderWidth(0);
        setOnScrollListener(this);
        footerView.setOnClickListener(this);
    }

    public void setOnOverScrolledListener(OverScrollListener listener) {
        overScrollListener = listener;
    }

    public void setAllowOverScroll(boolean allow) {
        allowOverScroll = allow;
    }

    /**
     * Does nothing unless a refresh is running. The header is sent back with arg1 set to
     * overScrollDistance, and no second message is queued while one is pending.
     */
    public final void finishRefreshing() {
        Logger.debug(this, "finishRefreshing");
        if(refreshing) {
            refreshing = false;
            headerLoadingText.setText(R.string.skim_update);
            // 1: ヘッダーを更新中の位置へ戻すメッセージ
            if(!overScrollHandler.hasMessages(1)) {
                overScrollHandler.sendMessage(overScrollHandler.obtainMessage(1, overScrollDistance, 0));
            }
        }
    }

    public final void showFooterLoading() {
        footerView.setVisibility(View.VISIBLE);
        footerLoadingLayout.setVisibility(View.VISIBLE);
        footerEmptyText.setVisibility(View.GONE);
        footerErrorView.setVisibility(View.GONE);
        twitterFooter.setVisibility(View.GONE);
        myKeywordFooter.setVisibility(View.GONE);

    }

    /**
     * Hides the whole footer, so getFooterWidth returns 0, and onScroll stops firing onLoadMore
     * because the loading layout is GONE.
     */
    public final void hideFooterLoading() {
        footerView.setVisibility(View.GONE);
        footerLoadingLayout.setVisibility(View.GONE);
    }

    /**
     * Each show method makes the footer visible with exactly one child shown. The empty text is
     * sized to the longer display side so it spans the screen in either orientation;
     * hideFooterEmpty restores MATCH_PARENT.
     */
    public final void showFooterEmpty() {
        footerView.setVisibility(View.VISIBLE);
        footerLoadingLayout.setVisibility(View.GONE);
        footerEmptyText.setVisibility(View.VISIBLE);
        footerErrorView.setVisibility(View.GONE);
        twitterFooter.setVisibility(View.GONE);
        myKeywordFooter.setVisibility(View.GONE);
        final int width = DeviceUtil.getDisplayWidth(getContext());
        final int height = DeviceUtil.getDisplayHeight(getContext());
        final int maxSize = width < height ? height : width;
        footerEmptyText.setLayoutParams(new RelativeLayout.LayoutParams(maxSize, RelativeLayout.LayoutParams.MATCH_PARENT));
    }

    public final void showFooterError() {
        footerView.setVisibility(View.VISIBLE);
        footerLoadingLayout.setVisibility(View.GONE);
        footerEmptyText.setVisibility(View.GONE);
        footerErrorView.setVisibility(View.VISIBLE);
        twitterFooter.setVisibility(View.GONE);
        myKeywordFooter.setVisibility(View.GONE);
    }

    public final void showTwitterFooter() {
        footerView.setVisibility(View.VISIBLE);
        footerLoadingLayout.setVisibility(View.GONE);
        footerEmptyText.setVisibility(View.GONE);
        footerErrorView.setVisibility(View.GONE);
        twitterFooter.setVisibility(View.VISIBLE);
        myKeywordFooter.setVisibility(View.GONE);

    }

    public final void showMyKeyword(String keyword) {
        footerView.setVisibility(View.VISIBLE);
        footerLoadingLayout.setVisibility(View.GONE);
        footerEmptyText.setVisibility(View.GONE);
        footerErrorView.setVisibility(View.GONE);
        twitterFooter.setVisibility(View.GONE);
        myKeywordText.setText(keyword);
        myKeywordFooter.setVisibility(View.VISIBLE);
    }


    /**
     * Zero unless the footer is VISIBLE, so a GONE or INVISIBLE footer adds no width.
     */
    public int getFooterWidth() {
        return footerView.getVisibility() == View.VISIBLE ? footerView.getWidth() : 0;
    }

    /**
     * A tap while the error view shows switches the footer to loading and calls onLoadMore. With
     * no listener that branch is skipped, and a visible twitterFooter opens the external browser
     * unless the application is in restricted mode.
     */
    @Override
    public void onClick(View v) {
        if(overScrollListener != null && footerErrorView.getVisibility() == View.VISIBLE) {
            showFooterLoading();
            overScrollListener.onLoadMore();
        } else if(twitterFooter.getVisibility() == View.VISIBLE && !(SocialifeApplication.from(getContext().getApplicationContext())).isRestrictedMode()) {
            ScreenManager.openExternalBrowser(getContext(), "https://twitter.com/");
        }
    }

    public final void hideFooterEmpty() {
        footerEmptyText.setVisibility(View.GONE);
        footerEmptyText.setLayoutParams(new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    }

    public final void hideFooterError() {
        footerErrorView.setVisibility(View.GONE);
    }

    public final void hideTwitterFooter() {
        twitterFooter.setVisibility(View.GONE);
    }

    public final void hideMyKeyword() {
        myKeywordFooter.setVisibility(View.GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if(!allowOverScroll) {
            return super.onInterceptTouchEvent(ev);
        }

        // Only ACTION_DOWN is handled here, since a down event reaches onInterceptTouchEvent
        // before any child; every event is still passed on to the list.
        switch(ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // 0: ヘッダーを閉じるメッセージ, 1: ヘッダーを更新中の位置へ戻すメッセージ
            overScrollHandler.removeMessages(0);
            // Cancelling both pending messages stops any header animation, so the new drag
            // controls the width.
            overScrollHandler.removeMessages(1);
            touchDownX = lastTouchX = ev.getX();
            if(headerView.getLayoutParams() != null) {
                headerWidthBase = headerView.getLayoutParams().width;
            }
            break;

        default:
            break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if(!allowOverScroll) {
            return super.onTouchEvent(ev);
        }
        switch(ev.getAction()) {
        // The release is handled before the list processes ACTION_UP; ACTION_CANCEL reaches
        // handleRelease from dispatchTouchEvent instead.
        case MotionEvent.ACTION_UP:
            handleRelease(ev);
            break;
        default:
            break;
        }

        return super.onTouchEvent(ev);
    }

    /**
     * arg1 of each message is the header width at release, half the drag plus headerWidthBase: a
     * 300 pixel drag from base 0 sends 150. A ready header starts a refresh and calls onRefresh,
     * and a header pulled short is closed only if the first child sits at the left edge. During a
     * refresh the header is always sent back to the refreshing position.
     */
    private void handleRelease(MotionEvent ev) {
        if(!refreshing) {
            if(readyToRefresh) {
                Logger.debug(this, "startRefreshing");
                headerLoadingText.setText(R.string.skim_updating);
                refreshing = true;
                if(overScrollListener != null) {
                    overScrollListener.onRefresh();
                }
                overScrollHandler.sendMessage(overScrollHandler.obtainMessage(1, (int) (ev.getX() - touchDownX) / 2 + headerWidthBase, 0));
            } else if(getChildCount() > 0 && getChildAt(0).getLeft() == 0) {
                overScrollHandler.sendMessage(overScrollHandler.obtainMessage(0, (int) (ev.getX() - touchDownX) / 2 + headerWidthBase, 0));
            }
        } else {
            overScrollHandler.sendMessage(overScrollHandler.obtainMessage(1, (int) (ev.getX() - touchDownX) / 2 + headerWidthBase, 0));
        }
        reachedStart = false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if(!allowOverScroll) {
            return super.dispatchTouchEvent(ev);
        }
        // Header tracking happens only while position 0 is the first visible item; moves further
        // into the list leave the header alone.
        if(ev.getAction() == MotionEvent.ACTION_MOVE && getFirstVisiblePosition() == 0) {
            float diffX = ev.getX() - lastTouchX;
            int headerWidth = (int) (ev.getX() - touchDownX) / 2 + headerWidthBase;
            // A leftward drag gives a negative width, which is clamped to 0 so the header never
            // goes below closed.
            headerWidth = headerWidth < 0 ? 0 : headerWidth;
            // Holds the horizontal distance from the down point and is compared with the system
            // touch slop, so small jitters do not change reachedStart.
            float touchSlop = Math.abs(touchDownX - ev.getX());
            ViewConfiguration touchConfig = ViewConfiguration.get(getContext());

            setHeaderWidth(headerWidth);

            if(touchSlop > touchConfig.getScaledTouchSlop()) {
                if(diffX > 0) {
                    if(getChildCount() > 0 && getChildAt(0).getLeft() == 0) {
                        reachedStart = false;
                    }
                } else if(diffX < 0) {
                    if(getChildCount() > 0 && getChildAt(0).getLeft() == 0 && getChildAt(1) != null && getChildAt(1).getLeft() <= 1 && !reachedStart) {
                        reachedStart = true;
                    }
                }
            }
            lastTouchX = ev.getX();
        } else if(ev.getAction() == MotionEvent.ACTION_CANCEL) {
            handleRelease(ev);
        }
        
        // Any exception from the list's dispatch is logged and swallowed, and the event is
        // reported as not consumed.
        try {
            return super.dispatchTouchEvent(ev);
        } catch (Exception e) {
            Logger.error(this, "Exception Catched on dispatchTouchEvent ");
            Logger.exception(e);
            return false;
        }
    }

    @Override
    public final boolean performItemClick(View view, int position, long id) {
        return super.performItemClick(view, position, id);
    }

    /**
     * The loading layout slides in from the left as the header widens: with overScrollDistance
     * 120, width 60 gives a left margin of -60, and at width 120 the margin reaches 0. Widths of 0
     * or 1 hide it.
     */
    public void setHeaderWidth(int headerWidth) {
        if(headerWidth <= 1) {
            headerLoadingLayout.setVisibility(View.GONE);
        } else {
            headerLoadingLayout.setVisibility(View.VISIBLE);
        }

        FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) headerLoadingLayout.getLayoutParams();
        if(param == null) {
            param = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT);
        }
        param.leftMargin = -overScrollDistance + headerWidth;
        headerLoadingLayout.setLayoutParams(param);

        // While refreshing, readyToRefresh keeps its value, so dragging during a refresh cannot
        // arm or disarm another one.
        if(!refreshing) {
            if(headerWidth >= overScrollDistance) {
                if(!readyToRefresh) {
                    readyToRefresh = true;
                }
            } else {
                if(readyToRefresh) {
                    readyToRefresh = false;
                }
            }
        }
    }

    @Override
    public void onScroll(AbsHorizontalListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // ヘッダーとフッターしかない場合は何もしない
        if(totalItemCount <= getFooterViewsCount() + getHeaderViewsCount()) {
            return;
        }

        // The last position is visible when first + visible equals total. visibleBottomItem stays
        // true until the list scrolls away from the end, so onLoadMore fires once per arrival, and
        // never while the loading layout is GONE.
        if(totalItemCount - visibleItemCount == firstVisibleItem && footerLoadingLayout.getVisibility() != View.GONE) {
            if(!visibleBottomItem && overScrollListener != null) {
                overScrollListener.onLoadMore();
            }
            visibleBottomItem = true;
        } else {
            // スクロール位置は先頭からの距離を記録
            HorizontalListView hv = (HorizontalListView) view;
            View v = hv.getChildAt(0);
            if(v != null) {
                // The offset is how far the first child is scrolled off plus the cached widths of
                // all earlier positions, with uncached ones counting 0. Example: widths 200 and
                // 180 at positions 0 and 1, and first visible 2 at left -50, give 430.
                int offset = -v.getLeft();
                itemWidths.put(hv.getFirstVisiblePosition(), v.getWidth());
                for(int ii = 0; ii < hv.getFirstVisiblePosition(); ii++) {
                    offset += itemWidths.get(ii);
                }
                scrollOffset = offset;
            }
            visibleBottomItem = false;
        }
    }

    @Override
    public void onScrollStateChanged(AbsHorizontalListView view, int mode) {
    }

    /**
     * Passing false lets the next arrival at the end fire onLoadMore again; passing true
     * suppresses it until the list scrolls away.
     */
    public void setVisibleBottomItem(boolean flag) {
        this.visibleBottomItem = flag;
    }

    public final boolean isVisibleBottomItem() {
        return visibleBottomItem;
    }
}
