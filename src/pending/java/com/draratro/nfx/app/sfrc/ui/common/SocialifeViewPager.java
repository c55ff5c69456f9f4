/*
 * ViewPager whose paging can be switched off, which in landscape can claim touches that start near
 * the left edge, and whose scroller can be a SpeedScroller so setScrollSpeed can change it. The
 * constructor sets the landscape flag and onConfigurationChanged keeps it current.
 * onInterceptTouchEvent reads it together with pagingEnabled and edgeDetectEnabled.
 */
package com.draratro.nfx.app.sfrc.ui.common;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import com.draratro.nfx.app.sfrc.util.Logger;

import java.lang.reflect.Field;

public class SocialifeViewPager extends ViewPager {
    protected boolean pagingEnabled;
    private boolean edgeDetectEnabled;
    private SpeedScroller scroller;
    private boolean landscape;

    public SocialifeViewPager(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        // Paging starts enabled and edge detection starts off.
        pagingEnabled = true;

        Resources resources = getResources();
        Configuration configuration = resources.getConfiguration();
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            landscape = true;
        } else {
            landscape = false;
        }

        setPageTransformer$382b7817(new PagerTransformer(this, (byte) 0));

        scroller = new SpeedScroller(this, getContext(), new DecelerateInterpolator());
        // The SpeedScroller is written by reflection into the ViewPager field named a. If that
        // fails, the exception is ignored and the field keeps its value, while setScrollSpeed
        // still updates the SpeedScroller.
        try {
            Field mScroller = ViewPager.class.getDeclaredField("a");
            mScroller.setAccessible(true);
            mScroller.set(this, scroller);
        } catch (NoSuchFieldException e) {
        } catch (IllegalArgumentException e) {
        } catch (IllegalAccessException e) {
        }
    }

    @Override
    public boolean onTouchEvent(final MotionEvent ev) {
        boolean res = false;
        // With paging off the event is not passed to ViewPager and false is returned.
        if (pagingEnabled) {
            Logger.d(this, "onTouchEvent   eventAction = " + ev.getAction() + " : position = " + getCurrentItem());
            res = super.onTouchEvent(ev);
        }
        return res;
    }

    @Override
    public boolean onInterceptTouchEvent(final MotionEvent ev) {
        boolean res = false;
        if (pagingEnabled) {
            // In edge mode ViewPager's own interception is skipped. Only a down event within 50
            // raw pixels of the screen's left edge, on an item after the first, is claimed: x 30
            // on item 2 is intercepted, the same touch on item 0 is not.
            if (edgeDetectEnabled && landscape) {
                final int action = ev.getAction();
                if (action == MotionEvent.ACTION_DOWN && getCurrentItem() != 0 && ev.getRawX() < 50) {
                    res = true;
                }
            } else {
                res = super.onInterceptTouchEvent(ev);
            }
        }
        return res;
    }

    @Override
    public void onRestoreInstanceState(final Parcelable state) {
        // The saved state is not passed on; ViewPager receives null instead.
        super.onRestoreInstanceState(null);
    }

    public void setPagingEnabled(final boolean enabled) {
        pagingEnabled = enabled;
    }

    public void setEdgeDetectEnabled(final boolean enabled) {
        edgeDetectEnabled = enabled;
    }

    public void setScrollSpeed(final int speed) {
        scroller.setSpeed(speed);
    }

    @Override
    protected final boolean canScroll(final View v, final boolean checkV, final int dx, final int x, final int y) {
        boolean isScroll = false;
        // Only visible views can report that they scroll by dx, so invisible or gone children
        // never hold back a page swipe.
        switch (v.getVisibility()) {
        case View.VISIBLE:
            isScroll = super.canScroll(v, checkV, dx, x, y);
            break;
        case View.INVISIBLE:
        case View.GONE:
        default:
            isScroll = false;
            break;
        }
        return isScroll;
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Keeps the landscape flag current, because edge interception is active only in landscape.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            landscape = true;
        } else {
            landscape = false;
        }
    }
}
