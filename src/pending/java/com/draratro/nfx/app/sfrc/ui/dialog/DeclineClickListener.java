package com.draratro.nfx.app.sfrc.ui.dialog;

import android.os.Bundle;
import android.view.View;

import app.activitylog.tasks.ActivityLogManager;

import com.draratro.nfx.app.sfrc.common.WebReferrer;
import com.draratro.nfx.app.sfrc.ui.common.UrlLaunchHelper;

/**
 * The payload type depends on kind: a Bundle for 0 and 1, a String URL otherwise. A mismatch
 * throws ClassCastException.
 */
public final class DeclineClickListener implements View.OnClickListener {
    public final BaseDialogFragment dialogOwner;
    public final Object payload;
    public final int kind;

    @Override
    public final void onClick(View v) {
        Object obj = this.payload;
        BaseDialogFragment baseDialogFragment = this.dialogOwner;
        switch (this.kind) {
            case 0:
                // Kinds 0 and 1 need a DeclineDialogFragment owner and send 1001 or 1002 before
                // E0.
                DeclineDialogFragment declineDialogFragment = (DeclineDialogFragment) baseDialogFragment;
                declineDialogFragment.sendResultWithBundle(1001, (Bundle) obj);
                declineDialogFragment.E0(false, false);
                return;
            case 1:
                DeclineDialogFragment declineDialogFragment2 = (DeclineDialogFragment) baseDialogFragment;
                declineDialogFragment2.sendResultWithBundle(1002, (Bundle) obj);
                declineDialogFragment2.E0(false, false);
                return;
            default:
                // Other kinds need a ClosableInfoDialog owner. This path sends no result and
                // doesn't call E0.
                ActivityLogManager logManager = UrlLaunchHelper.logManager;
                UrlLaunchHelper.openUrl(((ClosableInfoDialog) baseDialogFragment).M(), (String) obj, WebReferrer.OOBE_LOCALE_CLOSE);
                return;
        }
    }

    public DeclineClickListener(BaseDialogFragment baseDialogFragment, Object obj, int i) {
        this.kind = i;
        this.dialogOwner = baseDialogFragment;
        this.payload = obj;
    }
}
