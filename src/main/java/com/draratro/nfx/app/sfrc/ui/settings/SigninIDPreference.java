/*
 * Builds the sign-in settings screen from an XML preference resource and fills the sign-in entry
 * according to the account manager's auth type. SEN gets a fixed summary and icon, FACEBOOK is
 * titled with the first Facebook feed's sender name, and VKONTAKTE is titled with the VK sender
 * name only when exactly one VK feed exists; any other type leaves the entry as the XML defines
 * it. Tapping the terminate-user entry opens a confirmation dialog, and result 1001 starts account
 * termination behind a progress dialog.
 */
package com.draratro.nfx.app.sfrc.ui.settings;

import android.content.Context;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;
import android.text.TextUtils;

import com.draratro.nfx.app.sfrc.R;
import com.draratro.nfx.app.sfrc.SocialifeApplication;
import com.draratro.nfx.app.sfrc.k.AccountManager;
import com.draratro.nfx.app.sfrc.common.ServiceType;
import com.draratro.nfx.app.sfrc.data.Feed;
import com.draratro.nfx.app.sfrc.item.ItemManager;
import com.draratro.nfx.app.sfrc.data.ItemValueSelector;
import com.draratro.nfx.app.sfrc.ui.dialog.DialogID;
import com.draratro.nfx.app.sfrc.ui.dialog.DialogResultListener;
import com.draratro.nfx.app.sfrc.ui.dialog.ErrorDialog;
import com.draratro.nfx.app.sfrc.ui.dialog.ProgressDialog;

import java.util.List;

public class SigninIDPreference extends PreferenceFragment  implements DialogResultListener {

    /**
     * Taken from the application in onCreate; read for the auth type and used to terminate the
     * user.
     */
    private AccountManager accountManager;

    ///////////////////////////////////////////////////////////////////
    // Override methods
    ///////////////////////////////////////////////////////////////////

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        accountManager = (SocialifeApplication.from(getActivity().getApplicationContext())).getAccountManager();

        addPreferencesFromResource(R.xml.signin_id_preference);
        Preference prefSignin = getPreferenceScreen().findPreference("preferences_sign_in");

        // Auth types without a case leave the sign-in entry unchanged.
        switch(accountManager.getAuthType()){
        case SEN:
            prefSignin.setSummary(R.string.initial_auth_sen);
            prefSignin.setIcon(R.drawable.ico_setting_signin_sen);
            break;
        case FACEBOOK:
            ItemManager itemManager =
                    (SocialifeApplication.from(getActivity().getApplicationContext())).getItemManager();
            List<String> feedIds = itemManager.getFeedIdList(
                    ItemManager.FeedFilter.NETWORK_SERVICE, false);
            // Stays empty when no Facebook feed is found, which gives an empty title.
            String fb_name = "";
            for (String feedId : feedIds) {
                Feed feed = Feed.from(itemManager.getFeed(feedId));
                ServiceType serviceType = feed.getServiceType();
                if (serviceType == ServiceType.FACEBOOK) {
                    fb_name = ItemValueSelector.getSenderName(feed);
                    break;
                }
            }
            prefSignin.setTitle(fb_name);
            prefSignin.setSummary(R.string.initial_auth_fb);
            prefSignin.setIcon(R.drawable.ico_setting_signin_facebook);
            break;
        case VKONTAKTE:
            Context context = getActivity();
            itemManager =
                    (SocialifeApplication.from(context.getApplicationContext())).getItemManager();
            feedIds = itemManager.getFeedIdList(
                    ItemManager.FeedFilter.NETWORK_SERVICE, false);
            // VKアカウントが複数ある場合は名前を表示しない
            String vk_name = "";
            // A second VK feed resets the name to empty and ends the loop: with feeds VK, Twitter,
            // VK the title is empty, while with a single VK feed it is that feed's sender name.
            for (String feedId : feedIds) {
                Feed feed = Feed.from(itemManager.getFeed(feedId));
                ServiceType serviceType = feed.getServiceType();
                if (serviceType != ServiceType.VKONTAKTE) {
                    continue;
                }
                if (!TextUtils.isEmpty(vk_name)) {
                    vk_name = "";
                    break;
                }
                vk_name = ItemValueSelector.getSenderName(feed);
            }
            prefSignin.setTitle(vk_name);
            prefSignin.setSummary(R.string.initial_auth_vk);
            prefSignin.setIcon(R.drawable.ico_setting_signin_vk);
            break;
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        // Dismisses any progress dialog still open on the activity before the default setup runs.
        ProgressDialog.dismiss(getActivity());
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen, Preference preference) {
        // Only the terminate-user key is acted on; returning false leaves every click to the
        // framework's usual handling.
        if (preference.getKey().equals("preferences_terminate_user")) {
            new ErrorDialog().show(getActivity(),
                    DialogID.SETTINGS_TERMINATE_USER, R.string.message_initialize, true, this);
        }
        return false;
    }

    @Override
    public final void onDialogResult(DialogID id, int which, Bundle extras) {

        // Termination starts only for the terminate dialog with result 1001; TerminateCallback
        // receives this fragment.
        if( ( id == DialogID.SETTINGS_TERMINATE_USER) &&
            ( which == 1001)){
            new ProgressDialog().show(getActivity(), R.string.progress_deleting);
            accountManager.terminateUser(
                    new TerminateCallback(this));
        }
    }

}
