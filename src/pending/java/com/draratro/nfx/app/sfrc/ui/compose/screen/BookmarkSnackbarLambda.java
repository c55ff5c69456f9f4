/*
 * Function0 for the two actions of a bookmark-screen forced snackbar: action 0 asks
 * BookmarkViewModel to remove deleted posts, and any other value replaces its AdditionalPartsState
 * with a copy that passes true as the third boolean. The state change runs first and the tap is
 * logged after it; the logger and view model are null-checked separately, so a missing view model
 * still logs.
 */
package com.draratro.nfx.app.sfrc.ui.compose.screen;

import com.draratro.nfx.app.sfrc.activitylog.ActionLog;
import com.draratro.nfx.app.sfrc.ui.bookmark.BookmarkViewModel;
import com.draratro.nfx.app.sfrc.ui.skim.AdditionalPartsState;

import app.activitylog.tasks.ActivityLogManager;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.flow.MutableStateFlow;
/**
 * Actions of the forced snackbar on the bookmark screen for deleted or expired posts.
 */
public final class BookmarkSnackbarLambda implements Function0 {
    public final int action;
    public final ActivityLogManager actionLogger;
    public final BookmarkViewModel viewModel;

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        BookmarkViewModel bookmarkViewModel = this.viewModel;
        switch (this.action) {
            case 0:
                if (bookmarkViewModel != null) {
                    bookmarkViewModel.removeDeletedPosts();
                }
                ActivityLogManager deletedPostLogger = this.actionLogger;
                if (deletedPostLogger != null) {
                    deletedPostLogger.logAction(ActionLog.TAP_REMOVE_DELETED_POST_IN_FORCE_SNACKBAR);
                }
                return unit;
            default:
                if (bookmarkViewModel != null) {
                    MutableStateFlow stateFlow = bookmarkViewModel.getState();
                    // The state is read with getValue and written with setValue in two steps; the
                    // copy passes mask 8187, the same as BookmarkToggleAction's default branch,
                    // which passes false in that third position instead.
                    stateFlow.setValue(AdditionalPartsState.copy$default((AdditionalPartsState) stateFlow.getValue(), false, false, true, false, false, false, false, false, null, null, null, null, null, 8187));
                }
                ActivityLogManager expiredPostLogger = this.actionLogger;
                if (expiredPostLogger != null) {
                    expiredPostLogger.logAction(ActionLog.TAP_REMOVE_EXPIRED_POST_IN_FORCE_SNACKBAR);
                }
                return unit;
        }
    }

    public BookmarkSnackbarLambda(BookmarkViewModel bookmarkViewModel, ActivityLogManager activityLogManager, int action) {
        this.action = action;
        this.viewModel = bookmarkViewModel;
        this.actionLogger = activityLogManager;
    }
}
