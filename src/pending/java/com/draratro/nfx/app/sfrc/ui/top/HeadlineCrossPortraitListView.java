/*
 * A list view that draws per-row accent effects and reports touches and scrolling to the activity
 * logger. Drawing happens only while both the resumed and foreground flags set by the owner are
 * true. Each visible row then looks up an Effect in the externally supplied parallax cache by its
 * data position, and the view keeps invalidating until every effect reports finished. On scroll,
 * each child's ParallaxCommand tag is updated with its top and the list height, and the visible
 * data range, minus one header row, is logged.
 */
package com.draratro.nfx.app.sfrc.ui.top;

import android.content.Context;
import android.graphics.Canvas;
import android.os.Build;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AbsListView;

import com.draratro.nfx.app.sfrc.R;
import com.draratro.nfx.app.sfrc.SocialifeApplication;
import com.draratro.nfx.app.sfrc.support.log.ActivityLogger;
import com.draratro.nfx.app.sfrc.ui.parallax.Effect;
import com.draratro.nfx.app.sfrc.ui.parallax.ParallaxCommand;
import com.draratro.nfx.app.sfrc.ui.common.OverScrollListView;

/**
 * HeadlineView に配置するブリンクカードとアクセントカラーを含むリストビュー
 */
public class HeadlineCrossPortraitListView extends OverScrollListView {

    /**
     * Starts false, so nothing is drawn until setHeadlineResumed(true) is called.
     */
    private boolean headlineResumed = false;
    private boolean headlineForeground = true;

    /**
     * コンストラクタ
     */
    public HeadlineCrossPortraitListView(final Context context) {
        super(context);
    }

    /**
     * コンストラクタ
     */
    public HeadlineCrossPortraitListView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * コンストラクタ
     */
    public HeadlineCrossPortraitListView(final Context context, final AttributeSet attrs, final int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Initialized after the super constructor returns, so getContext() is available here; the null
     * checks in the touch and scroll handlers cover a null logger.
     */
    private ActivityLogger logClient = getLogClient();

    private ActivityLogger getLogClient(){
        return SocialifeApplication.getActivityLogger(getContext());
    }

    /**
     * レイアウトが展開されたときの処理
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
    }

    /**
     * Activityの生存を通達する
     */
    public void setHeadlineResumed(final boolean resumed) {
        headlineResumed = resumed;
    }

    /**
     * Activityのフォアグラウンドを通達する
     */
    public void setHeadlineForeground(final boolean foreground) {
        // On API 18 and below the call is ignored and the flag stays true, so only the resumed
        // flag gates drawing there.
        if(Build.VERSION.SDK_INT > 18) {
            headlineForeground = foreground;
        }
    }

    /**
     * リスト内Viewの描画
     * @param canvas  レイアウトに対し描画できるキャンバス
     */
    @Override
    protected void onDraw(final Canvas canvas) {
        // When either flag is false, even the list's own drawing is skipped.
        if (headlineResumed && headlineForeground) {
            super.onDraw(canvas);
            boolean finished = true;
            for (int i = 0; i < getChildCount(); i++) {
                final View child = getChildAt(i);
                if (child.getVisibility() == View.VISIBLE) {
                    // Converts the child index to a data position. With first visible position 3
                    // and one header, child 0 maps to position 2, which is the key looked up in
                    // parallaxCache.
                    final int position = i + getFirstVisiblePosition() - getHeaderViewsCount();
                    final Effect effect = (Effect) parallaxCache.get(position);
                    if (effect != null) {
                        effect.draw(canvas, scrollOffset, child.getTop(), child.getHeight());
                        finished &= effect.isFinished();
                    }
                }
            }
            // Any unfinished effect schedules another frame, so the animation continues until all
            // visible effects report finished.
            if (!finished) {
                invalidate();
            }
        }
    }

    @Override
    public boolean onTouchEvent(final MotionEvent ev) {
        if(logClient != null) {
            logClient.logTouch();
        }
        return super.onTouchEvent(ev);
    }

    /**
     * リストのスクロール処理
     */
    @Override
    public void onScroll(final AbsListView view, final int first, final int count, final int total) {
        super.onScroll(view, first, count, total);

        final int childCount = view.getChildCount();
        final int height = view.getHeight();
        for (int i = 0; i < childCount; ++i) {
            final View child = view.getChildAt(i);
            final Object parallaxCommand = child.getTag(R.id.key_parallax_command);
            if (parallaxCommand != null) {
                ((ParallaxCommand) parallaxCommand).update(child.getTop(), height);
            }
        }

        if(logClient != null){
            // Treats one header row as sitting before the data rows.
            final int HEADER_OFFSET = 1;

            // Example: first 0 and count 5 give start 0 and end 3, dropping the header row; first
            // 4 and count 5 give start 3 and end 7.
            int start = Math.max(first - HEADER_OFFSET, 0);
            // 先頭のときはヘッダー分を除く
            int end = start + (first == 0 ? count - HEADER_OFFSET : count) - 1;
            logClient.logVisibleRange(start, end);
        }
    }

    /**
     * Viewの更新
     */
    @Override
    public void setHeaderHeight(final int height) {
        super.setHeaderHeight(height);
        // Forces a redraw after the header height changes.
        invalidate();
    }

    /**
     * アクセントカラー描画に必要な情報のまとめて保持
     */
    private SparseArray parallaxCache;

    /**
     * 外部クラスからのアクセントカラー描画に必要な情報の受信
     */
    public void setParallaxCache(final SparseArray parallaxCache) {
        // onDraw reads this map by data position and casts each entry to Effect, so it must hold
        // Effect values keyed that way.
        this.parallaxCache = parallaxCache;
    }
}
