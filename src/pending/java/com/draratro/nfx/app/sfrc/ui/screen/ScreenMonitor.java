/*
 * Tracks a nested set of pagers: the top SCREEN pager and a SWITCHER whose page 0 shows the
 * CATEGORY pager and page 1 the MYMAGAZINE pager. It turns their scroll, jump and selection events
 * into will-appear, appeared, will-disappear and disappeared calls on a PageListener. Scrolls and
 * jumps produce only the will-events; onPageSelected stores the new index and produces the
 * appeared and disappeared ones. Selections on the switcher and sub-pagers are reported only while
 * SCREEN is on page 0 in STABLE state, and nothing is reported in INVALID state.
 * initWithLaunchPath sets the starting state, release ends it, and rememberPageState marks a move
 * so that pages between its ends are flagged to the listener.
 */
package com.draratro.nfx.app.sfrc.ui.screen;

import androidx.annotation.NonNull;

import com.draratro.nfx.app.sfrc.ui.main.LaunchHandler;
import com.draratro.nfx.app.sfrc.util.DebugLog;

import java.util.HashMap;
import java.util.Map;

public class ScreenMonitor {
    /**
     * INVALID drops every notification. MOVING is set by a preview, play-web or read launch while
     * SCREEN is not on page 1, and ends at the next SCREEN selection. STABLE is normal operation.
     */
    private State state = State.INVALID;

    /**
     * These indices change only in onPageSelected. A switcher index of 0 means category mode and 1
     * my-magazine mode; any other value shows neither sub-pager.
     */
    private int SCREEN_CURRENT_INDEX = 0;
    private int SWITCHER_CURRENT_INDEX = 0;
    private int CATEGORY_CURRENT_INDEX = 0;
    private int MAGAZINE_CURRENT_INDEX = 0;

    @NonNull
    private final PageListener listener;

    @NonNull
    private final Map<PagerType, PageState> pageStates = new HashMap<>();

    public static class PageState {
        int previousIndex;
        int targetIndex;

        PageState(int previous, int target) {
            previousIndex = previous;
            targetIndex = target;
        }
    }

    public enum PagerType {
        SCREEN,
        SWITCHER,
        CATEGORY,
        MYMAGAZINE
    }

    private enum State {
        INVALID,
        MOVING,
        STABLE
    }

    interface PageListener {
        void onAppeared(PagerType pagerType, int pageIndex, boolean isFlickScroll);
        void onDisappeared(PagerType pagerType, int pageIndex, boolean isFlickScroll);
        void onWillAppear(PagerType pagerType, int pageIndex, boolean isFlickScroll);
        void onWillDisappear(PagerType pagerType, int pageIndex, boolean isFlickScroll);
    }

    private ScreenMonitor(@NonNull PageListener listener) {
        this.listener = listener;
    }

    static ScreenMonitor create(@NonNull PageListener listener) {
        return new ScreenMonitor(listener);
    }

    /**
     * The flick flag sent to the listener comes from hasPendingChange, which can also clear the
     * remembered move as a side effect.
     */
    private void notifyPageAppeared(PagerType pagerType, int index) {
        if (state == State.INVALID) return;
        listener.onAppeared(pagerType, index, hasPendingChange(pagerType, index));
    }

    private void notifyPageDisappeared(PagerType pagerType, int index) {
        if (state == State.INVALID) return;
        listener.onDisappeared(pagerType, index, hasPendingChange(pagerType, index));
    }

    /**
     * Optionally notifies SCREEN, then the switcher, then only the sub-pager the switcher shows,
     * all at their stored indices. The next three helpers follow the same order.
     */
    private void appearAllPagers(boolean isScreenIncluded) {
        if (isScreenIncluded) {
            notifyPageAppeared(PagerType.SCREEN, SCREEN_CURRENT_INDEX);
        }
        notifyPageAppeared(PagerType.SWITCHER, SWITCHER_CURRENT_INDEX);
        if (isCategoryMode()) {
            notifyPageAppeared(PagerType.CATEGORY, CATEGORY_CURRENT_INDEX);
        } else if (isMagazineMode()) {
            notifyPageAppeared(PagerType.MYMAGAZINE, MAGAZINE_CURRENT_INDEX);
        }
    }

    private void disappearAllPagers(boolean isScreenIncluded) {
        if (isScreenIncluded) {
            notifyPageDisappeared(PagerType.SCREEN, SCREEN_CURRENT_INDEX);
        }
        notifyPageDisappeared(PagerType.SWITCHER, SWITCHER_CURRENT_INDEX);
        if (isCategoryMode()) {
            notifyPageDisappeared(PagerType.CATEGORY, CATEGORY_CURRENT_INDEX);
        } else if (isMagazineMode()) {
            notifyPageDisappeared(PagerType.MYMAGAZINE, MAGAZINE_CURRENT_INDEX);
        }
    }

    private void willAppearAllPagers(boolean isScreenIncluded) {
        if (isScreenIncluded) {
            notifyPageWillAppear(PagerType.SCREEN, SCREEN_CURRENT_INDEX);
        }
        notifyPageWillAppear(PagerType.SWITCHER, SWITCHER_CURRENT_INDEX);
        if (isCategoryMode()) {
            notifyPageWillAppear(PagerType.CATEGORY, CATEGORY_CURRENT_INDEX);
        } else if (isMagazineMode()) {
            notifyPageWillAppear(PagerType.MYMAGAZINE, MAGAZINE_CURRENT_INDEX);
        }
    }

    private void willDisappearAllPagers(boolean isScreenIncluded) {
        if (isScreenIncluded) {
            notifyPageWillDisappear(PagerType.SCREEN, SCREEN_CURRENT_INDEX);
        }
        notifyPageWillDisappear(PagerType.SWITCHER, SWITCHER_CURRENT_INDEX);
        if (isCategoryMode()) {
            notifyPageWillDisappear(PagerType.CATEGORY, CATEGORY_CURRENT_INDEX);
        } else if (isMagazineMode()) {
            notifyPageWillDisappear(PagerType.MYMAGAZINE, MAGAZINE_CURRENT_INDEX);
        }
    }

    private void notifyPageWillAppear(PagerType pagerType, int index) {
        if (state == State.INVALID) return;
        listener.onWillAppear(pagerType, index, hasPendingChange(pagerType, index));
    }

    private void notifyPageWillDisappear(PagerType pagerType, int index) {
        if (state == State.INVALID) return;
        listener.onWillDisappear(pagerType, index, hasPendingChange(pagerType, index));
    }

    /**
     * Serves both scroll and jump, so only will-events go out. Example: SCREEN moving 0 to 1 sends
     * will-disappear for page 0, will-appear for page 1, then will-disappear for the switcher and
     * the shown sub-pager; 1 to 0 sends will-appear for them instead. Other SCREEN moves touch
     * only SCREEN.
     */
    private void handlePageChange(PagerType pageType, int currentIndex, int targetIndex) {
        if (pageType == PagerType.SCREEN) {
            notifyPageWillDisappear(PagerType.SCREEN, currentIndex);
            notifyPageWillAppear(PagerType.SCREEN, targetIndex);
            if (isForwardMove(currentIndex, targetIndex)) {
                willDisappearAllPagers(false);
            } else if (isBackwardMove(currentIndex, targetIndex)) {
                willAppearAllPagers(false);
            }
        } else if (pageType == PagerType.SWITCHER) {
            if (isScreenFirstAndStable()) {
                notifyPageWillDisappear(PagerType.SWITCHER, currentIndex);
                notifyPageWillAppear(PagerType.SWITCHER, targetIndex);
            }
            // These sub-pager will-events depend only on the state not being INVALID, not on
            // SCREEN being on page 0. Leaving switcher page 0 hides categories, and arriving at
            // page 1 shows the magazine.
            if (currentIndex == 0) {
                notifyPageWillDisappear(PagerType.CATEGORY, CATEGORY_CURRENT_INDEX);
            } else if (currentIndex == 1) {
                notifyPageWillDisappear(PagerType.MYMAGAZINE, MAGAZINE_CURRENT_INDEX);
            }
            if (targetIndex == 0) {
                notifyPageWillAppear(PagerType.CATEGORY, CATEGORY_CURRENT_INDEX);
            } else if (targetIndex == 1) {
                notifyPageWillAppear(PagerType.MYMAGAZINE, MAGAZINE_CURRENT_INDEX);
            }
        } else if (pageType == PagerType.CATEGORY) {
            if (isScreenFirstAndStable()) {
                notifyPageWillDisappear(PagerType.CATEGORY, currentIndex);
                notifyPageWillAppear(PagerType.CATEGORY, targetIndex);
            }
        } else if (pageType == PagerType.MYMAGAZINE) {
            if (isScreenFirstAndStable()) {
                notifyPageWillDisappear(PagerType.MYMAGAZINE, currentIndex);
                notifyPageWillAppear(PagerType.MYMAGAZINE, targetIndex);
            }
        }
    }

    private boolean isCategoryMode() {
        return SWITCHER_CURRENT_INDEX == 0;
    }

    private boolean isMagazineMode() {
        return SWITCHER_CURRENT_INDEX == 1;
    }

    private boolean isScreenSecond() {
        return SCREEN_CURRENT_INDEX == 1;
    }
    /**
     * False in MOVING or INVALID state, even on SCREEN page 0.
     */
    private boolean isScreenFirstAndStable() {
        return SCREEN_CURRENT_INDEX == 0 && state == State.STABLE;
    }

    private boolean isBackwardMove(int currentIndex, int targetIndex) {
        return currentIndex == 1 && targetIndex == 0;
    }

    private boolean isForwardMove(int currentIndex, int targetIndex) {
        return currentIndex == 0 && targetIndex == 1;
    }

    /**
     * From SCREEN page 0 in STABLE state every shown pager gets will-disappear and then
     * disappeared; otherwise only SCREEN does, and in INVALID state nothing is sent. The state
     * then stays INVALID until initWithLaunchPath runs again.
     */
    void release() {
        DebugLog.debugObject(this, "[pager] fini");
        if (isScreenFirstAndStable()) {
            willDisappearAllPagers(true);
            disappearAllPagers(true);
        } else {
            notifyPageWillDisappear(PagerType.SCREEN, SCREEN_CURRENT_INDEX);
            notifyPageDisappeared(PagerType.SCREEN, SCREEN_CURRENT_INDEX);
        }
        state = State.INVALID;
    }

    void initWithLaunchPath(@NonNull LaunchHandler.LaunchPath path) {
        DebugLog.debugObject(this, "[pager] init : " + path);
        // The state is set before any notification, because notifications are dropped in INVALID
        // state.
        switch (path.mTarget) {
            case TAB:
            case BOOKMARK:
            case WEATHER_SETTING:
                // With SCREEN on page 0 every visible pager appears; on any other page only SCREEN
                // does.
                state = State.STABLE;
                if (isScreenFirstAndStable()) {
                    willAppearAllPagers(true);
                    appearAllPagers(true);
                } else {
                    notifyPageWillAppear(PagerType.SCREEN, SCREEN_CURRENT_INDEX);
                    notifyPageAppeared(PagerType.SCREEN, SCREEN_CURRENT_INDEX);
                }
                break;
            case PREVIEW:
            case PLAYWEB:
            case READ:
                // If SCREEN is already on page 1 it appears now. Otherwise the appearance waits
                // for the SCREEN selection handled in MOVING state.
                if (isScreenSecond()) {
                    state = State.STABLE;
                    notifyPageWillAppear(PagerType.SCREEN, SCREEN_CURRENT_INDEX);
                    notifyPageAppeared(PagerType.SCREEN, SCREEN_CURRENT_INDEX);
                } else {
                    state = State.MOVING;
                }
                break;
            case BROWSER:
            case WIDGET_CONFIGURE:
                // These launches send no notifications until initWithLaunchPath runs again.
                state = State.INVALID;
                break;
            // Any other target becomes STABLE but sends no initial appear events.
            default:
                state = State.STABLE;
                break;
        }
        DebugLog.debugObject(this, "[pager] init state : " + state);
    }

    void onPageJumped(PagerType pagerType, int current, int jumped) {
        DebugLog.debugObject(this, "[pager]onPageJumped [" + pagerType + "] prev=" + current + ", jumped=" + jumped);
        handlePageChange(pagerType, current, jumped);
    }

    void onPageScroll(PagerType pagerType, int current, int target) {
        DebugLog.debugObject(this, "[pager]onPageScroll [" + pagerType + "] current=" + current + " target=" + target);
        handlePageChange(pagerType, current, target);
    }

    void onPageSelected(PagerType pagerType, int current, int selected) {
        DebugLog.debugObject(this, "[pager]onPageSelected [" + pagerType + "]  prev=" + current + ", selected=" + selected + ", mState " + state);

        if (pagerType == PagerType.SCREEN) {
            // The index is stored first, so the helpers below already see the new SCREEN page.
            SCREEN_CURRENT_INDEX = selected;

            // Example: in STABLE state, 0 to 1 reports page 1 appeared and page 0 disappeared,
            // then the switcher and shown sub-pager disappeared; 1 to 0 reports them appeared
            // instead.
            if (state == State.STABLE) {
                notifyPageAppeared(PagerType.SCREEN, selected);
                notifyPageDisappeared(PagerType.SCREEN, current);
                if (isForwardMove(current, selected)) {
                    disappearAllPagers(false);
                } else if (isBackwardMove(current, selected)) {
                    appearAllPagers(false);
                }
            } else if (state == State.MOVING) {
                notifyPageAppeared(PagerType.SCREEN, selected);
                notifyPageDisappeared(PagerType.SCREEN, current);
                if (isForwardMove(current, selected)) {
                    disappearAllPagers(false);
                }
                state = State.STABLE;
            }
        } else if (pagerType == PagerType.SWITCHER) {
            // The old switcher index picks which sub-pager disappears and the selected one picks
            // which appears. The index is stored even when nothing is reported.
            int previousSwitchIndex = SWITCHER_CURRENT_INDEX;
            SWITCHER_CURRENT_INDEX = selected;
            if (isScreenFirstAndStable()) {
                notifyPageAppeared(PagerType.SWITCHER, selected);
                notifyPageDisappeared(PagerType.SWITCHER, current);

                if (previousSwitchIndex == 0) {
                    notifyPageDisappeared(PagerType.CATEGORY, CATEGORY_CURRENT_INDEX);
                } else if (previousSwitchIndex == 1) {
                    notifyPageDisappeared(PagerType.MYMAGAZINE, MAGAZINE_CURRENT_INDEX);
                }

                if (selected == 0) {
                    notifyPageAppeared(PagerType.CATEGORY, CATEGORY_CURRENT_INDEX);
                } else if (selected == 1) {
                    notifyPageAppeared(PagerType.MYMAGAZINE, MAGAZINE_CURRENT_INDEX);
                }
            }
        } else if (pagerType == PagerType.CATEGORY) {
            CATEGORY_CURRENT_INDEX = selected;
            if (isScreenFirstAndStable()) {
                // A category selection made while the switcher shows my-magazine sends only
                // will-events.
                if (isCategoryMode()) {
                    notifyPageAppeared(PagerType.CATEGORY, selected);
                    notifyPageDisappeared(PagerType.CATEGORY, current);
                } else {
                    notifyPageWillAppear(PagerType.CATEGORY, selected);
                    notifyPageWillDisappear(PagerType.CATEGORY, current);
                }
            }
        } else if (pagerType == PagerType.MYMAGAZINE) {
            MAGAZINE_CURRENT_INDEX = selected;
            if (isScreenFirstAndStable()) {
                if (isMagazineMode()) {
                    notifyPageAppeared(PagerType.MYMAGAZINE, selected);
                    notifyPageDisappeared(PagerType.MYMAGAZINE, current);
                } else {
                    notifyPageWillAppear(PagerType.MYMAGAZINE, selected);
                    notifyPageWillDisappear(PagerType.MYMAGAZINE, current);
                }
            }
        }
    }

    /**
     * Reports a sub-page as fully shown in one step, will-appear then appeared, without changing
     * the stored index.
     */
    void onSubPagePrepared(PagerType pagerType, int targetIndex) {
        if (pagerType == PagerType.CATEGORY) {
            if (isScreenFirstAndStable()) {
                notifyPageWillAppear(ScreenMonitor.PagerType.CATEGORY, targetIndex);
                notifyPageAppeared(ScreenMonitor.PagerType.CATEGORY, targetIndex);
            }
        } else if (pagerType == PagerType.MYMAGAZINE) {
            if (isScreenFirstAndStable()) {
                notifyPageWillAppear(ScreenMonitor.PagerType.MYMAGAZINE, targetIndex);
                notifyPageAppeared(ScreenMonitor.PagerType.MYMAGAZINE, targetIndex);
            }
        }
    }

    /**
     * Stores the move that hasPendingChange checks, so pages reported between its two ends carry
     * the flick flag.
     */
    void rememberPageState(PagerType pagerType, int previousIndex, int targetIndex) {
        if (pagerType == null && previousIndex == targetIndex) {
            return;
        }
        PageState state = new PageState(previousIndex, targetIndex);
        pageStates.put(pagerType, state);
    }

    // True while the index is neither end of a remembered move; reaching the target clears the move.
    private boolean hasPendingChange(PagerType pagerType, int index) {
        // Example: with a remembered move from 2 to 5, index 3 gives true, and index 2 gives false
        // and keeps the entry. Index 5 gives false and removes the entry. A pager type with no
        // entry always gives false.
        if (pageStates.get(pagerType) == null) {
            return false;
        }
        if (index != pageStates.get(pagerType).targetIndex) {
            return index != pageStates.get(pagerType).previousIndex;
        }
        pageStates.remove(pagerType);
        return false;
    }
}
