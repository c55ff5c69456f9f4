/*
 * Tab strip that reports tabs entering or leaving its visible width by index, through onTabShown
 * and onTabHidden. Each tab's tag holds a Boolean for whether it was last reported as shown, and a
 * callback fires only when that flag flips. Checks run on layout changes, after horizontal scrolls
 * of more than 50 px, and on demand through updateAllTabStatus. Nothing is reported until
 * setIsDisplayed(true) has been called, a listener is set, and onLayout has recorded a non-zero
 * total custom-view width.
 */
package com.draratro.nfx.app.sfrc.ui.tab;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;
import com.draratro.nfx.app.sfrc.SocialifeApplication;
import com.draratro.nfx.app.sfrc.account.entity.ResourceLongConfig;
import com.draratro.nfx.app.sfrc.j.AbTestSettings;
import com.draratro.nfx.app.sfrc.util.DebugLog;

public class ContentTabLayout extends TabLayout {
    interface TabVisibilityListener {
        void onTabHidden(final int index);

        void onTabShown(final int index);
    }

    Context context;
    /**
     * Sum of the tabs' custom-view widths recorded by onLayout; while it is 0, checkTabDisplay
     * returns at once.
     */
    int childrenWidth = 0;
    boolean displayed = false;
    int lastScrollX = 0;
    /**
     * Time of the last check. A gap longer than the configured threshold clears every flag, so
     * each visible tab is reported as shown again.
     */
    long lastCheckTime = 0;
    private TabVisibilityListener visibilityListener;

    public ContentTabLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initialize(context);
    }

    /**
     * Resets every tab's flag to FALSE without telling the listener, so the next check reports all
     * visible tabs as newly shown.
     */
    private void clearAllTabStatus() {
        DebugLog.debugClass(ContentTabLayout.class, "clearAllTabDisplayed");
        final int count = getTabCount();
        for (int i = 0; i < count; i++) {
            Tab tab = getTabAt(i);
            if (tab != null) {
                tab.setTag(Boolean.FALSE);
            }
        }
    }

    private void initialize(Context context) {
        this.context = context;
        lastCheckTime = System.currentTimeMillis();
    }

    /**
     * A tab with no tag counts as not shown; any other tag is read as a Boolean.
     */
    private boolean isTabDisplayed(final TabLayout.Tab tab) {
        final Object object = tab.getTag();
        if (object == null) {
            return false;
        }
        Boolean isDisplayed = (Boolean) (tab.getTag());
        if (isDisplayed) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Tabs without a custom view add nothing, so a strip of only standard tabs totals 0.
     */
    private int getChildrenWidth() {
        int width = 0;
        final int count = getTabCount();
        for (int i = 0; i < count; i++) {
            Tab tab = getTabAt(i);
            if (tab == null || tab.getCustomView() == null) {
                continue;
            }
            width += tab.getCustomView().getWidth();
        }

        return width;
    }

    public void checkTabDisplay() {
        if (!displayed || visibilityListener == null || childrenWidth == 0) {
            return;
        }

        final AbTestSettings networkFactory = (SocialifeApplication.from(context.getApplicationContext())).getNetworkFactory();
        // 一定時間経過後はタブの表示状態をクリア
        if ((System.currentTimeMillis() - lastCheckTime) > networkFactory.getLong(ResourceLongConfig.APP_RESUME_TAB_UPDATE_THRESHOLD_MSEC)) {
            DebugLog.debugObject(this, "clear all tab displayed: last checked time = " + (System.currentTimeMillis() - lastCheckTime) / 1000 + " sec ago");
            clearAllTabStatus();
        }
        // Stamped before the width check, so a call while the strip has no width still restarts
        // the threshold period.
        lastCheckTime = System.currentTimeMillis();

        final float parentWidth = this.getWidth();
        if (parentWidth <= 0.0F) {
            return;
        }

        final Rect rect = new Rect();
        final int count = getTabCount();
        for (int index = 0; index < count; index++) {
            Tab tab = getTabAt(index);
            if (tab == null || tab.getCustomView() == null) {
                continue;
            }

            tab.getCustomView().getGlobalVisibleRect(rect);
            // A tab counts as shown when its left or right edge lies in (0, width]. With width
            // 1080, a rect from -200 to 150 is shown because its right edge is 150; a rect from
            // 1100 to 1300 is hidden.
            if (rect.left > 0 && (rect.left <= parentWidth) || (rect.right > 0 && rect.right <= parentWidth)) {
                if (!isTabDisplayed(tab)) {
                    DebugLog.debugClass(ContentTabLayout.class, "update tab status : " + tab.getText() + ",x = " + rect.left);
                    visibilityListener.onTabShown(index);
                    tab.setTag(Boolean.TRUE);
                }
            } else {
                if (isTabDisplayed(tab)) {
                    visibilityListener.onTabHidden(index);
                    tab.setTag(Boolean.FALSE);
                }
            }
        }
    }

    public void updateAllTabStatus() {
        DebugLog.debugClass(ContentTabLayout.class, "updateAllTabStatus");
        clearAllTabStatus();
        checkTabDisplay();
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);

        if (!displayed || visibilityListener == null) {
            return;
        }

        // Even when the frame did not change, a new non-zero custom-view width is treated as a
        // change. childrenWidth is recorded only on this path.
        if (!changed) {
            final int width = getChildrenWidth();
            if (width != 0 && width != childrenWidth) {
                DebugLog.debugObject(this, "childrenWidth = " + width + " mChildrenWidth=" + childrenWidth);
                childrenWidth = width;
                changed = true;
            }
        }

        if (changed) {
            DebugLog.debugObject(this, "onLayout changed=true");
            clearAllTabStatus();
            checkTabDisplay();
        }
    }

    @Override
    protected void onScrollChanged(int l, int t, int oldl, int oldt) {
        super.onScrollChanged(l, t, oldl, oldt);
        // Checks only after more than 50 px from the last checked position. lastScrollX moves only
        // when a check runs, so small scrolls add up: 30 px and then 30 more triggers a check at
        // 60.
        if (Math.abs(lastScrollX - l) > 50) {
            DebugLog.verboseClass(ContentTabLayout.class, "checkTabDisplay : x = " + l);
            checkTabDisplay();
            lastScrollX = l;
        }
    }

    /**
     * Gate for every report; while false, layouts and scrolls never reach the listener.
     */
    public void setIsDisplayed(boolean isDisplayed) {
        displayed = isDisplayed;
    }

    public void setTabVisibilityChangeListener(TabVisibilityListener listener) {
        visibilityListener = listener;
    }
}
