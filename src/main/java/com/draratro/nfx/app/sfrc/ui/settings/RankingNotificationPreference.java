/*
 * Shows the ranking-notification settings: an on/off checkbox and an entry that opens the
 * per-locale screen. onCreate loads the XML, sets the checkbox from the stored flag and enables
 * the locale entry only when that flag is on. Toggling the checkbox runs onPreferenceChange, which
 * logs the change and enables or disables the locale entry to match. The checkbox keeps its new
 * value because the method returns true. Tapping the locale entry swaps in
 * RankingNotificationLocalePreference.
 */
package com.draratro.nfx.app.sfrc.ui.settings;

import android.app.Activity;
import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;

import com.draratro.nfx.app.sfrc.R;
import com.draratro.nfx.app.sfrc.SocialifeApplication;
import com.draratro.nfx.app.sfrc.SocialifePreferences;
import com.draratro.nfx.app.sfrc.support.log.ActivityLogger;
import com.draratro.nfx.app.sfrc.util.DebugLog;

public class RankingNotificationPreference extends PreferenceFragment implements Preference.OnPreferenceChangeListener {

    private Preference localeSettingPreference;

    /**
     * Replaces the fragment in settings_container and adds it to the back stack, so Back returns
     * to this screen instead of leaving settings.
     */
    private void openLocaleSettings() {
        FragmentManager fragmentManager = getFragmentManager();

        FragmentTransaction ft = fragmentManager.beginTransaction();
        ft.replace(R.id.settings_container, new RankingNotificationLocalePreference());
        ft.addToBackStack(null);
        ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_OPEN);
        ft.commit();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        addPreferencesFromResource(R.xml.ranking_notification_preference);

        SocialifePreferences socialifePreferences = (SocialifeApplication.from(getActivity()
                .getApplicationContext())).getPreferences();
        String notificationKey = SocialifePreferences.PrefKey.KEY_RANKING_NOTIFICATION_ENABLE.getKey();
        localeSettingPreference = findPreference("preferences_ranking_notification_locale_setting");

        // The cast requires the XML to declare this key as a CheckBoxPreference. The stored flag
        // is applied here rather than the XML default.
        CheckBoxPreference checkBoxPreference = (CheckBoxPreference) findPreference(notificationKey);
        checkBoxPreference.setChecked(socialifePreferences.isRankingNotificationEnabled());
        checkBoxPreference.setOnPreferenceChangeListener(this);

        // Keeps the locale entry in step with the checkbox from the first draw, and
        // onPreferenceChange keeps it in step afterwards.
        localeSettingPreference.setEnabled(socialifePreferences.isRankingNotificationEnabled());
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        DebugLog.debugObject(RankingNotificationPreference.this,
                "onPreferenceChange() preference = " + preference.getKey());
        Activity activity = getActivity();
        if (activity == null) {
            return false;
        }
        if (!(newValue instanceof Boolean)) {
            return false;
        }
        boolean checked = (Boolean) newValue;
        ActivityLogger logger = SocialifeApplication.getActivityLogger(activity);
        // The key check stops any other preference routed here from toggling the locale entry.
        if (preference.getKey().equals(SocialifePreferences.PrefKey.KEY_RANKING_NOTIFICATION_ENABLE.getKey()) && newValue instanceof Boolean) {

            logger.logSetRankingNotification(checked);
            localeSettingPreference.setEnabled(checked);
        }
        // Accepts the new value, including for keys not matched above.
        return true;
    }

    @Override
    public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
        if (preference.getKey().equals("preferences_ranking_notification_locale_setting")) {
            openLocaleSettings();
        }

        // Default handling runs for every tap, including the one that opened the locale screen.
        return super.onPreferenceTreeClick(preferenceScreen, preference);
    }

    @Override
    public void onStart() {
        super.onStart();
        getActivity().setTitle(R.string.ranking_notify_message);

        SettingsActivity settingsActivity = ((SettingsActivity) getActivity());
        settingsActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
}
