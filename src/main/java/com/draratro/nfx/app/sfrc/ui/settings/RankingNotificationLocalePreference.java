/*
 * Builds in code a screen with one checkbox per news locale, where the user picks which locales
 * get ranking notifications. onCreate copies the stored locale list into selectedLocales and adds
 * a checkbox for each non-empty language code in the item manager's locale map. The user's current
 * news locale appears checked and disabled, with no listener and no persistence, so it cannot be
 * toggled here. Each other box reports to onPreferenceChange, which adds or removes its code from
 * the set, logs the change and writes the whole set back as a list.
 */
package com.draratro.nfx.app.sfrc.ui.settings;

import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.text.TextUtils;

import com.draratro.nfx.app.sfrc.R;
import com.draratro.nfx.app.sfrc.SocialifeApplication;
import com.draratro.nfx.app.sfrc.SocialifePreferences;
import com.draratro.nfx.app.sfrc.support.log.ActivityLogger;
import com.draratro.nfx.app.sfrc.activitylog.LogParam;
import com.draratro.nfx.app.sfrc.item.ItemManager;
import com.draratro.nfx.app.sfrc.util.DebugLog;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class RankingNotificationLocalePreference extends PreferenceFragment implements
        Preference.OnPreferenceChangeListener {

    SocialifePreferences socialifePreferences;
    ActivityLogger actionLogger;
    /**
     * Working copy of the stored locales, kept across changes so each toggle rewrites the full set
     * rather than one entry. As a HashSet it collapses duplicates from storage and does not keep
     * their order.
     */
    private Set<String> selectedLocales;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SocialifeApplication app =
                SocialifeApplication.from(getActivity().getApplicationContext());
        socialifePreferences = app.getPreferences();
        actionLogger = ActivityLogger.getInstance(app);

        ItemManager item = app.getItemManager();

        String savedLocale = app.getUserConfig().getNewsLocale();
        Map<String, String> localeMap = item.getLocalNewsMap();

        selectedLocales = new HashSet<>(socialifePreferences.getRankingNotificationLocales());
        PreferenceScreen screen = getPreferenceManager().createPreferenceScreen(app);
        for (Map.Entry<String, String> localeEntry : localeMap.entrySet()) {
            CheckBoxPreference toRankingNotificationPreference = new CheckBoxPreference(app);
            String languageCode = localeEntry.getKey();
            // Skips empty or null codes, which would give a bare key prefix and an empty language
            // in onPreferenceChange.
            if (TextUtils.isEmpty(languageCode)) {
                continue;
            }
            // onPreferenceChange strips this prefix to get the code back, e.g. key
            // ranking_notification_locale_en gives en.
            toRankingNotificationPreference.setKey("ranking_notification_locale_" + languageCode);
            toRankingNotificationPreference.setTitle(localeEntry.getValue());
            if (languageCode.equals(savedLocale)) {
                // Not persisted, so the forced checked value is not written under this key. With
                // no listener attached, this locale never enters or leaves selectedLocales through
                // this screen.
                toRankingNotificationPreference.setPersistent(false);
                toRankingNotificationPreference.setChecked(true);
                toRankingNotificationPreference.setEnabled(false);
            } else {
                toRankingNotificationPreference.setChecked(selectedLocales.contains(languageCode));
                toRankingNotificationPreference.setOnPreferenceChangeListener(this);
            }
            screen.addPreference(toRankingNotificationPreference);
        }
        setPreferenceScreen(screen);
    }

    @Override
    public boolean onPreferenceChange(Preference preference, Object newValue) {
        DebugLog.debugObject(this,
                "onPreferenceChange() preference = " + preference.getKey());
        // Refusing the change while detached leaves the checkbox as it was and stores nothing.
        if (getActivity() == null) {
            return false;
        }
        if (!(newValue instanceof Boolean)) {
            return false;
        }
        String language = preference.getKey().substring(
                "ranking_notification_locale_".length());
        boolean enabled = (Boolean) newValue;
        if (enabled) {
            selectedLocales.add(language);
        } else {
            selectedLocales.remove(language);
        }
        actionLogger.logSetRankingNotificationLocale(language, enabled, LogParam.SetRankingNotificationLocaleFrom.SETTING);
        // The stored list follows HashSet iteration order. Returning true lets the checkbox keep
        // its new state.
        socialifePreferences.setRankingNotificationLocales(new ArrayList<String>(selectedLocales));
        return true;
    }

    @Override
    public void onStart() {
        super.onStart();
        getActivity().setTitle(R.string.ranking_notification_region);
        SettingsActivity settingsActivity = ((SettingsActivity) getActivity());
        settingsActivity.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }
}
