/*
 * ListView with a pull-down refresh header and a multi-state footer, reporting to an
 * OverScrollListener. A touch-down in onInterceptTouchEvent records the start point and clears
 * queued handler messages. While position 0 is first visible, moves in dispatchTouchEvent resize
 * the header through setHeaderHeight, which arms canRefresh once the pull reaches
 * overScrollDistance. Release or cancel goes to handleRelease, which may start a refresh and posts
 * a message to RefreshHandler, and finishRefreshing ends the refresh. The list is its own scroll
 * listener: onScroll fires load-more at the bottom and direction callbacks from an offset rebuilt
 * out of remembered row heights.
 */
package com.draratro.nfx.app.sfrc.ui.common;

import android.content.Context;
import android.os.Message;
import android.util.AttributeSet;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.draratro.nfx.app.sfrc.R;
import com.draratro.nfx.app.sfrc.SocialifeApplication;
import com.draratro.nfx.app.sfrc.ui.ScreenManager;
import com.draratro.nfx.app.sfrc.util.Logger;

public class OverScrollListView extends ListView implements
        View.OnClickListener, AbsListView.OnScrollListener {
    /**
     * Message codes for refreshHandler. handleRelease and finishRefreshing send them with a header
     * height in arg1, and a touch-down removes any still queued.
     */
    private final static int MSG_IDX_OVERSCROLL_SET_ZERO = 0;
    private final static int MSG_IDX_OVERSCROLL_SET_HEADER = 1;
    /**
     * Starts at construction time, so no direction callback can come within 200 ms of
     * construction.
     */
    private long lastScrollTime = System.currentTimeMillis();
    private float downY = 0;
    private float lastY = 0;
    /**
     * Layout height of the header view captured at touch-down; drag heights are added to it.
     */
    private int headerHeightStart = 0;
    private RefreshHandler refreshHandler;
    private OverScrollListener overScrolledListener;
    /**
     * First visible position at the previous onScroll call; direction callbacks fire only while it
     * stays the same.
     */
    private int lastFirstVisible;
    /**
     * Latched true when the bottom is reached, so onLoadMore fires once per arrival. Cleared when
     * the list leaves the bottom or through setVisibleBottomItem.
     */
    private boolean visibleBottomItem;
    private View headerLoadingLayout;
    private TextView headerText;
    /**
     * Pull depth in pixels at which a release starts a refresh. It is also how far the loading
     * layout is shifted up at header height 0.
     */
    int overScrollDistance = 0;
    /**
     * Set by handleRelease when a refresh starts and cleared by finishRefreshing. While it is set,
     * canRefresh is frozen and every release posts the header message.
     */
    boolean refreshing = false;
    private boolean canRefresh = false;
    private View emptyText;
    private View errorView;
    private View twitterFooter;
    private View footerView;
    private View footerLoadingLayout;
    private View headerView;
    private View keywordFooter;
    private TextView keywordText;
    /**
     * When false, touches go to ListView unchanged and the header is forced back to height 0.
     */
    private boolean allowOverScroll = true;
    private int touchSlop;
    /**
     * Set during an upward move while the first two rows sit at the top. Cleared by a downward
     * move at the top or by handleRelease; nothing but its own setting condition reads it.
     */
    private boolean pendingEdge;
    // measured row heights by position, used to compute the scroll offset
    private SparseIntArray itemHeights = new SparseIntArray();
    /**
     * Pixel distance of the viewport from the top of the list, rebuilt in onScroll.
     */
    protected int scrollOffset;

    public OverScrollListView(final Context context) {
        super(context);
        initViews();
    }

    public OverScrollListView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        initViews();
    }

    public OverScrollListView(final Context context, final AttributeSet attrs,
            final int defStyle) {
        super(context, attrs, defStyle);
        initViews();
    }

    private void initViews() {
        LayoutInflater inflater = (LayoutInflater) getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        refreshHandler = new RefreshHandler(this, (byte) 0);
        overScrollDistance = getResources().getDimensionPixelSize(
                R.dimen.over_scroll_distance);
        // Header and footer are inflated without a parent. Their child ids overlap, so each lookup
        // is made inside its own layout.
        headerView = inflater.inflate(R.layout.common_portrait_list_header_layout, null);
        headerLoadingLayout = headerView.findViewById(R.id.stream_loading_layout);
        footerView = inflater.inflate(R.layout.common_portrait_list_footer_layout, null);
        footerLoadingLayout = footerView.findViewById(R.id.stream_loading_layout);
        headerText = (TextView) headerView.findViewById(R.id.stream_loading_text);
        emptyText = footerView.findViewById(R.id.stream_empty_text);
        errorView = footerView.findViewById(R.id.stream_error);
        twitterFooter = footerView.findViewById(R.id.twitter_footer);
        keywordFooter = footerView.findViewById(R.id.mykeyword_footer);
        keywordText = (TextView) footerView.findViewById(R.id.mykeyword_text);
        final ViewConfiguration configuration = ViewConfiguration
                .get(getContext());
        //
        touchSlop = configuration.getScaledTouchSlop();
        //
        Logger.d(this, "overscroll mode = " + getOverScrollMode());
        // With overscroll disabled the header is never attached, but setHeaderHeight still updates
        // its loading layout.
        if (getOverScrollMode() != View.OVER_SCROLL_NEVER) {
            addHeaderView(headerView, null, false);
        }
        //
        addFooterView(footerView, null, true);
        // Starts collapsed: the loading layout is hidden and shifted up by overScrollDistance.
        setHeaderHeight(0);
        //
        setOnScrollListener(this);
        // Footer clicks go to onClick, which acts only in the error and twitter-footer states.
        footerView.setOnClickListener(this);
    }

    public void setOnOverScrolledListener(OverScrollListener listener) {
        overScrolledListener = listener;
    }

    public void setAllowOverScroll(boolean allow) {
        allowOverScroll = allow;
    }

    /**
     * Does nothing unless a refresh is running. The header message carries overScrollDistance and
     * is not queued a second time.
     */
    public final void finishRefreshing() {
        Logger.d(this, "finishRefreshing");
        if (refreshing) {
            refreshing = false;
            headerText.setText(R.string.skim_update);
            if (! refreshHandler.hasMessages(MSG_IDX_OVERSCROLL_SET_HEADER)) {
                Message msg = refreshHandler.obtainMessage(
                        MSG_IDX_OVERSCROLL_SET_HEADER, overScrollDistance, 0);
                refreshHandler.sendMessage(msg);
            }
        }
    }

    /**
     * Each show method makes the footer visible with exactly one part shown: loading, empty text,
     * error, twitter footer or keyword footer.
     */
    public final void showFooterLoading() {
        footerView.setVisibility(VISIBLE);
        footerLoadingLayout.setVisibility(VISIBLE);
        emptyText.setVisibility(View.GONE);
        errorView.setVisibility(View.GONE);
        twitterFooter.setVisibility(View.GONE);
        keywordFooter.setVisibility(View.GONE);
    }

    /**
     * Only the footer and its loading layout are hidden; the other parts keep their own
     * visibility.
     */
    public final void hideFooter() {
        footerView.setVisibility(View.GONE);
        footerLoadingLayout.setVisibility(View.GONE);
    }

    public final void showEmptyState() {
        footerView.setVisibility(VISIBLE);
        footerLoadingLayout.setVisibility(GONE);
        emptyText.setVisibility(VISIBLE);
        errorView.setVisibility(GONE);
        twitterFooter.setVisibility(GONE);
        keywordFooter.setVisibility(View.GONE);
    }

    public final void showErrorState() {
        footerView.setVisibility(VISIBLE);
        footerLoadingLayout.setVisibility(GONE);
        emptyText.setVisibility(GONE);
        errorView.setVisibility(VISIBLE);
        twitterFooter.setVisibility(GONE);
        keywordFooter.setVisibility(View.GONE);
    }

    public final void showTwitterFooter() {
        footerView.setVisibility(VISIBLE);
        footerLoadingLayout.setVisibility(GONE);
        emptyText.setVisibility(GONE);
        errorView.setVisibility(GONE);
        twitterFooter.setVisibility(VISIBLE);
        keywordFooter.setVisibility(View.GONE);
    }

    public final void showKeywordFooter(final String text) {
        footerView.setVisibility(VISIBLE);
        footerLoadingLayout.setVisibility(GONE);
        emptyText.setVisibility(GONE);
        errorView.setVisibility(GONE);
        twitterFooter.setVisibility(GONE);
        keywordText.setText(text);
        keywordFooter.setVisibility(View.VISIBLE);
    }

    public int getFooterHeight() {
        // Returns 0 unless the footer is VISIBLE, so INVISIBLE and GONE both count as no height.
        return footerView.getVisibility() == View.VISIBLE ? footerView.getHeight() : 0;
    }

    @Override
    public void onClick(View v) {
        // In the error state a click retries: the footer switches to loading and onLoadMore is
        // called. Without a listener the click falls through to the twitter-footer check.
        if (overScrolledListener != null && errorView.getVisibility() == VISIBLE) {
            showFooterLoading();
            overScrolledListener.onLoadMore();
        } else if (twitterFooter.getVisibility() == VISIBLE) {
            // The browser opens only when the application does not restrict external browsing.
            if (!(SocialifeApplication.from(getContext().getApplicationContext()))
                    .isExternalBrowsingRestricted()) {
                ScreenManager.openExternalBrowser(getContext(), "https://twitter.com/");
            }
        }
    }

    public final void hideEmptyText() {
        emptyText.setVisibility(GONE);
    }

    public final void hideErrorState() {
        errorView.setVisibility(GONE);
    }

    public final void hideTwitterFooter() {
        twitterFooter.setVisibility(GONE);
    }

    public final void hideKeywordFooter() {
        keywordFooter.setVisibility(View.GONE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Clearing queued messages here means messages from an earlier release are not
                // handled during the new gesture.
                refreshHandler.removeMessages(MSG_IDX_OVERSCROLL_SET_ZERO);
                refreshHandler.removeMessages(MSG_IDX_OVERSCROLL_SET_HEADER);
                downY = ev.getY();
                lastY = downY;
                // headerHeightStart keeps its previous value when the header has no layout params.
                if (headerView.getLayoutParams() != null) {
                    headerHeightStart = headerView.getLayoutParams().height;
                }
                break;
            default:
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // While overscroll is off the header is reset on every event, so a partly pulled header
        // collapses.
        if (!allowOverScroll) {
            setHeaderHeight(0);
            return super.onTouchEvent(ev);
        }
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                break;
            // Cancel is handled in dispatchTouchEvent, so only the up action reaches handleRelease
            // from here.
            case MotionEvent.ACTION_UP:
                handleRelease(ev);
                break;
            default:
                break;
        }
        return super.onTouchEvent(ev);
    }

    private void handleRelease(MotionEvent ev) {
        // If armed and idle, it starts a refresh and posts the header message. If idle and unarmed
        // with the first child top at 0, it posts the zero message. If already refreshing, it
        // posts the header message; otherwise nothing is sent. arg1 is the release depth: start 0,
        // down at 100 and up at 260 give 80.
        if (!refreshing) {
            if (canRefresh) { // 刷新
                Logger.d(this, "startRefreshing");
                headerText.setText(R.string.skim_updating);
                // refreshing is set before onRefresh runs, so a listener that calls
                // finishRefreshing synchronously finds it set.
                refreshing = true;
                if (overScrolledListener != null) {
                    overScrolledListener.onRefresh();
                }
                Message msg = refreshHandler.obtainMessage(
                        MSG_IDX_OVERSCROLL_SET_HEADER,
                        headerHeightStart + (int)(ev.getY() - downY) / 2,
                        0);
                refreshHandler.sendMessage(msg);
            }
            else if (getChildCount() > 0 && getChildAt(0).getTop() == 0) {
                Message msg = refreshHandler.obtainMessage(
                        MSG_IDX_OVERSCROLL_SET_ZERO,
                        headerHeightStart + (int)(ev.getY() - downY) / 2,
                        0);
                refreshHandler.sendMessage(msg);
            }
        }
        else {
            Message msg = refreshHandler.obtainMessage(
                    MSG_IDX_OVERSCROLL_SET_HEADER,
                    headerHeightStart + (int)(ev.getY() - downY) / 2,
                    0);
            refreshHandler.sendMessage(msg);
        }

        // Every release or cancel clears the edge flag.
        pendingEdge = false;
    }

    @Override
    public boolean performItemClick(View view, int position, long id) {
        return super.performItemClick(view, position, id);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        boolean bDispatch = false;
        if (!allowOverScroll) {
            bDispatch = super.dispatchTouchEvent(ev);
        }
        else {
            // Header resizing happens only on moves while position 0 is first visible. The height
            // is half the distance from touch-down plus headerHeightStart, clamped at 0.
            if (ev.getAction() == MotionEvent.ACTION_MOVE
                    && getFirstVisiblePosition() == 0) {
                float offset = ev.getY() - lastY;
                int headerHeight = (int)(ev.getY() - downY) / 2
                        + headerHeightStart;
                if (headerHeight < 0) {
                    headerHeight = 0;
                }

                // Moves inside touch slop do not resize the header. With a slop of 16, a drag from
                // 100 to 150 sets height 25.
                if (Math.abs(downY - ev.getY()) > touchSlop) {
                    setHeaderHeight(headerHeight);

                    // offset is the change since the previous move; a positive value means the
                    // finger moved down.
                    if (offset > 0) {
                        if (getChildCount() > 0 && getChildAt(0).getTop() == 0) {
                            pendingEdge = false;
                        }
                    }
                    else if (offset < 0) {
                        // getChildAt(1) returns null when only one child is laid out.
                        if (getChildCount() > 0
                                && getChildAt(0).getTop() == 0
                                && getChildAt(1) != null
                                && getChildAt(1).getTop() <= 1
                                && ! pendingEdge) {
                            pendingEdge = true;
                        }
                    }
                }
                // lastY follows every move at position 0, including moves inside touch slop.
                lastY = ev.getY();

            }
            else if (ev.getAction() == MotionEvent.ACTION_CANCEL) {
                // A cancelled gesture is settled the same way as a release.
                handleRelease(ev);
            }
            // Exceptions from ListView dispatch are logged and swallowed, and the event is then
            // reported as unhandled.
            try {
                bDispatch = super.dispatchTouchEvent(ev);
            }
            catch (Exception e) {
                e.printStackTrace();
                Logger.e(this, "Exception cached in OverScrollListView");
            }
        }
        return bDispatch;
    }

    public void setHeaderHeight(int height) {
        // Heights of 0 or 1 hide the loading layout.
        if (height <= 1) {
            headerLoadingLayout.setVisibility(View.GONE);
        }
        else {
            headerLoadingLayout.setVisibility(View.VISIBLE);
        }
        // The cast requires the loading layout to sit in a FrameLayout. Missing params are
        // replaced with match-parent width and wrap-content height.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) headerLoadingLayout.getLayoutParams();
        if (params == null) {
            params = new FrameLayout.LayoutParams(-1, -2);
        }
        // The top margin is height minus overScrollDistance, so it reaches 0 when height equals
        // overScrollDistance. With a distance of 120 and a height of 50, the margin is -70.
        params.topMargin = -overScrollDistance + height;
        // set to headerLoading

        headerLoadingLayout.setLayoutParams(params);
        // canRefresh follows the threshold only while idle; during a refresh it keeps its last
        // value.
        if (!refreshing) {

            if (height >= overScrollDistance) {
                if (!canRefresh) {
                    canRefresh = true;
                }
            }
            else {
                if (canRefresh) {
                    canRefresh = false;
                }
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        // Lists that hold only header and footer rows trigger neither load-more nor direction
        // callbacks.
        if (totalItemCount > getFooterViewsCount() + getHeaderViewsCount()) {
            // The bottom counts only while the footer loading layout is not GONE, so hiding it
            // stops load-more calls.
            if (totalItemCount - visibleItemCount == firstVisibleItem
                    && footerLoadingLayout.getVisibility() != View.GONE) { // reach the bottom

                if (! visibleBottomItem && overScrolledListener != null) {
                    overScrolledListener.onLoadMore();
                }
                visibleBottomItem = true;
            }
            else {
                // The offset is the hidden part of the first visible row plus the stored heights
                // of all earlier positions, and positions never stored add 0. With heights 100,
                // 120 and 80 for positions 0 to 2 and row 3 at top -30, the offset is 330.
                ListView listView = (ListView) view;
                View row = listView.getChildAt(0);
                if (row != null) {
                    int top = -row.getTop();
                    int position = listView.getFirstVisiblePosition();
                    itemHeights.put(position, row.getHeight());

                    for (int i = 0; i < position; i++) {
                        top += itemHeights.get(i);
                    }

                    // Directions are compared only when the first visible position is unchanged,
                    // at most once per 200 ms. A growing offset reports onScrollDown and a
                    // shrinking one onScrollUp, and the offset is updated even when no callback
                    // fires.
                    if (position == lastFirstVisible) {
                        int oldTop = scrollOffset;
                        if (overScrolledListener != null
                                && lastScrollTime + 200 <= System.currentTimeMillis()) {
                            if (oldTop < top) {
                                overScrolledListener.onScrollDown();
                                lastScrollTime = System.currentTimeMillis();
                            }
                            else if (oldTop > top) {
                                overScrolledListener.onScrollUp();
                                lastScrollTime = System.currentTimeMillis();
                            }
                        }
                    }
                    scrollOffset = top;
                    lastFirstVisible = position;

                }
                // Leaving the bottom re-arms onLoadMore.
                visibleBottomItem = false;
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }

    /**
     * Setting false re-arms onLoadMore for the next arrival at the bottom. Setting true suppresses
     * it until the list leaves the bottom.
     */
    public void setVisibleBottomItem(final boolean visible) {
        visibleBottomItem = visible;
    }

    public final boolean isVisibleBottomItem() {
        return visibleBottomItem;
    }

    /**
     * Requires emptyText to be a ViewGroup whose second child is a TextView.
     */
    public void setEmptyText(String text) {
        ((TextView) ((ViewGroup) emptyText).getChildAt(1)).setText(text);
    }
}
