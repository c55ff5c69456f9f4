/*
 * A clickable span that starts LoginConfirmationActivity with the "terms" document selected. Its
 * static openDocument is shared with PrivacyPolicyClickableSpan, which passes "privacy" instead.
 */
package com.draratro.nfx.app.sfrc.ui.init;

import android.app.Activity;
import android.content.Intent;
import android.text.style.ClickableSpan;
import android.view.View;

/** Opens the terms of service in LoginConfirmationActivity. */
class TermsOfServiceClickableSpan extends ClickableSpan {

    private final Activity activity;

    TermsOfServiceClickableSpan(Activity activity) {
        this.activity = activity;
    }

    /**
     * Builds an explicit intent from the given activity and puts the key in
     * EXTRA_SELECTED_DOCUMENT, so the confirmation screen opens on top of that activity with the
     * document chosen.
     */
    static void openDocument(Activity activity, String documentType) {
        Intent intent = new Intent(activity, LoginConfirmationActivity.class);
        intent.putExtra(LoginConfirmationActivity.EXTRA_SELECTED_DOCUMENT, documentType);
        activity.startActivity(intent);
    }

    @Override
    public void onClick(View widget) {
        openDocument(activity, "terms");
    }
}
