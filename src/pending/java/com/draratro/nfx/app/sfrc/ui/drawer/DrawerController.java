/*
 * Tracks a start-edge navigation drawer through its open and close cycle, forwarding appear and
 * disappear notifications to the drawer fragment and logging how each open or close happened.
 * create gathers the views and application services, and initView must run next, because
 * isInitialized stays false until the navigation icon is bound and most methods return early until
 * then. DrawerLayout callbacks drive a small state machine: onDrawerStateChanged records whether
 * motion began by dragging or settling, and onDrawerOpened and onDrawerClosed combine that state
 * with the action stored by openDrawer or closeDrawer to pick a log value, then reset both. The
 * promotion path shows a progress dialog, then requests a document with a callback object holding
 * this controller.
 */
package com.draratro.nfx.app.sfrc.ui.drawer;

import android.view.View;

import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.draratro.nfx.app.sfrc.R;
import com.draratro.nfx.app.sfrc.SocialifeApplication;
import com.draratro.nfx.app.sfrc.SocialifePreferences;
import com.draratro.nfx.app.sfrc.support.log.ActivityLogger;
import com.draratro.nfx.app.sfrc.activitylog.LogParam;
import com.draratro.nfx.app.sfrc.k.AccountManager;
import com.draratro.nfx.app.sfrc.ui.dialog.DialogFactory;
import com.draratro.nfx.app.sfrc.ui.dialog.DialogID;
import com.draratro.nfx.app.sfrc.ui.dialog.DialogUtils;
import com.draratro.nfx.app.sfrc.ui.dialog.DocumentDialog;
import com.draratro.nfx.app.sfrc.util.DebugLog;

/**
 * ドロワーの開閉状態を管理
 */
public class DrawerController implements DrawerLayout.DrawerListener {
    /**
     * Stored by openDrawer and read once in onDrawerOpened to choose the logged open action, after
     * which it is cleared.
     */
    public enum DrawerApiOpenAction {
        LOGO_AREA_TAP,
        RANKING_GESTURE,
    }

    /**
     * Stored by closeDrawer and read once in onDrawerClosed to choose the logged close action,
     * after which it is cleared.
     */
    public enum DrawerApiCloseAction {
        ITEM_SELECT,
        BACK_KEY_TAP,
    }

    /**
     * CLOSED and OPEND are the resting states; the other four are transitional, set by
     * onDrawerStateChanged when motion starts and left by an open or close callback or by the
     * return to STATE_IDLE.
     */
    private enum DrawerOpenCloseState {
        CLOSED, // 開いていない状態
        OPEND,  // 開いた状態
        MANUAL_OPEN,  // ユーザーのスワイプ動作によって開かれた状態
        API_OPEN,     // APIにより開かれた状態
        MANUAL_CLOSE, // ユーザーのドラッグ動作によって閉じられた状態
        API_CLOSE,    // APIにより閉じられた状態
    }

    /**
     * Drawerの項目
     */
    public enum DrawerItem {
        INVALID(-1),
        BOOKMARK(0),
        RANKING(1),
        CATEGORY(2),
        MY_MAGAZINE(3),
        ADD_NEWS(4),
        SETTING(5),
        INFORMATION(6),
        FEEDBACK(7),
        SEARCH(8);

        private int mId;

        DrawerItem(int id) {
            mId = id;
        }

        public int getId() {
            return mId;
        }
    }

    androidx.fragment.app.FragmentActivity activity;
    SocialifePreferences preferences;
    private DrawerLayout drawerLayout;
    private DrawerFragment drawerFragment;
    private NavigationIcon navigationIcon;
    /**
     * Starts CLOSED, matching the closed lock mode the constructor sets.
     */
    private DrawerOpenCloseState openCloseState = DrawerOpenCloseState.CLOSED;
    /**
     * Null except between an openDrawer call and the next onDrawerOpened.
     */
    private DrawerApiOpenAction openAction;
    private DrawerApiCloseAction closeAction;
    AccountManager accountManager;
    ActivityLogger activityLog;

    /**
     * Reached only through create; registers itself as the drawer listener and locks the drawer
     * closed, so swiping cannot open it until setSwipeEnabled(true).
     */
    private DrawerController(androidx.fragment.app.FragmentActivity activity, ActivityLogger activityLog, SocialifePreferences preferences,
                             AccountManager accountManager, DrawerLayout drawerLayout, DrawerFragment drawerFragment) {
        this.activity = activity;
        this.activityLog = activityLog;
        this.preferences = preferences;
        this.accountManager = accountManager;
        this.drawerLayout = drawerLayout;
        this.drawerFragment = drawerFragment;
        this.drawerLayout.addDrawerListener(this);
        this.drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
    }

    /**
     * navigationIcon is assigned only in initView, so before initView every method guarded by this
     * check does nothing, and isDrawerOpen reports false.
     */
    private boolean isInitialized() {
        if (activity == null || drawerLayout == null || navigationIcon == null) {
            return false;
        }
        return true;
    }

    /**
     * ドロワーが閉じた時のイベント
     */
    @Override
    public void onDrawerClosed(View content) {
        if (!isInitialized()) {
            return;
        }
        DebugLog.debugObject(this, "onDrawerClosed " + openCloseState);
        // A close begun by dragging takes priority over any stored closeAction; with no drag and
        // no stored action, the close is logged as a swipe or outside tap.
        if (openCloseState == DrawerOpenCloseState.MANUAL_CLOSE) {
            activityLog.logDrawerOpenClose(LogParam.DrawerOpenCloseAction.SWIPE_OR_OUTSIDE_TAP_CLOSE);
        } else if (closeAction == DrawerApiCloseAction.ITEM_SELECT) {
            activityLog.logDrawerOpenClose(LogParam.DrawerOpenCloseAction.ITEM_SELECT_CLOSE);
        } else if (closeAction == DrawerApiCloseAction.BACK_KEY_TAP) {
            activityLog.logDrawerOpenClose(LogParam.DrawerOpenCloseAction.BACK_KEY_CLOSE);
        } else {
            // closeActionが未設定の時
            activityLog.logDrawerOpenClose(LogParam.DrawerOpenCloseAction.SWIPE_OR_OUTSIDE_TAP_CLOSE);
        }

        // Returning to CLOSED sends the next motion through the CLOSED branch of
        // onDrawerStateChanged, and clearing closeAction keeps a later swipe close from being
        // logged as the earlier API action.
        openCloseState = DrawerOpenCloseState.CLOSED;
        drawerFragment.notifyDidDisappear(false);
        closeAction = null;
    }

    /**
     * Sends both disappear notifications only while the drawer is open, without closing the layout
     * itself.
     */
    public void resetDrawerState() {
        if (isDrawerOpen()) {
            drawerFragment.notifyWillDisappear(false);
            drawerFragment.notifyDidDisappear(false);
        }
    }

    /**
     * Drawerをオープンする
     *
     * @param openAction ドロワを開くAPIの種類を{@link DrawerApiOpenAction}で渡す
     */
    public void openDrawer(DrawerApiOpenAction openAction) {
        if (!isInitialized()) {
            return;
        }
        // Stored before the layout call because the layout reports completion later through
        // onDrawerOpened, which reads this value.
        this.openAction = openAction;
        drawerLayout.openDrawer(GravityCompat.START);

    }

    /**
     * Drawerをクローズする
     *
     * @param closeAction ドロワを閉じるAPIの種類を{@link DrawerApiCloseAction}で渡す
     */
    public void closeDrawer(DrawerApiCloseAction closeAction) {
        if (!isInitialized()) {
            return;
        }
        this.closeAction = closeAction;
        drawerLayout.closeDrawer(GravityCompat.START);
    }

    /**
     * Drawerのスワイプ動作の有効/無効化
     *
     * @param enabled 有効/無効
     */
    public void setSwipeEnabled(boolean enabled) {
        // Checks only drawerLayout rather than isInitialized, so the lock mode can be changed
        // before initView.
        if (drawerLayout == null) {
            return;
        }
        if (enabled) {
            drawerLayout.setDrawerLockMode(androidx.drawerlayout.widget.DrawerLayout.LOCK_MODE_UNLOCKED);
        } else {
            drawerLayout.setDrawerLockMode(androidx.drawerlayout.widget.DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        }
    }

    public void showPromotion() {
        requestPromotion();
    }

    public void onResume() {
        drawerFragment.reattach();
        // Posted to the icon's message queue instead of run directly, so the work happens on a
        // later pass of the UI thread after the fragment is reattached.
        navigationIcon.post(new UpdateNavigationRunnable(this));
    }

    public void refreshDrawer() {
        drawerFragment.updateBookmarkCount();
    }

    public void updateNavigation() {
        if (!isInitialized()) {
            return;
        }
        navigationIcon.updateNoticeVisibility();
        drawerFragment.updateInformationNotice();
        // Logs the current notice state on every call, including the one made from initView.
        SocialifeApplication.getActivityLogger(activity).logNoticeState(preferences.getNoticeState());
    }

    public void clearDrawerContent() {
        drawerFragment.refreshSearchVisibility();
    }

    public boolean isDrawerOpen() {
        if (!isInitialized()) {
            return false;
        }
        return drawerLayout.isDrawerOpen(GravityCompat.START);
    }

    public void initView() {
        // Must run after create with the activity layout in place; assigning navigationIcon here
        // is what makes isInitialized true.
        navigationIcon = (NavigationIcon)activity.findViewById(R.id.navigation_icon);
        navigationIcon.animateSlideIn();

        View openCloseArea = activity.findViewById(R.id.drawer_open_close_area);
        openCloseArea.setOnClickListener(new OpenCloseClickListener(this));
        updateNavigation();

        // If the drawer is already open at this point, no open transition will announce it, so the
        // fragment receives both appear notifications directly.
        if (isDrawerOpen()) {
            drawerFragment.notifyWillAppear(false);
            drawerFragment.notifyDidAppear(false);
        }
    }

    public void onPause() {
        drawerFragment.dispatchVisibleIfNeeded();
    }

    /**
     * Looks views and the fragment up by id, so the activity's content view must already be set;
     * the returned controller still needs initView.
     */
    public static DrawerController create(androidx.fragment.app.FragmentActivity activity) {
        ActivityLogger activityLog = SocialifeApplication.getActivityLogger(activity);
        SocialifePreferences preferences = (SocialifeApplication.from(activity.getApplication())).getPreferences();
        AccountManager accountManager = (SocialifeApplication.from(activity.getApplication())).getAccountManager();
        DrawerLayout drawerLayout = (DrawerLayout)activity.findViewById(R.id.drawer_layout);
        DrawerFragment drawerFragment = (DrawerFragment)activity.getSupportFragmentManager().findFragmentById(R.id.navigation_drawer);
        return new DrawerController(activity, activityLog, preferences, accountManager, drawerLayout, drawerFragment);
    }

    public void selectItem(DrawerItem drawerItem, int city) {
        drawerFragment.setFocus(drawerItem, city);
    }

    /**
     * プロモーションのダイアログを表示する
     */
    private void showPromotionDialog(com.draratro.nfx.app.sfrc.account.entity.Promotion promotion) {
        int promotionId = promotion.id;

        // The promotion id goes to both the dialog and its listener so later events can refer to
        // the same promotion.
        DocumentDialog.show(
                DialogFactory.create(activity),
                DialogID.TAB_PROMOTION,
                promotion.content,
                "promotion",
                promotionId,
                new PromotionDialogListener(this, promotionId));

        // Records the shown document with DRAWER as its source.
        SocialifeApplication.getActivityLogger(activity).logShowDocument("promotion", promotion.id, LogParam.ShowDocumentFrom.DRAWER);
    }

    private void requestPromotion() {
        // Progress is shown before the asynchronous request starts; it is not dismissed in this
        // method.
        DialogUtils.showProgress(DialogFactory.create(activity));
        accountManager.requestDocument(accountManager.getAccountId(),
                "promotion", new PromotionCallback(this));
    }

    @Override
    public void onDrawerSlide(View slideView, float slideOffset) {
        // slideOffset 0.0～1.0
        DebugLog.debugObject(this, "onDrawerSlide " + openCloseState + " slideOffset = " + slideOffset);
        // The debug log runs before the check, so slide offsets are logged even when the
        // controller is not initialized.
        if (!isInitialized()) {
            return;
        }
        // The icon follows the drawer position, from 0.0 when closed to 1.0 when fully open.
        navigationIcon.setSlideOffset(slideOffset);
    }

    /**
     * ドロワーが開いた時のイベント
     */
    @Override
    public void onDrawerOpened(View content) {
        if (!isInitialized()) {
            return;
        }
        DebugLog.debugObject(this, "onDrawerOpend " + openCloseState);
        // A swipe-begun open has priority; unlike onDrawerClosed there is no fallback, so an open
        // with neither a drag nor a stored openAction logs nothing.
        if (openCloseState == DrawerOpenCloseState.MANUAL_OPEN) {
            activityLog.logDrawerOpenClose(LogParam.DrawerOpenCloseAction.SWIPE_OPEN);
        } else if (openAction == DrawerApiOpenAction.LOGO_AREA_TAP) {
            activityLog.logDrawerOpenClose(LogParam.DrawerOpenCloseAction.LOGO_AREA_OPEN);
        } else if (openAction == DrawerApiOpenAction.RANKING_GESTURE) {
            activityLog.logDrawerOpenClose(LogParam.DrawerOpenCloseAction.EDGE_GESTURE_OPEN);
        }

        openCloseState = DrawerOpenCloseState.OPEND;
        // Sets OPEND before the later STATE_IDLE report, so that report lands in the OPEND branch
        // and changes nothing.
        drawerFragment.notifyDidAppear(false);
        openAction = null;
    }

    @Override
    public void onDrawerStateChanged(int newState) {
        if (!isInitialized()) {
            return;
        }

        // newState: DrawerLayout.STATE_IDLE, STATE_DRAGGING, STATE_SETTLING
        if (openCloseState == DrawerOpenCloseState.OPEND) {
            if (newState == DrawerLayout.STATE_DRAGGING) {
                openCloseState = DrawerOpenCloseState.MANUAL_CLOSE;
            } else if (newState == DrawerLayout.STATE_SETTLING) {
                openCloseState = DrawerOpenCloseState.API_CLOSE;
            }
            if (newState == DrawerLayout.STATE_DRAGGING || newState == DrawerLayout.STATE_SETTLING) {
                drawerFragment.notifyWillDisappear(false);
            }
        } else if (openCloseState == DrawerOpenCloseState.CLOSED) {
            if (newState == DrawerLayout.STATE_DRAGGING) {
                openCloseState = DrawerOpenCloseState.MANUAL_OPEN;
            } else if (newState == DrawerLayout.STATE_SETTLING) {
                openCloseState = DrawerOpenCloseState.API_OPEN;
            }
            if (newState == DrawerLayout.STATE_DRAGGING || newState == DrawerLayout.STATE_SETTLING) {
                drawerFragment.notifyWillAppear(false);
            }
        } else {
            // Reaching STATE_IDLE while still transitional means no open or close callback ran, so
            // the state returns to where it started; for example, a drag from closed released
            // halfway goes DRAGGING to MANUAL_OPEN, ignores SETTLING, then IDLE restores CLOSED.
            if (newState == DrawerLayout.STATE_IDLE) {
                if (openCloseState == DrawerOpenCloseState.MANUAL_CLOSE || openCloseState == DrawerOpenCloseState.API_CLOSE) {
                    openCloseState = DrawerOpenCloseState.OPEND;
                } else if (openCloseState == DrawerOpenCloseState.MANUAL_OPEN || openCloseState == DrawerOpenCloseState.API_OPEN) {
                    openCloseState = DrawerOpenCloseState.CLOSED;
                }
            }
        }
        DebugLog.debugObject(this, "onDrawerStateChanged newState =" + newState + " : " + openCloseState);
    }
}
