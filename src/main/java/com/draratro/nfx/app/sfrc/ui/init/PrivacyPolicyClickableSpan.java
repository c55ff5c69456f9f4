/*
 * A clickable text span that reuses TermsOfServiceClickableSpan.openDocument with the key
 * "privacy". Both spans therefore start LoginConfirmationActivity the same way and differ only in
 * the document key.
 */
package com.draratro.nfx.app.sfrc.ui.init;

import android.app.Activity;
import android.text.style.ClickableSpan;
import android.view.View;

/** Opens the privacy policy in LoginConfirmationActivity. */
class PrivacyPolicyClickableSpan extends ClickableSpan {

    private final Activity activity;

    PrivacyPolicyClickableSpan(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View widget) {
        TermsOfServiceClickableSpan.openDocument(activity, "privacy");
    }
}
