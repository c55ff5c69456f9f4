/*
 * Shows the terms-of-service and privacy-policy entries of the settings screen, and fetches the
 * chosen document when one is tapped. onCreate loads the preference XML and keeps the two entries
 * and the account manager. onActivityCreated disables both entries, starts a locale request with
 * an AccountLoadCallback holding this fragment, and dismisses any open progress dialog. A tap
 * shows a progress dialog, then passes the locale id, a document type and a dialog id to
 * requestDocument, and a DocumentCallback receives the result.
 */
package com.draratro.nfx.app.sfrc.ui.settings;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;

import com.draratro.nfx.app.sfrc.R;
import com.draratro.nfx.app.sfrc.SocialifeApplication;
import com.draratro.nfx.app.sfrc.k.AccountManager;
import com.draratro.nfx.app.sfrc.ui.dialog.DialogID;
import com.draratro.nfx.app.sfrc.ui.dialog.ProgressDialog;

public class AboutPreference extends PreferenceFragment {

  PreferenceScreen termsPreference;
  PreferenceScreen privacyPreference;
  AccountManager accountService;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    addPreferencesFromResource(R.xml.information_preference);

    // Taken from the application object in onCreate, which runs before onActivityCreated, so it is
    // already set when the locale request is made there.
    accountService = (SocialifeApplication.from(getActivity().getApplicationContext()))
        .getAccountManager();

    termsPreference = (PreferenceScreen) findPreference("preferences_terms_of_service");
    privacyPreference = (PreferenceScreen) findPreference("preferences_privacy_policy");
  }

  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    super.onActivityCreated(savedInstanceState);

    // Nothing in this class turns these entries back on, so any re-enabling happens outside it.
    termsPreference.setEnabled(false);
    privacyPreference.setEnabled(false);

    accountService.getLocales(new AccountLoadCallback(this));

    ProgressDialog.dismiss(getActivity());
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
  }

  @Override
  public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
    String key = preference.getKey();
    // Any other key falls through to the final return false.
    if (key.equals("preferences_terms_of_service")
        || key.equals("preferences_privacy_policy")) {

      ProgressDialog progressDialog = new ProgressDialog();
      progressDialog.show(getActivity(), R.string.progress_retrieve);

      final String optionKey = preference.getKey();
      // The locale id is what gets passed as the url argument of requestDocument.
      String url = accountService.getLocaleId();

      final String type;
      final DialogID dialogId;

      // Maps the key to a document type and dialog id; for example, the terms key gives "terms"
      // and SETTINGS_TOS.
      if (optionKey.equals("preferences_terms_of_service")) {
        type = "terms";
        dialogId = DialogID.SETTINGS_TOS;
      } else if (optionKey.equals("preferences_privacy_policy")) {
        type = "privacy";
        dialogId = DialogID.SETTINGS_PP;
      } else {
        return false;
      }

      DocumentCallback documentCallback = new DocumentCallback(this, type, dialogId);
      accountService.requestDocument(url, type, documentCallback);
    }
    // Returning false leaves the click to the framework's default handling.
    return false;
  }
}
