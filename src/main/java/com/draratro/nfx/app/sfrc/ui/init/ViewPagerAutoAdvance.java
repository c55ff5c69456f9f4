/*
 * Runnable that moves the controller's ViewPager2 one page forward with a smooth scroll, cycling
 * through five pages.
 */
package com.draratro.nfx.app.sfrc.ui.init;

import androidx.viewpager2.widget.ViewPager2;

public final class ViewPagerAutoAdvance implements Runnable {

    public final PagerScrollController owner;

    public ViewPagerAutoAdvance(PagerScrollController pagerScrollController) {
        this.owner = pagerScrollController;
    }

    // Moves to the next page, wrapping back to the first after the fifth.
    @Override
    public final void run() {
        PagerScrollController pagerScrollController = this.owner;
        int nextItem = pagerScrollController.pager.getCurrentItem() + 1;
        ViewPager2 viewPager2 = pagerScrollController.pager;
        // Example: current item 3 moves to 4, while current item 4 gives nextItem 5, so the pager
        // returns to 0. Only the test uses nextItem; the target page comes from a second read of
        // the current item.
        viewPager2.setCurrentItem(nextItem >= 5 ? 0 : viewPager2.getCurrentItem() + 1, true);
    }
}
