package com.draratro.nfx.app.sfrc.ui.init;

import android.content.Intent;
import android.view.View;

/**
 * The user agreed to the documents shown: the chosen locale is returned to the caller and the
 * screen closes.
 */
class AgreeClickListener implements View.OnClickListener {

    private final LoginConfirmationActivity activity;

    AgreeClickListener(LoginConfirmationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        Intent data = new Intent();
        data.putExtra(LoginConfirmationActivity.EXTRA_SELECTED_LOCALE, activity.selectedLocale);
        activity.setResult(android.app.Activity.RESULT_OK, data);
        activity.finish();
    }
}
