/*
 * A ViewPager that turns the framework's page-change callbacks into higher-level notifications for
 * a SocialifePagerListener. It does this by driving a small state machine (ScrollState, held by
 * ScrollStateTracker) from onPageScrollStateChanged, onPageSelected and onPageScrolled. Touch
 * events pass through isSwipeAllowed, which can block one swipe direction, and then go to the
 * framework and to a gesture detector that reports horizontal flings to a SwipeGestureListener.
 * Programmatic setCurrentItem calls are accepted only while the machine is idle or in a jump;
 * before the jump starts, any notifications that are still pending for the previous jump are sent.
 * A reflected PageScroller fixes the duration of every page scroll, and an optional page
 * transformer is chosen from a styled attribute.
 */
package com.draratro.nfx.app.sfrc.ui.screen;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.os.Handler;
import android.os.Looper;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.Scroller;

import androidx.annotation.NonNull;
import androidx.core.view.GestureDetectorCompat;
import androidx.interpolator.view.animation.FastOutSlowInInterpolator;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.draratro.nfx.app.sfrc.AppResourceIds;
import com.draratro.nfx.app.sfrc.util.DebugLog;

import java.lang.reflect.Field;

/**
 * The fields below are shared by the touch handling, the page-change listener and the
 * setCurrentItem overrides, so all of them must run on the same thread.
 */
public class SocialifeViewPager extends ViewPager {

    /** ページング可否 */
    protected boolean pagingEnabled = true;

    /** Transformer定義 */
    private final CustomTransformer transformer;

    /** 現在のページ */
    private int currentPage;

    /** 直前のページ */
    private int previousPage;

    /** リスナー */
    private SocialifePagerListener pagerListener;

    /** スクローラ */
    private PageScroller scroller;

    /** スクロール状態 */
    private final ScrollStateTracker stateTracker = new ScrollStateTracker();

    /** 直前のタッチ座標 */
    private float lastTouchX = 0;

    /** 直前のオフセットピクセル */
    private int lastOffsetPixels = 0;

    /** タッチ開始時のビュー幅 */
    private int swipeWidth = 0;

    /** 許可するスワイプ方向 */
    private SwipeDirection swipeDirection = SwipeDirection.all;

    /** 選択予定のページ */
    private int lastSelectedPage;

    /**
     * Fed from onTouchEvent only while paging is enabled; it feeds SwipeGestureDetector.
     */
    private final GestureDetectorCompat gestureDetector;

    private SwipeGestureListener swipeListener;

    /**
     * all and none switch the filter fully on or off. right rejects moves with positive x change,
     * and left rejects moves with negative x change, unless a page is already partly scrolled.
     */
    protected enum SwipeDirection {
        all, left, right, none
    }

    public SocialifeViewPager(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        gestureDetector = new GestureDetectorCompat(context, new SwipeGestureDetector());

        // The attributes are read by index: index 0 selects the interpolator and index 2 the
        // transformer. Unknown values fall back to 0 only when the attribute is absent.
        TypedArray a = context.obtainStyledAttributes(attrs, AppResourceIds.SocialifePagerAttrs);
        transformer = CustomTransformer.valueOf(a.getInt(2, 0));
        transformer.set(this);
        int speed = CustomSpeed.DEFAULT.value;
        // The duration always starts at CustomSpeed.DEFAULT (400 ms); setScrollSpeed can change it
        // later.
        setupScroller(a.getInt(0, 0), speed);
        a.recycle();

        setupPageChangeListener();

        // Deferred to the main thread's queue, so currentPage is read after the constructor and
        // the work already queued ahead of it have finished.
        new Handler(Looper.getMainLooper()).post(() -> recordCurrentItem());
    }

    private String getName() {
        return DebugLog.getInstanceName(this);
    }

    /**
     * Before a new jump to target starts, this sends the notifications that the jump in progress
     * has not sent yet. The switch falls through on purpose, so starting from JUMP_SCROLL_START
     * all three steps run. It does nothing without a listener or when target is already the
     * current page.
     */
    private void dispatchIntermediateEvent(final int target) {
        if (pagerListener == null) {
            return;
        }
        if (currentPage == target) {
            return;
        }
        String state = String.valueOf(stateTracker.getState());
        String suffix = getName();
        DebugLog.verboseClass(SocialifeViewPager.class, "callIntermediateEventIfNeeded() target:" + target + " state:" + state + suffix);
        // 未通知のイベントを順に通知する (fall through)
        switch (stateTracker.getState()) {
            // Reached from JUMP_SCROLL_START, this announces the jump and moves to JUMP_SCROLLING;
            // execution then continues into the next case.
            case JUMP_SCROLL_START:
                pagerListener.onJumpScrollStart(currentPage, target);
                stateTracker.transitionState();

            // Reports the pending page change. The transition leads to JUMP_SCROLL_PAGE_SELECTED.
            case JUMP_SCROLLING:
                pagerListener.onPageChanged(previousPage, currentPage, stateTracker.isSwipeScrolling());
                stateTracker.transitionState();

            // From JUMP_SCROLL_PAGE_SELECTED, the default getStartJumpScrollState returns
            // JUMP_SCROLL_START, so the new jump is announced later by onPageScrolled.
            // JUMP_INTERRUPT_SCROLLING keeps its own state here.
            case JUMP_SCROLL_PAGE_SELECTED:
                stateTracker.startJumpScroll();
        }
        // Recorded even when no case matched, for example from SCROLL_IDLE, so the transformer's
        // onScrollStart receives the page being jumped to.
        lastSelectedPage = target;
    }

    /**
     * Hidden child views are never reported as horizontally scrollable, so a drag over them can
     * still move the pager.
     */
    @Override
    protected boolean canScroll(@NonNull final View v, final boolean checkV,
            final int dx, final int x, final int y) {
        if (v.getVisibility() != VISIBLE) {
            return false;
        }
        return super.canScroll(v, checkV, dx, x, y);
    }

    /**
     * 関連インスタンスの破棄をする
     */
    public void reset() {
        // Clearing the adapter first lets the framework run its own cleanup; it is not stopped by
        // the listeners being null. The scroller stays installed in the framework even though this
        // reference is dropped.
        setAdapter(null);
        pagerListener = null;
        swipeListener = null;
        scroller = null;
    }

    /**
     * スクロール中かを判定する。
     * @return スクロール中か
     */
    public boolean isScrolling() {
        // True in every state except SCROLL_IDLE, including the page-selected states that wait for
        // the idle callback.
        return !stateTracker.isScrollIdle2();
    }

    /**
     * スワイプ可否を判定する。
     * @param event MotionEvent
     * @return スワイプ可能か？
     */
    private boolean isSwipeAllowed(final MotionEvent event) {
        //Allow only swipes in one direction
        if (swipeDirection == SwipeDirection.all) {
            return true;
        }

        if (swipeDirection == SwipeDirection.none) {
            //disable any swipe
            return false;
        }

        // ACTION_DOWN is always accepted. It records the view width and the starting x of the last
        // pointer, which later moves are compared against.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            swipeWidth = getWidth();
            final float currentX;
            try {
                // The pointer with the highest index is used. An out-of-range index is treated as
                // a rejected event instead of being thrown.
                currentX = event.getX(event.getPointerCount() - 1);
            } catch (IllegalArgumentException ex) {
                DebugLog.errorObject(this, "java.lang.IllegalArgumentException: pointerIndex out of range");
                return false;
            }
            lastTouchX = currentX;
            return true;
        }

        if (event.getAction() == MotionEvent.ACTION_MOVE) {
            final float currentX;
            try {
                currentX = event.getX(event.getPointerCount() - 1);
            } catch (IllegalArgumentException ex) {
                DebugLog.errorObject(this, "java.lang.IllegalArgumentException: pointerIndex out of range");
                return false;
            }
            // A positive diffX means the finger moved right since the last accepted event.
            // Rejected moves do not update lastTouchX, so the difference keeps growing from the
            // last accepted position.
            float diffX = currentX - lastTouchX;
            boolean noMove = true;
            // A move counts as already under way only when the page is offset by a nonzero amount
            // and the remaining width is at least 100 pixels. Example: width 1080 and offset 500
            // leave 580, so both directions pass. An offset of 1000 leaves 80, and an offset of 0
            // also keeps the filter active.
            if (lastOffsetPixels != 0 && swipeWidth - lastOffsetPixels >= 100) {
                noMove = false;
            }
            if (swipeDirection == SwipeDirection.right) {
                if (noMove && diffX > 0.0f) {
                    return false;
                }
            } else if (swipeDirection == SwipeDirection.left && noMove && diffX < 0.0f) {
                return false;
            }
            lastTouchX = currentX;
        }
        return true;
    }

    /**
     * 現在のページを記録する
     */
    private void recordCurrentItem() {
        // Catches up with an item that was set before the listener could track it, such as during
        // construction.
        currentPage = getCurrentItem();
    }

    /**
     * ページ変更リスナーを追加する
     */
    private void setupPageChangeListener() {
        // Every ScrollState transition is made inside this listener or in
        // dispatchIntermediateEvent. The callbacks below must keep the state and the
        // currentPage/previousPage pair consistent with each other.
        addOnPageChangeListener(new SimpleOnPageChangeListener() {

            @Override
            public void onPageScrolled(final int position, final float offset, final int offsetPixels) {
                String state = String.valueOf(stateTracker.getState());
                String suffix = getName();
                DebugLog.verboseClass(SocialifeViewPager.class,
                        "onPageScrolled , position = " + position + ", offset = " + offset + ", positionOffsetPixels = " + offsetPixels
                                + ", state = " + state + ":" + suffix);
                // Recorded before the listener check, so the swipe filter works even when no
                // listener is set.
                lastOffsetPixels = offsetPixels;
                super.onPageScrolled(position, offset, offsetPixels);
                if (pagerListener == null) {
                    return;
                }
                // The state transitions below happen only when a listener is set; without one, the
                // machine stays in its start states until the idle callback resets it.
                pagerListener.onPageOffset(position, offset);

                // 途中経過
                switch (stateTracker.getState()) {
                    case JUMP_SCROLL_START:
                        pagerListener.onJumpScrollStart(previousPage, currentPage);
                        stateTracker.transitionState();
                        break;
                    case SWIPE_SCROLL_START:
                        // While a page is dragged toward the next page, position stays equal to
                        // currentPage; while it is dragged toward the previous page, position
                        // drops to currentPage - 1. This decides the reported target. Example: on
                        // page 3, a drag toward page 4 gives onSwipeScrollStart(3, 4).
                        if (position == currentPage) {
                            pagerListener.onSwipeScrollStart(currentPage, currentPage + 1);
                        } else {
                            pagerListener.onSwipeScrollStart(currentPage, currentPage - 1);
                        }
                        stateTracker.transitionState();
                        break;
                }

                // スクロール完了時
                switch (stateTracker.getState()) {
                    // The first switch has already moved JUMP_SCROLL_START to JUMP_SCROLLING
                    // whenever it ran, so in practice the completion check below sees the jump
                    // states.
                    case JUMP_SCROLL_START:
                        if (offset == 0.0f && offsetPixels == 0) {
                            DebugLog.debugClass(SocialifeViewPager.class, "onPageSelected(postExecute)  position " + currentPage
                                    + ", prevPosition " + previousPage + ", userGesture " + stateTracker.isSwipeScrolling() + ":" + getName());
                            pagerListener.onPageChanged(previousPage, currentPage, stateTracker.isSwipeScrolling());
                            stateTracker.resetToIdle();
                        }
                        break;
                    // Zero offset and zero pixels mean the scroll has settled exactly on a page.
                    // The change is reported with previousPage/currentPage, which onPageSelected
                    // has already updated, and the state moves to JUMP_SCROLL_PAGE_SELECTED.
                    case JUMP_SCROLLING:
                    case JUMP_INTERRUPT_SCROLLING:
                        if (offset == 0.0f && offsetPixels == 0) {
                            DebugLog.debugClass(SocialifeViewPager.class, "onPageSelected(postExecute)  position " + currentPage
                                    + ", prevPosition " + previousPage + ", userGesture " + stateTracker.isSwipeScrolling() + ":" + getName());
                            pagerListener.onPageChanged(previousPage, currentPage, stateTracker.isSwipeScrolling());
                            stateTracker.transitionState();
                        }
                        break;
                }
            }

            @Override
            public void onPageSelected(final int position) {
                DebugLog.infoObject(this, "onPageSelected selectedPosition " + position + ":" + getName());
                // Only the notification below needs a listener; currentPage and previousPage
                // follow every selection.
                if (pagerListener != null) {

                // Only idle (direct setCurrentItem) and swipe selections are reported here; page
                // changes during a jump are reported from onPageScrolled once the scroll settles.
                // From SWIPE_SCROLLING the transition leads to SWIPE_SCROLL_PAGE_SELECTED, and
                // from SCROLL_IDLE it stays idle.
                switch (stateTracker.getState()) {
                    case SCROLL_IDLE:
                    case SWIPE_SCROLLING:
                        // 画面遷移前
                        DebugLog.debugClass(SocialifeViewPager.class, "onPageSelected  position " + position
                                + ", prevPosition " + currentPage + ", userGesture " + stateTracker.isSwipeScrolling() + ":" + getName());
                        pagerListener.onPageChanged(currentPage, position, stateTracker.isSwipeScrolling());
                        stateTracker.transitionState();
                        break;
                }
                }

                // The previous value of currentPage is kept as the old page; onPageScrolled needs
                // it to report jumps.
                previousPage = currentPage;
                currentPage = position;
                lastSelectedPage = position;
            }

            @Override
            public void onPageScrollStateChanged(final int state) {
                DebugLog.infoObject(this, "onPageScrollStateChanged state : " + state + ":" + getName());
                PagerAdapter adapter = getAdapter();
                switch (state) {
                    // During a swipe, settling keeps the swipe state, because the swipe states
                    // return themselves from getStartJumpScrollState. From idle or from a
                    // page-selected jump, the state becomes JUMP_SCROLL_START.
                    case ViewPager.SCROLL_STATE_SETTLING:
                        stateTracker.startJumpScroll();
                        DebugLog.debugClass(SocialifeViewPager.class, "onPageScrollStateChanged SCROLL_STATE_SETTLING , position " + currentPage + ":" + this);
                        transformer.onScrollStart(adapter, lastSelectedPage);
                        break;

                    case ViewPager.SCROLL_STATE_IDLE:
                        // ページスクロールが止まったタイミング
                        if (pagerListener != null) {
                            DebugLog.debugClass(SocialifeViewPager.class, "onPageScrollStateChanged SCROLL_STATE_IDLE , position " + currentPage
                                    + ", userGesture " + stateTracker.isSwipeScrolling() + ":" + this);
                            pagerListener.onScrollIdle();
                        }
                        // A jump that has been started but not yet announced is not discarded by
                        // an idle report; the next onPageScrolled still announces it. Every other
                        // state returns to idle.
                        if (stateTracker.getState() != ScrollState.JUMP_SCROLL_START) {
                            stateTracker.resetToIdle();
                        }
                        // Called after the state reset, even when no listener is set.
                        transformer.onScrollFinish(adapter, currentPage);
                        break;

                    // A drag during a jump turns it into JUMP_INTERRUPT_SCROLLING, which still
                    // counts as a jump, so setCurrentItem stays allowed.
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        stateTracker.startSwipeScroll();
                        DebugLog.debugClass(SocialifeViewPager.class, "onPageScrollStateChanged SCROLL_STATE_DRAGGING , position " + currentPage + ":" + this);
                        transformer.onScrollStart(adapter, lastSelectedPage);
                        break;
                }
            }
        });
    }

    /**
     * If interpolatorValue has no matching entry, valueOf returns null.
     */
    private void setupScroller(final int interpolatorValue, final int duration) {
        CustomInterpolator interpolator = CustomInterpolator.valueOf(interpolatorValue);
        scroller = PageScroller.create(getContext(), interpolator.getInterpolator(), duration);

        try {
            // The framework's private mScroller field is replaced, so every page scroll uses
            // PageScroller's fixed duration. If the lookup or the assignment fails, the exception
            // is ignored and the framework keeps its own scroller.
            Field scrollerField = ViewPager.class.getDeclaredField("mScroller");
            scrollerField.setAccessible(true);
            scrollerField.set(this, scroller);
        } catch (NoSuchFieldException e) {
            // nothing to do
        } catch (IllegalArgumentException e) {
            // nothing to do
        } catch (IllegalAccessException e) {
            // nothing to do
        }
    }

    /**
     * スクロール速度を初期値に戻す
     */
    public void resetScrollSpeed() {
        if (scroller != null) {
            scroller.resetSpeed();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent ev) {
        // The direction filter runs before the paging flag so that it sees every event, including
        // ACTION_DOWN, and can record where the gesture started.
        if (!isSwipeAllowed(ev)) {
            return false;
        }
        if (this.pagingEnabled) {
            return super.onInterceptTouchEvent(ev);
        }
        return false;
    }

    @Override
    public void onRestoreInstanceState(final Parcelable state) {
        super.onRestoreInstanceState(state);
    }

    @Override
    @SuppressLint("ClickableViewAccessibility")
    public boolean onTouchEvent(final MotionEvent event) {
        if (!isSwipeAllowed(event)) {
            return false;
        }

        if (this.pagingEnabled) {
            try {
                // The gesture detector sees each event before the pager does, so fling callbacks
                // fire alongside normal paging.
                this.gestureDetector.onTouchEvent(event);

                return super.onTouchEvent(event);
            } catch (IllegalArgumentException ex) {
                DebugLog.errorObject(this, "java.lang.IllegalArgumentException: pointerIndex out of range");
                return false;
            }
        }

        return false;
    }

    @Override
    public void setAdapter(final PagerAdapter adapter) {
        super.setAdapter(adapter);
        // Keeps currentPage in line with the item the framework selects for the new adapter, which
        // may be null.
        currentPage = getCurrentItem();
    }

    public void setAllowedSwipeDirection(final SwipeDirection direction) {
        DebugLog.infoObject(this, "setAllowedSwipeDirection : " + direction);
        this.swipeDirection = direction;
    }

    @Override
    public void setCurrentItem(final int item) {
        // Calls made during any swipe state are dropped silently. Otherwise, pending jump
        // notifications for the new target are sent before the framework starts the new scroll.
        if (stateTracker.isScrollIdle2() || stateTracker.isJumpScrolling()) {
            dispatchIntermediateEvent(item);
            super.setCurrentItem(item);
        }
    }

    @Override
    public void setCurrentItem(final int item, final boolean smoothScroll) {
        if (stateTracker.isScrollIdle2() || stateTracker.isJumpScrolling()) {
            dispatchIntermediateEvent(item);
            super.setCurrentItem(item, smoothScroll);
        }
    }

    public void setPagingEnabled(final boolean enabled) {
        this.pagingEnabled = enabled;
    }

    /**
     * スクロール間隔を設定する。
     * @param speed スクロール間隔
     */
    public void setScrollSpeed(final CustomSpeed speed) {
        if (scroller != null) {
            // Takes effect on the next startScroll; a scroll already running keeps its duration.
            scroller.setSpeed(speed.value);
        }
    }

    /**
     * Set a {@link SocialifePagerListener} to be executed upon page selection.
     * @param listener a listener
     */
    public void setSocialifePagerListener(final SocialifePagerListener listener) {
        pagerListener = listener;
    }

    public void setSwipeGestureListener(final SwipeGestureListener l) {
        swipeListener = l;
    }

    /**
     * ページ遷移の通知を受けるリスナー
     */
    public interface SocialifePagerListener {
        /**
         * @param oldPage 遷移元ページ
         * @param newPage 遷移先ページ
         * @param userGesture スワイプにより遷移されたか
         */
        void onPageChanged(int oldPage, int newPage, boolean userGesture);

        /**
         * ジャンプ前の通知
         * @param from 遷移元ページ
         * @param to 遷移先ページ
         */
        void onJumpScrollStart(int from, int to);

        void onScrollIdle();

        /**
         * スワイプによるスクロール開始時の通知
         * @param from 遷移元ページ
         * @param to 遷移先ページ
         */
        void onSwipeScrollStart(int from, int to);

        /**
         * オフセット通知
         * @param position 位置
         * @param offset オフセット
         */
        void onPageOffset(int position, float offset);
    }

    /**
     * アニメーショントランスフォーマー
     */
    enum CustomTransformer {
        /**
         * SLIDE has no transformer, so set() leaves the pager's default sliding in place.
         */
        SLIDE(0, null),
        PAGER(1, new FadePageTransformer());

        private final int mValue;
        private final PageTransformer mTransformer;

        CustomTransformer(final int value, final PageTransformer transformer) {
            mValue = value;
            mTransformer = transformer;
        }

        /**
         * Forwarded only to adapters that implement ScrollAwareAdapter. Both methods do the same
         * thing for every constant, and onScrollStart does not pass position on.
         */
        void onScrollFinish(final PagerAdapter adapter, final int position) {
            if (adapter instanceof ScrollAwareAdapter) {
                ((ScrollAwareAdapter) adapter).onScrollFinished(position);
            }
        }

        void onScrollStart(final PagerAdapter adapter, final int position) {
            if (adapter instanceof ScrollAwareAdapter) {
                ((ScrollAwareAdapter) adapter).onScrollStarted();
            }
        }

        void set(final ViewPager pager) {
            if (pager != null && mTransformer != null) {
                pager.setPageTransformer(false, mTransformer);
            }
        }

        /**
         * 値からオブジェクトを生成する。
         *
         * @param value 値
         * @return アニメーショントランスフォーマー
         */
        static CustomTransformer valueOf(final int value) {
            // A linear search by stored value that returns null when nothing matches. This int
            // overload is separate from the enum's built-in valueOf(String).
            CustomTransformer[] values = values();
            for (CustomTransformer t : values) {
                if (t.getValue() == value) {
                    return t;
                }
            }
            return null;
        }

        int getValue() {
            return mValue;
        }

    }

    /**
     * アニメーションインターポレーター
     */
    enum CustomInterpolator {
        /**
         * DEFAULT passes a null interpolator, and Scroller then uses its own built-in
         * interpolator.
         */
        DEFAULT(0, null),
        FAST_OUT_SLOW_IN(1, new FastOutSlowInInterpolator()),
        ACCELERATE_DECELERATE(2, new AccelerateDecelerateInterpolator());

        private final int mValue;
        private final Interpolator mInterpolator;

        CustomInterpolator(final int value, final Interpolator transformer) {
            mValue = value;
            mInterpolator = transformer;
        }

        /**
         * 値からオブジェクトを生成する。
         * @param value 値
         * @return アニメーションインターポレーター
         */
        static CustomInterpolator valueOf(final int value) {
            CustomInterpolator[] values = values();
            for (CustomInterpolator i : values) {
                if (i.getValue() == value) {
                    return i;
                }
            }
            return null;
        }

        Interpolator getInterpolator() {
            return mInterpolator;
        }

        int getValue() {
            return mValue;
        }
    }

    enum CustomSpeed {
        /**
         * Durations in milliseconds given to PageScroller: DEFAULT makes a page scroll last 400 ms
         * and FAST makes it last 100 ms.
         */
        DEFAULT(400),
        FAST(100);

        final int value;

        CustomSpeed(final int value) {
            this.value = value;
        }
    }

    public interface SwipeGestureListener {
        void onSwipeForward();
        void onSwipeBackward();
    }

    private final class SwipeGestureDetector extends GestureDetector.SimpleOnGestureListener {
        @Override
        public boolean onDown(final MotionEvent e) {
            return true;
        }

        @Override
        public boolean onFling(final MotionEvent e1, final MotionEvent e2,
                final float vX, final float vY) {
            if (SocialifeViewPager.this.swipeListener == null) {
                return false;
            }

            try {
                // The fling must be mostly horizontal and faster than 100 pixels per second. A
                // positive vX (finger moving right) means backward. Example: vX = -800 and vY =
                // 200 call onSwipeForward.
                if (Math.abs(vX) > Math.abs(vY) && Math.abs(vX) > 100) {
                    if (vX > 0) {
                        SocialifeViewPager.this.swipeListener.onSwipeBackward();
                    } else {
                        SocialifeViewPager.this.swipeListener.onSwipeForward();
                    }
                    return true;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }

            return false;
        }
    }

    /**
     * ページトランスフォーマー
     */
    private static class FadePageTransformer implements PageTransformer {
        @Override
        public void transformPage(@NonNull final View page, final float position) {
            // Pages more than one width away are hidden. Pages in (0, 1] are fully opaque, and
            // their translation is left unchanged.
            if (position < -1 || 1 < position) { // [-Infinity,-1),(1,+Infinity]
                page.setAlpha(0);
            } else if (-1 <= position && position <= 0) { // [-1,0]
                // A page leaving to the left fades to half opacity and is shifted back by up to
                // three quarters of its width. Example: position -0.5 on a 1000 px page gives
                // alpha 0.75 and translationX 375.
                page.setAlpha(1 - Math.abs(position) * 0.5f);
                page.setTranslationX(page.getWidth() * 0.75f * Math.abs(position));
            } else {
                page.setAlpha(1);
            }
        }
    }

    /**
     * カスタムスクローラー
     */
    private static class PageScroller extends Scroller {
        /**
         * Static, so it is shared by every instance; each create() call overwrites it, and
         * resetSpeed restores the value from the latest call.
         */
        private static int defaultSlideDuration;
        private int slideDuration;

        PageScroller(final Context context, final Interpolator interpolator) {
            super(context, interpolator);
        }

        public static PageScroller create(final Context context, final Interpolator interpolator,
                final int slideDuration) {
            defaultSlideDuration = slideDuration;
            PageScroller pageScroller = new PageScroller(context, interpolator);
            pageScroller.setSpeed(slideDuration);
            return pageScroller;
        }

        void resetSpeed() {
            slideDuration = defaultSlideDuration;
        }

        void setSpeed(final int duration) {
            slideDuration = duration;
        }

        @Override
        public void startScroll(final int startX, final int startY, final int dx, final int dy, final int duration) {
            // Both overloads ignore any requested duration and use slideDuration, so every page
            // scroll lasts exactly the configured time.
            super.startScroll(startX, startY, dx, dy, slideDuration);
        }

        @Override
        public void startScroll(final int startX, final int startY, final int dx, final int dy) {
            super.startScroll(startX, startY, dx, dy, slideDuration);
        }
    }

    /**
     * Each constant carries three flags (idle, swipe, jump) and its own transitions. Swipe states
     * ignore jump starts, and jump states turn a swipe start into JUMP_INTERRUPT_SCROLLING. The
     * page-selected states keep their state on transitionState until the idle callback resets
     * them.
     */
    enum ScrollState {
        SCROLL_IDLE(true, false, false) {
            @Override
            public ScrollState getTransitionScrollState() {
                return SCROLL_IDLE;
            }
        },
        SWIPE_SCROLL_START(false, true, false) {
            @Override
            public ScrollState getStartJumpScrollState() {
                // no change
                return SWIPE_SCROLL_START;
            }

            @Override
            public ScrollState getTransitionScrollState() {
                return SWIPE_SCROLLING;
            }
        },
        SWIPE_SCROLLING(false, true, false) {
            @Override
            public ScrollState getStartJumpScrollState() {
                return SWIPE_SCROLLING;
            }

            @Override
            public ScrollState getStartSwipeScrollState() {
                return SWIPE_SCROLLING;
            }

            @Override
            public ScrollState getTransitionScrollState() {
                return SWIPE_SCROLL_PAGE_SELECTED;
            }
        },
        SWIPE_SCROLL_PAGE_SELECTED(false, true, false) {
            @Override
            public ScrollState getStartJumpScrollState() {
                return SWIPE_SCROLL_PAGE_SELECTED;
            }

            @Override
            public ScrollState getStartSwipeScrollState() {
                return SWIPE_SCROLLING;
            }

            @Override
            public ScrollState getTransitionScrollState() {
                // no change
                return SWIPE_SCROLL_PAGE_SELECTED;
            }
        },
        JUMP_SCROLL_START(false, false, true) {
            @Override
            public ScrollState getTransitionScrollState() {
                return JUMP_SCROLLING;
            }
        },
        JUMP_SCROLLING(false, false, true) {
            @Override
            public ScrollState getStartSwipeScrollState() {
                return JUMP_INTERRUPT_SCROLLING;
            }

            @Override
            public ScrollState getTransitionScrollState() {
                return JUMP_SCROLL_PAGE_SELECTED;
            }
        },
        JUMP_SCROLL_PAGE_SELECTED(false, false, true) {
            @Override
            public ScrollState getStartSwipeScrollState() {
                return JUMP_INTERRUPT_SCROLLING;
            }

            @Override
            public ScrollState getTransitionScrollState() {
                // no change
                return JUMP_SCROLL_PAGE_SELECTED;
            }
        },
        /**
         * Absorbs both kinds of start, so a jump interrupted by a drag ends through the jump
         * completion path in onPageScrolled.
         */
        JUMP_INTERRUPT_SCROLLING(false, false, true) {
            @Override
            public ScrollState getStartJumpScrollState() {
                // no change
                return JUMP_INTERRUPT_SCROLLING;
            }

            @Override
            public ScrollState getStartSwipeScrollState() {
                // no change
                return JUMP_INTERRUPT_SCROLLING;
            }

            @Override
            public ScrollState getTransitionScrollState() {
                return JUMP_SCROLL_PAGE_SELECTED;
            }
        };

        private final boolean mIsIdle;
        private final boolean mIsSwipeScroll;
        private final boolean mIsJumpScroll;

        ScrollState(final boolean isIdle, final boolean isSwipeScroll, final boolean isJumpScroll) {
            mIsIdle = isIdle;
            mIsSwipeScroll= isSwipeScroll;
            mIsJumpScroll = isJumpScroll;
        }

        /**
         * This default applies to SCROLL_IDLE, JUMP_SCROLL_START, JUMP_SCROLLING and
         * JUMP_SCROLL_PAGE_SELECTED, so a new jump restarts from JUMP_SCROLL_START.
         */
        public ScrollState getStartJumpScrollState() {
            return JUMP_SCROLL_START;
        }

        public ScrollState getStartSwipeScrollState() {
            return SWIPE_SCROLL_START;
        }

        public abstract ScrollState getTransitionScrollState();

        public boolean isJumpScroll() {
            return mIsJumpScroll;
        }

        public boolean isScrollIdle() {
            return mIsIdle;
        }

        public boolean isSwipeScroll() {
            return mIsSwipeScroll;
        }
    }

    /**
     * Holds the only mutable scroll state. All changes go through setState, which logs both real
     * transitions and no-change transitions.
     */
    private class ScrollStateTracker {
        ScrollState state = ScrollState.SCROLL_IDLE;

        @NonNull
        public ScrollState getState() {
            return state;
        }

        boolean isJumpScrolling() {
            return state.isJumpScroll();
        }

        boolean isScrollIdle2() {
            return state.isScrollIdle();
        }

        boolean isSwipeScrolling() {
            return state.isSwipeScroll();
        }

        void resetToIdle() {
            setState(ScrollState.SCROLL_IDLE);
        }

        private void setState(final ScrollState newState) {
            if (state != newState) {
                String from = String.valueOf(state);
                String to = String.valueOf(newState);
                String suffix = getName();
                DebugLog.verboseClass(ScrollStateTracker.class, "setState state:" + from + " → " + to + ":" + suffix);
                state = newState;
            } else {
                String from = String.valueOf(state);
                String to = String.valueOf(newState);
                String suffix = getName();
                DebugLog.verboseClass(ScrollStateTracker.class, "setState state(noChange):" + from + " → " + to + ":" + suffix);
            }
        }

        void startJumpScroll() {
            setState(state.getStartJumpScrollState());
        }

        void startSwipeScroll() {
            setState(state.getStartSwipeScrollState());
        }

        /**
         * Advances along the path specific to each state: SWIPE_SCROLL_START → SWIPE_SCROLLING →
         * SWIPE_SCROLL_PAGE_SELECTED, or JUMP_SCROLL_START → JUMP_SCROLLING →
         * JUMP_SCROLL_PAGE_SELECTED. SCROLL_IDLE stays where it is.
         */
        void transitionState() {
            String suffix = getName();
            DebugLog.verboseClass(ScrollStateTracker.class,"transition:" + suffix);
            setState(state.getTransitionScrollState());
        }
    }
}
