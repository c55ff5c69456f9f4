/*
 * Shows the data-transfer settings screen from an XML resource and reacts to taps on its export
 * and help entries. onCreate fetches the item manager and looks up the export entry, and
 * onActivityCreated disables that entry. onStart then enables it only when the MYMAGAZINE filter
 * yields ids. Tapping export logs the action and asks the OPML manager to export, and tapping help
 * logs and opens the help web page. Both taps then fall through to the default tree-click
 * handling.
 */
package com.draratro.nfx.app.sfrc.ui.settings;

import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;

import androidx.appcompat.app.AppCompatActivity;

import com.draratro.nfx.app.sfrc.R;
import com.draratro.nfx.app.sfrc.SocialifeApplication;
import com.draratro.nfx.app.sfrc.activitylog.ActionLog;
import com.draratro.nfx.app.sfrc.activitylog.LogParam;
import com.draratro.nfx.app.sfrc.item.ItemManager;
import com.draratro.nfx.app.sfrc.ui.common.WebPageLauncher;
import com.draratro.nfx.app.sfrc.util.AppInfoUtils;

public class OpmlPreferenceFragment extends PreferenceFragment {

    private ItemManager itemManager;
    private Preference exportPreference;

    // Export is enabled only when the MYMAGAZINE filter has entries.
    private void updateExportState() {
        exportPreference.setEnabled(!itemManager.getFilteredIds(ItemManager.NewsFilter.MYMAGAZINE).isEmpty());
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Starts disabled, and the real state is set later by onStart through updateExportState.
        exportPreference.setEnabled(false);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        itemManager = (SocialifeApplication.from(getActivity().getApplicationContext())).getItemManager();

        addPreferencesFromResource(R.xml.opml_preferences);

        // The key must match the one in opml_preferences, and onPreferenceTreeClick compares the
        // same string. findPreference returns null for an unknown key, which would make
        // onActivityCreated and updateExportState throw.
        exportPreference = findPreference("preferences_opml_export");
    }

    @Override
    public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
        // Any other key, such as a category, only reaches the default handling below.
        if (preference.getKey().equals("preferences_opml_export")) {
            SocialifeApplication.getActivityLogger(getActivity()).logAction(ActionLog.TAP_SETTINGS_OPML_EXPORT);
            (SocialifeApplication.from(getActivity().getApplicationContext())).getOpmlManager().exportOpml();
        } else if (preference.getKey().equals("preferences_opml_help")) {
            SocialifeApplication.getActivityLogger(getActivity()).logAction(ActionLog.TAP_SETTINGS_DATA_TRANSTER_HELP);
            WebPageLauncher.openWebPage(getActivity(), AppInfoUtils.getHelpUrl(getActivity()),
                    LogParam.ShowWebFrom.DATA_TRANSFER_HELP);
        }
        // Returned for every key, so taps on export and help still get the framework's default
        // handling.
        return super.onPreferenceTreeClick(preferenceScreen, preference);
    }

    @Override
    public void onStart() {
        super.onStart();
        ((AppCompatActivity) getActivity()).getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getActivity().setTitle(R.string.pref_data_transfer);
        // Recomputed on each start, so the entry reflects ids added or removed while this screen
        // was hidden.
        updateExportState();
    }
}
