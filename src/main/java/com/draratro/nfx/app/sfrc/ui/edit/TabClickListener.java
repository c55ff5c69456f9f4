/*
 * Switches the item edit screen between its category and my-magazine views on a tab click, using
 * the activity's themeApplied flag as a lock. A permitted click clears the flag, schedules
 * UnlockRunnable on the main thread to set it again 500 ms later, then shows the chosen view and
 * selects its tab. A click while the flag is false is only logged.
 */
package com.draratro.nfx.app.sfrc.ui.edit;

import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.draratro.nfx.app.sfrc.ui.common.SwitcherType;
import com.draratro.nfx.app.sfrc.util.AppLogger;

public final class TabClickListener implements View.OnClickListener {

    public final ItemEditActivity activity;
    // 0 selects the category tab, any other value the my-magazine tab
    public final int tabType;

    public TabClickListener(ItemEditActivity activity, int tabType) {
        this.activity = activity;
        this.tabType = tabType;
    }

    @Override
    public void onClick(View v) {
        switch (tabType) {
            case 0:
                if (!activity.themeApplied) {
                    AppLogger.log(activity, "NewsTab locked");
                } else {
                    // Cleared before switching, so a second click inside the 500 ms window, e.g.
                    // one at 200 ms, takes the locked branch and is logged instead of switching
                    // again.
                    activity.themeApplied = false;
                    final android.os.Handler handler = new android.os.Handler(Looper.getMainLooper());
                    handler.postDelayed(new UnlockRunnable(activity), 500);
                    activity.showCategoryView();
                    activity.selectTab(SwitcherType.CATEGORY);
                }
                break;
            default:
                if (!activity.themeApplied) {
                    AppLogger.log(activity, "MyMagazineTab locked");
                } else {
                    activity.themeApplied = false;
                    final android.os.Handler handler = new Handler(Looper.getMainLooper());
                    handler.postDelayed(new UnlockRunnable(activity), 500);
                    activity.showMyMagazineView();
                    activity.selectTab(SwitcherType.MYMAGAZINE);
                }
                break;
        }
    }
}
