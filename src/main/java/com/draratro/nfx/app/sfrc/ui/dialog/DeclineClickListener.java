/*
 * Click listener whose behavior is fixed by kind at construction. For kinds 0 and 1 the untyped
 * payload is read as a Bundle, and for any other kind as a string handed to
 * UrlLaunchHelper.openUrl with WebReferrer.INFO. A kind and payload that don't match fail with
 * ClassCastException only when the click arrives.
 */
package com.draratro.nfx.app.sfrc.ui.dialog;

import android.os.Bundle;
import android.view.View;


import com.draratro.nfx.app.sfrc.common.WebReferrer;
import com.draratro.nfx.app.sfrc.ui.common.UrlLaunchHelper;

public final class DeclineClickListener implements View.OnClickListener {
    public final BaseDialogFragment dialogOwner;
    public final Object payload;
    public final int kind;

    @Override
    public final void onClick(View v) {
        // The payload and owner are read before the switch, so every branch uses the values
        // captured at construction.
        Object obj = this.payload;
        BaseDialogFragment baseDialogFragment = this.dialogOwner;
        switch (this.kind) {
            case 0:
                // Kinds 0 and 1 send 1001 or 1002 with the Bundle, then dismiss the dialog.
                BaseDialogFragment declineDialogFragment = baseDialogFragment;
                declineDialogFragment.sendResultWithBundle(1001, (Bundle) obj);
                declineDialogFragment.dismiss();
                return;
            case 1:
                BaseDialogFragment declineDialogFragment2 = baseDialogFragment;
                declineDialogFragment2.sendResultWithBundle(1002, (Bundle) obj);
                declineDialogFragment2.dismiss();
                return;
            default:
                // Other kinds need a ClosableInfoDialog owner. This path sends no result and
                // doesn't dismiss.
                UrlLaunchHelper.INSTANCE.openUrl(((ClosableInfoDialog) baseDialogFragment).requireActivity(), (String) obj, WebReferrer.INFO);
                return;
        }
    }

    /**
     * Argument order is owner, payload, kind. The owner must be a ClosableInfoDialog whenever kind
     * is not 0 or 1.
     */
    public DeclineClickListener(BaseDialogFragment baseDialogFragment, Object obj, int i) {
        this.kind = i;
        this.dialogOwner = baseDialogFragment;
        this.payload = obj;
    }
}
