/*
 * Handles the locale dialog's result in initial setup: it reads the chosen locale from the result
 * bundle, applies it through InitialSetupLocalePresenter, then launches the update of the setup
 * fragment's locale selection screen. The dialog ID and result code are not checked, so any result
 * applies a locale.
 */
package com.draratro.nfx.app.sfrc.ui.init;

import android.os.Bundle;

import com.draratro.nfx.app.sfrc.ui.dialog.DialogID;
import com.draratro.nfx.app.sfrc.ui.dialog.DialogResultHandler;

public final class LocaleDialogResultListener extends DialogResultHandler {

    public final InitialSetupLocalePresenter localeSettings;

    public final InitialSetupFragment setupFragment;

    public LocaleDialogResultListener(
            final InitialSetupLocalePresenter localeSettings,
            final InitialSetupFragment setupFragment) {
        this.localeSettings = localeSettings;
        this.setupFragment = setupFragment;
    }

    @Override
    public final void onDialogResult(
            final DialogID dialogid,
            final int resultCode,
            final Bundle data) {
        // Falls back to en_US when no locale was chosen.
        Object selected;
        // A null bundle and a missing key both lead to en_US.
        if (data == null || (selected = data.get("selected_locale")) == null) {
            selected = "en_US";
        }
        final String selectedLocale = (String) selected;
        localeSettings.applyLocale(selectedLocale);
        InitialSetupFragment initialSetupFragment = this.setupFragment;
        // Launched after applyLocale, so the update starts once the locale has been applied.
        LocaleSelectScreenUpdateKt.launchUpdateLocaleSelectScreen(initialSetupFragment);
    }
}
