/*
 * Settings screen that takes the app out of trial mode after confirmation. A tap on any entry
 * opens an ErrorDialog with this fragment as listener. When the dialog reports 1001,
 * onDialogResult stops use with RESET_TRIAL, turns trial mode off, resets the item manager with
 * the activity logger, flags a restart and finishes the SettingsActivity.
 */
package com.draratro.nfx.app.sfrc.ui.settings;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;

import com.draratro.nfx.app.sfrc.R;
import com.draratro.nfx.app.sfrc.SocialifeApplication;
import com.draratro.nfx.app.sfrc.activitylog.LogParam;
import com.draratro.nfx.app.sfrc.item.ItemManager;
import com.draratro.nfx.app.sfrc.ui.dialog.DialogID;
import com.draratro.nfx.app.sfrc.ui.dialog.DialogResultListener;
import com.draratro.nfx.app.sfrc.ui.dialog.ErrorDialog;
import com.draratro.nfx.app.sfrc.util.StopUsingHelper;

public class ResetTrialModePreference extends PreferenceFragment
  implements DialogResultListener {

  /**
   * Set in onCreate; onDialogResult relies on it when the confirmation comes back.
   */
  private ItemManager itemManager;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    addPreferencesFromResource(R.xml.reset_trial_preference);

    itemManager = (SocialifeApplication.from(getActivity()
        .getApplicationContext())).getItemManager();
  }

  @Override
  public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen,
      Preference preference) {
    ErrorDialog d = new ErrorDialog();
    // There is no key check, so every entry on this screen opens the reset confirmation.
    d.show(getActivity(), DialogID.SETTINGS_RESET_TRIAL,
        R.string.message_confirm_initialize_application, true, this);
    return false;
  }

  @Override
  public final void onDialogResult(DialogID dialogId, int which,
      Bundle extra) {

    if (dialogId == DialogID.SETTINGS_RESET_TRIAL) {
      if (which == 1001) {
        StopUsingHelper.stopUsing(
            getActivity(), LogParam.StopUsingType.RESET_TRIAL);

        // Trial mode is switched off before reset is called, so reset runs with trial mode already
        // false.
        itemManager.setTrialMode(false);
        itemManager.reset(
            SocialifeApplication.getActivityLogger(getActivity()));

        SettingsActivity activity = (SettingsActivity) getActivity();
        // The restart flag is set before finishing, so it is in place when the activity closes.
        SettingsRestart.setRestartRequired(true);
        activity.finish();
      }
    }

  }
}
