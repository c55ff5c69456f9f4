/*
 * Reacts to dialog results for the web player fragment, choosing its work by the variant number.
 * Variant 0 ignores the result code and starts two coroutines. Any other variant clears the view
 * model's processing flag and, only for result code 1001, starts the bookmark-limit handler.
 */
package com.draratro.nfx.app.sfrc.ui.web;

import android.os.Bundle;

import com.draratro.nfx.app.sfrc.ui.dialog.DialogID;
import com.draratro.nfx.app.sfrc.ui.dialog.DialogResultHandler;


import androidx.lifecycle.LifecycleOwnerKt;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;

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
                // Both jobs run in the fragment's lifecycle scope with default start, so they are
                // cancelled along with that scope, and neither waits for the other.
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> fragment.refreshRecentShareApp(continuation));
                BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragment), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> ShareLinkOnDialogResultKt.shareLinkOnDialogResult(fragment, continuation));
                return;
            default:
                PlayWebFragment fragment2 = this.fragment;
                // The flag is cleared for every result code, before the code is checked.
                fragment2.getViewModel().isProcessing().setValue(false);
                if (resultCode == 1001) {
                    BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(fragment2), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, (scope, continuation) -> BookmarkNumLimitDialogResultKt.onBookmarkNumLimitDialogResult(fragment2, continuation));
                    return ;
                }
        }
    }
}
