package com.draratro.nfx.app.sfrc.ui.web;

import android.os.Bundle;

import com.draratro.nfx.app.sfrc.ui.dialog.DialogID;
import com.draratro.nfx.app.sfrc.ui.dialog.DialogResultHandler;

import kotlinx.coroutines.A_2;

import androidx.lifecycle.LifecycleOwnerKt;

public final class PlayWebDialogResultListener extends DialogResultHandler {
    public final int variant;
    public final PlayWebFragment fragment;

    public PlayWebDialogResultListener(PlayWebFragment fragment, int variant) {
        this.variant = variant;
        this.fragment = fragment;
    }

    @Override // com.draratro.nfx.app.sfrc.ui.dialog.DialogResultHandler
    public void onDialogResult(DialogID dialogId, int resultCode, Bundle data) {
        switch (this.variant) {
            case 0:
                PlayWebFragment fragment = this.fragment;
                A_2.z(LifecycleOwnerKt.getLifecycleScope(fragment), null, null, (scope, continuation) -> fragment.refreshRecentShareApp(continuation), 3);
                A_2.z(LifecycleOwnerKt.getLifecycleScope(fragment), null, null, (scope, continuation) -> ShareLinkOnDialogResultKt.shareLinkOnDialogResult(fragment, continuation), 3);
                return;
            default:
                PlayWebFragment fragment2 = this.fragment;
                // This flag is cleared before the result check, so any result code ends the
                // showing state. Only result code 1001 starts the follow-up job.
                fragment2.getViewModel().isProcessing().setValue(false);
                if (resultCode == 1001) {
                    A_2.z(LifecycleOwnerKt.getLifecycleScope(fragment2), null, null, (scope, continuation) -> BookmarkNumLimitDialogResultKt.onBookmarkNumLimitDialogResult(fragment2, continuation), 3);
                    return ;
                }
        }
    }
}
