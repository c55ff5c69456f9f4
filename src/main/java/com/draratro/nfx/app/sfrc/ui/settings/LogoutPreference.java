/*
 * Settings screen with a logout entry that asks for confirmation first. A tap opens an ErrorDialog
 * with this fragment as listener. On result 1001, onDialogResult stops use through StopUsingHelper
 * with LOGOUT, marks a restart as required and finishes the hosting activity.
 */
package com.draratro.nfx.app.sfrc.ui.settings;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;

import com.draratro.nfx.app.sfrc.R;
import com.draratro.nfx.app.sfrc.activitylog.LogParam;
import com.draratro.nfx.app.sfrc.ui.dialog.DialogID;
import com.draratro.nfx.app.sfrc.ui.dialog.DialogResultListener;
import com.draratro.nfx.app.sfrc.ui.dialog.ErrorDialog;
import com.draratro.nfx.app.sfrc.util.StopUsingHelper;

public class LogoutPreference extends PreferenceFragment implements
    DialogResultListener {

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    addPreferencesFromResource(R.xml.logout_preference);
  }

  @Override
  public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen,
      Preference preference) {
    // There is no key check, so every preference on this screen opens the confirmation.
    ErrorDialog d = new ErrorDialog();
    d.show(getActivity(), DialogID.SETTINGS_LOG_OUT,
        R.string.message_confirm_logout, true, this);
    return false;
  }

  @Override
  public final void onDialogResult(DialogID dialogId, int which, Bundle extra) {

    if (dialogId == DialogID.SETTINGS_LOG_OUT) {
      if (which == 1001) {
        StopUsingHelper.stopUsing(getActivity(), LogParam.StopUsingType.LOGOUT);
        // The cast assumes the host is SettingsActivity; the restart flag is set before finish.
        SettingsActivity activity = (SettingsActivity) getActivity();
        SettingsRestart.setRestartRequired(true);
        activity.finish();
      }
    }

  }
}
