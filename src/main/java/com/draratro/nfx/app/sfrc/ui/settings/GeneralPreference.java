/*
 * Builds the general settings screen and reacts to changes in language and country, push
 * notification, usage logging and widget update interval. It also opens dialogs for clearing
 * bookmarks and cache, for notification settings and for font size. onCreate picks the trial or
 * the normal preference XML from itemManager.trialMode, registers this fragment as change
 * listener, and requests locales with an AccountLocalesCallback. Confirmation dialogs report back
 * through onDialogResult, which acts only on result code 1001 and starts the bookmark or cache
 * clear with a callback holding this fragment. The locale arrays are saved in onSaveInstanceState
 * and put back in onCreate.
 */
package com.draratro.nfx.app.sfrc.ui.settings;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.Preference;
import android.preference.PreferenceFragment;
import android.preference.PreferenceScreen;

import com.draratro.nfx.app.sfrc.R;
import com.draratro.nfx.app.sfrc.j.AbTestSettings;
import com.draratro.nfx.app.sfrc.SocialifeApplication;
import com.draratro.nfx.app.sfrc.account.AccountInfo;
import com.draratro.nfx.app.sfrc.k.AccountManager;
import com.draratro.nfx.app.sfrc.support.log.ActivityLogger;
import com.draratro.nfx.app.sfrc.activitylog.LogBoolean;
import com.draratro.nfx.app.sfrc.activitylog.LogEvent;
import com.draratro.nfx.app.sfrc.activitylog.LogParam;
import com.draratro.nfx.app.sfrc.cache.AppComponents;
import com.draratro.nfx.app.sfrc.item.ItemManager;
import com.draratro.nfx.app.sfrc.ui.ActivityUtils;
import com.draratro.nfx.app.sfrc.ui.dialog.DialogID;
import com.draratro.nfx.app.sfrc.ui.dialog.ErrorDialog;
import com.draratro.nfx.app.sfrc.ui.dialog.FontSizeDialog;
import com.draratro.nfx.app.sfrc.ui.dialog.DialogResultListener;
import com.draratro.nfx.app.sfrc.ui.dialog.PermissionDialog;
import com.draratro.nfx.app.sfrc.ui.dialog.ProgressDialog;
import com.draratro.nfx.app.sfrc.util.Logger;
import com.draratro.nfx.app.sfrc.notification.NotificationSettingDialog;
import com.draratro.nfx.app.sfrc.widget.HeadlineWidgetProvider;
import com.draratro.nfx.app.sfrc.widget.StreamWidgetProvider;

import java.util.ArrayList;

public class GeneralPreference extends PreferenceFragment implements
    Preference.OnPreferenceChangeListener, DialogResultListener {

  /**
   * Language and country list; its choices come from the entries and entryValues arrays.
   */
  ListPreference languagePreference = null;
  private CheckBoxPreference userLogPreference;

  Resources resources;
  AbTestSettings appSettings;

  /**
   * Display names and values of the language list, written to and read from the saved instance
   * state under "entries" and "entry_values". entries starts as null and entryValues as an empty
   * array.
   */
  String[] entries;
  String[] entryValues = new String[] {};

  AccountManager accountService;

  private ItemManager itemManager;

  private ListPreference widgetIntervalPreference;
  private Preference noticePreference;

  /**
   * Supplies the entries and values of the widget interval list; it is built with this fragment
   * before any preference is looked up.
   */
  private WidgetIntervalOptions intervalOptions;

  /*
   * (非 Javadoc)
   * @see
   * android.preference.PreferenceFragment#onCreate(android.os.Bundle)
   */
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    appSettings = (SocialifeApplication.from(getActivity().getApplicationContext()))
        .getAppSettings();
    resources = (SocialifeApplication.from(getActivity().getApplicationContext()))
        .getResources();

    intervalOptions = new WidgetIntervalOptions(this);
    itemManager = (SocialifeApplication.from(getActivity().getApplicationContext()))
        .getItemManager();

    //トライアルモード時はPreferenceを差し替え
    if (itemManager.trialMode) {
      // Both XML files must declare every key looked up below, because each findPreference result
      // is used without a null check.
      addPreferencesFromResource(R.xml.general_preference_trial);
    } else {
      addPreferencesFromResource(R.xml.general_preference);
    }

    languagePreference = (ListPreference) findPreference("preferences_change_country_and_lang");
    languagePreference.setOnPreferenceChangeListener(this);

    // Restores the arrays saved by onSaveInstanceState into the language list; on a first start
    // the list keeps what the XML gives it.
    if (savedInstanceState != null) {
      entries = savedInstanceState.getStringArray("entries");
      entryValues = savedInstanceState.getStringArray("entry_values");

      languagePreference.setEntries(entries);
      languagePreference.setEntryValues(entryValues);
    }

    accountService = (SocialifeApplication.from(getActivity().getApplicationContext()))
        .getAccountManager();

    // Disabled here; nothing in onCreate enables it again, and the locale request below hands this
    // fragment to AccountLocalesCallback.
    languagePreference.setEnabled(false);
    Logger.info(this, "getLocales");
    accountService.getLocales(new AccountLocalesCallback(this));

    // 利用動向ログ
    userLogPreference = (CheckBoxPreference) findPreference("preference_user_log_enabled");
    userLogPreference.setOnPreferenceChangeListener(this);

    // Widgetの更新間隔の設定
    widgetIntervalPreference = (ListPreference) findPreference("preferences_widget_update_interval");
    widgetIntervalPreference.setEntries(intervalOptions.entries);
    widgetIntervalPreference.setEntryValues(intervalOptions.entryValues);
    // getEntry is null when the stored value matches no entry, as on a first run, so the value at
    // index 2 of intervalOptions is stored instead.
    if (widgetIntervalPreference.getEntry() == null) {
      // default interval index
      widgetIntervalPreference.setValueIndex(2);
    }
    widgetIntervalPreference.setOnPreferenceChangeListener(this);

    // APP通知の設定
    noticePreference = findPreference("preferences_notice_setting");

    // NEWSフィードが存在しない場合は設定をdisableにする
    ItemManager itemManager = (SocialifeApplication.from(getActivity()
        .getApplicationContext().getApplicationContext())).getItemManager();
    // The size of the list is read directly, so getFeeds with NEWS and false has to return a list,
    // even an empty one.
    if (itemManager.getFeeds(ItemManager.FeedFilter.NEWS, false).size() <= 0) {
      noticePreference.setEnabled(false);
    }

    Preference pushNotificationPreference = findPreference("preferences_push_notification_enabled");
    // Push notification only needs change events; onPreferenceTreeClick does not handle this key.
    pushNotificationPreference.setOnPreferenceChangeListener(this);
  }

  /*
   * (非 Javadoc)
   * @see
   * android.preference.PreferenceFragment#onActivityCreated(android.os.Bundle)
   */
  @Override
  public void onActivityCreated(Bundle savedInstanceState) {
    ProgressDialog.dismiss(getActivity());
    super.onActivityCreated(savedInstanceState);
  }

  @Override
  public void onResume() {
    super.onResume();
  }

  @Override
  public void onPause() {
    super.onPause();
  }

  /*
   * (非 Javadoc)
   * @see
   * android.preference.PreferenceFragment#onSaveInstanceState(android.os.Bundle
   * )
   */
  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    outState.putStringArray("entries", entries);
    outState.putStringArray("entry_values", entryValues);
  }

  /*
   * (非 Javadoc)
   * @see
   * android.preference.PreferenceFragment#onPreferenceTreeClick(android.preference
   * .PreferenceScreen, android.preference.Preference)
   */
  @Override
  public boolean onPreferenceTreeClick(PreferenceScreen preferenceScreen,
      Preference preference) {
    // The two clear entries only ask for confirmation, with this fragment as listener, so the
    // clearing itself runs in onDialogResult.
    if (preference.getKey().equals("preferences_clear_favorite")) {
      ErrorDialog d = new ErrorDialog();
      d.show(getActivity(), DialogID.SETTINGS_CLEAR_FAVORITE,
          R.string.message_clear_bookmarks, true, this);
    } else if (preference.getKey().equals("preferences_clear_cache")) {
      ErrorDialog d = new ErrorDialog();
      d.show(getActivity(), DialogID.SETTINGS_CLEAR_CACHE,
          R.string.message_clear_cache, true, this);
    } else if (preference.getKey().equals("preferences_notice_setting")) {
      NotificationSettingDialog d = new NotificationSettingDialog();
      d.show(getActivity(), DialogID.SETTINGS_NOTIFICATION);
    } else if (preference.getKey().equals("preferences_font_size")) {
      FontSizeDialog d = new FontSizeDialog();
      d.show(getActivity());
    }

    // Returns false for every key, leaving default handling to the framework.
    return false;
  }

  /*
   * (非 Javadoc)
   * @see android.preference.Preference.OnPreferenceChangeListener#
   * onPreferenceChange(android.preference.Preference, java.lang.Object)
   */
  @Override
  public boolean onPreferenceChange(Preference preference, Object newValue) {
    // Stays false when the fragment has no activity, which rejects the change. Otherwise it
    // becomes true for every key, so the new value is stored.
    boolean result = false;
    Logger.debug(this, "onPreferenceChange() preference = " + preference.getKey());
    Activity activity = getActivity();
    if (activity != null) {

      if (preference.getKey().equals("preferences_change_country_and_lang")) {

        String localeId = (String) newValue;

        // AccountInfo を取得
        AccountInfo accountInfo = accountService.findAccountInfo(localeId);
        itemManager.setLocale(localeId, true);

        boolean isSupportedLocale = accountService.getSupportedLocales().contains(
            accountInfo.locale);
        itemManager.setLocaleSupported(isSupportedLocale);

        SettingsRestart.onLocaleChanged();
      } else if (preference.getKey().equals(
          "preferences_push_notification_enabled")) {
        // The Boolean check guards the cast; a non-Boolean value is still accepted, because result
        // is set to true below.
        if (newValue instanceof Boolean) {
          boolean isPushNotificationEnabled = (Boolean) newValue;
          (SocialifeApplication.from(activity.getApplicationContext()))
              .getPushNotificationManager().setEnabled(isPushNotificationEnabled);
          ActivityLogger activityLogger = SocialifeApplication
              .getActivityLogger(getActivity());
          // One LogBoolean holding the new state goes to the activity logger under
          // SET_PUSH_NOTIFICATION.
          ArrayList params = new ArrayList();
          params.add(LogBoolean.of(isPushNotificationEnabled));
          activityLogger
              .log(LogEvent.SET_PUSH_NOTIFICATION, params);
        }
      } else if (preference.getKey().equals(
          "preference_user_log_enabled")) {
        if (newValue instanceof Boolean) {
          boolean isEnabled = (Boolean) newValue;
          // Enabling only opens a PermissionDialog; logging is switched on in onDialogResult when
          // the answer is 1001. Disabling clears the logger before switching it off. Because true
          // is returned either way, the box is stored as checked until the answer arrives.
          if (isEnabled) {
            Logger.info(this,
                "showUserLogDialog getActivity =  " + activity);
            PermissionDialog dialog = new PermissionDialog();
            dialog.show(activity, DialogID.SETTINGS_USER_LOG_CONFIRMATION,
                getString(R.string.tracking_log_permission_title),
                getString(R.string.tracking_log_permission_desc), this);
          } else {
            ActivityLogger activityLogger = SocialifeApplication
                .getActivityLogger(getActivity());
            activityLogger.clear();
            activityLogger.setEnabled(false);
          }
        }
      } else if (preference.getKey().equals(
          "preferences_widget_update_interval")) {
        // The same interval string goes to both widget providers as an explicit broadcast with the
        // CHANGE_UPDATE_INTERVAL action and the update_interval extra.
        String intervalString = (String) newValue;
        // update interval changed
        Intent intent = new Intent(activity, HeadlineWidgetProvider.class);
        intent.setAction("com.draratro.nfx.app.sfrc.widget.CHANGE_UPDATE_INTERVAL");
        intent.putExtra("update_interval", intervalString);
        activity.sendBroadcast(intent);
        intent = new Intent(activity, StreamWidgetProvider.class);
        intent.setAction("com.draratro.nfx.app.sfrc.widget.CHANGE_UPDATE_INTERVAL");
        intent.putExtra("update_interval", intervalString);
        activity.sendBroadcast(intent);
      }
      result = true;
    }
    return result;
  }

  @Override
  public final void onDialogResult(DialogID dialogId, int which, Bundle extra) {
    Logger.info(this, "onDialogResult id = " + dialogId + " result  ="
        + which);

    // Results of all three confirmation dialogs arrive here. Any answer other than 1001 is
    // ignored, except for the user-log dialog, where it unchecks the box.
    switch (dialogId) {
    case SETTINGS_USER_LOG_CONFIRMATION:
      if (which == 1001) {
        // The checkbox is set from code, so its stored state matches the answer whatever
        // onPreferenceChange already stored.
        userLogPreference.setChecked(true);
        Activity activity = getActivity();
        if (activity != null) {
          ActivityLogger activityLogger = SocialifeApplication
              .getActivityLogger(getActivity());
          activityLogger.setEnabled(true);
          // After enabling, an app start from ENABLE_LOG_SETTING with the current screen is logged
          // and committed at once.
          activityLogger.logAppStart(LogParam.AppStartFrom.ENABLE_LOG_SETTING,
              ActivityUtils.getCurrentScreen(activity));
          activityLogger.commit();
        }
      } else { // disagree user log
        userLogPreference.setChecked(false);
      }
      break;
    case SETTINGS_CLEAR_FAVORITE:
      if (which == 1001) {
        ItemManager itemManager = (SocialifeApplication.from(getActivity()
            .getApplicationContext())).getItemManager();
        // The progress dialog is shown before the bookmark clear starts; BookmarkClearCallback
        // holds this fragment.
        ProgressDialog progressDialog = new ProgressDialog();
        progressDialog.show(getActivity(), R.string.progress_sending);
        BookmarkClearCallback clearBookmarkCallback = new BookmarkClearCallback(
            this);
        Logger.debug(itemManager, "clearBookmarks");
        itemManager.bookmarkStore.clearBookmarks(clearBookmarkCallback);
      }
      break;
    case SETTINGS_CLEAR_CACHE:
      if (which == 1001) {
        ProgressDialog progressDialog = new ProgressDialog();
        // The cache clear uses the default progress dialog and reports to CacheClearCallback with
        // this fragment.
        progressDialog.showDefault(getActivity());
        SocialifeApplication app = SocialifeApplication.from(getActivity()
            .getApplicationContext());
        AppComponents components = app.getAppComponents();
        components.clearCache(new CacheClearCallback(this));
      }
      break;
    default:
      break;
    }
  }
}
