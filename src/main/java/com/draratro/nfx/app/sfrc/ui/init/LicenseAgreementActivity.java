/*
 * Runs the first-run agreement screen: onCreate collects the application's managers, decides
 * between an auto-scrolling illustration pager and a plain layout, and builds the agreement text
 * with tappable terms and privacy links, a locale spinner and an optional push checkbox. Changing
 * the locale pushes the new value through the application's services and rebuilds the same views.
 * Tapping agree runs finishOobe, which stores agreement and notification settings and then opens
 * the tutorial or the main screen. The static currentScreen is shared with the nested
 * PageAutoScroller; each logScreenTransition call reads it as the "from" screen, so it must be
 * updated before a transition is logged.
 */
package com.draratro.nfx.app.sfrc.ui.init;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.draratro.nfx.app.sfrc.R;
import com.draratro.nfx.app.sfrc.SocialifeApplication;
import com.draratro.nfx.app.sfrc.SocialifePreferences;
import com.draratro.nfx.app.sfrc.activitylog.ActionLog;
import com.draratro.nfx.app.sfrc.activitylog.LogParam;
import com.draratro.nfx.app.sfrc.activitylog.ScreenInfo;
import com.draratro.nfx.app.sfrc.support.log.ActivityLogger;
import com.draratro.nfx.app.sfrc.common.InitialPushSetting;
import com.draratro.nfx.app.sfrc.common.ScheduleJobInfo;
import com.draratro.nfx.app.sfrc.common.SetupStatus;
import com.draratro.nfx.app.sfrc.common.SpecialDeviceInfo;
import com.draratro.nfx.app.sfrc.common.CarouselTargetChecker;
import com.draratro.nfx.app.sfrc.item.ItemManager;
import com.draratro.nfx.app.sfrc.item.ObserverManager;
import com.draratro.nfx.app.sfrc.item.ItemData;
import com.draratro.nfx.app.sfrc.j.AbTestSettings;
import com.draratro.nfx.app.sfrc.j.AppsFlyerHelper;
import com.draratro.nfx.app.sfrc.notification.NotificationChannelManager;
import com.draratro.nfx.app.sfrc.notification.entity.DailyNotificationInfo;
import com.draratro.nfx.app.sfrc.popup.alert.ErrorPopup;
import com.draratro.nfx.app.sfrc.ui.common.LaunchInfoHolder;
import com.draratro.nfx.app.sfrc.ui.common.SocialifeTextView;
import com.draratro.nfx.app.sfrc.ui.common.TextLinkMovementMethod;
import com.draratro.nfx.app.sfrc.ui.dialog.DialogID;
import com.draratro.nfx.app.sfrc.ui.dialog.DialogManager;
import com.draratro.nfx.app.sfrc.ui.dialog.DialogCallback;
import com.draratro.nfx.app.sfrc.ui.dialog.MessageDialogFragment;
import com.draratro.nfx.app.sfrc.ui.dialog.DialogResultHandler;
import com.draratro.nfx.app.sfrc.ui.dialog.DialogUtils;
import com.draratro.nfx.app.sfrc.ui.screen.MainActivity;
import com.draratro.nfx.app.sfrc.ui.tutorial.TutorialActivity;
import com.draratro.nfx.app.sfrc.util.DebugLog;
import com.draratro.nfx.app.sfrc.util.ViewUtil;
import com.draratro.nfx.app.sfrc.util.AdStyleUtil;
import com.draratro.nfx.app.sfrc.util.LocaleUtils;

import java.util.ArrayList;
import java.util.List;

public class LicenseAgreementActivity extends AppCompatActivity {
  /**
   * Static so the static nested PageAutoScroller, which has no reference to the activity, can read
   * and update it. It stays UNKNOWN until onCreate sets it from screenFor.
   */
  @NonNull
  static ScreenInfo currentScreen = ScreenInfo.UNKNOWN;
  private Context appContext;
  private ActivityLogger actionLogger;
  private SocialifePreferences preferences;
  /**
   * Comes from getNetworkFactory and supplies the user locale, setup status, server and tutorial
   * config fetches, and screen-transition logging. Several methods return early when it is null.
   */
  private AbTestSettings setupManager;
  private ItemManager itemManager;
  private Spinner localeSpinner;

  /**
   * Locale codes in the same order as the spinner entries, so a code can be turned into a spinner
   * position. Only setupLocaleSpinner replaces it.
   */
  @NonNull
  private List<String> localeNames = new ArrayList<>();

  /**
   * Keeps DEFAULT_ON until setupPushOption or the checkbox listener changes it; finishOobe reads
   * it to set the push preference.
   */
  @NonNull
  private InitialPushSetting pushSetting = InitialPushSetting.DEFAULT_ON;
  private DialogManager dialogManager;
  private NotificationChannelManager notificationChannelManager;
  private AppsFlyerHelper regionChecker;
  private CarouselTargetChecker carouselChecker;
  private LaunchInfoHolder launchInfoHolder;

  /**
   * Non-null only while the carousel layout is shown; updatePagerVisibility detaches the old
   * instance before it creates a new one.
   */
  @Nullable
  private PageAutoScroller pageAutoScroller;

  /**
   * Runs at the start of applyDefaultNotificationSettings, so pending reminders are cleared before
   * the notification preferences are rewritten.
   */
  private void clearAppData() {
    final SocialifeApplication application = SocialifeApplication.from(getApplicationContext());
    application.getReminderNotifier().clear();
  }

  /**
   * Returns true only when the stored user locale is non-empty and the checker reports the
   * carousel as enabled. For example, an empty locale gives false even when the carousel is
   * enabled.
   */
  static boolean isCarouselTarget(Context context, CarouselTargetChecker carouselChecker) {
    final String userLocale =
        (SocialifeApplication.from(context.getApplicationContext()))
            .getNetworkFactory()
            .getUserLocale();
    if (userLocale == null || userLocale.isEmpty() || !carouselChecker.isCarouselEnabled()) {
        DebugLog.errorClass(LicenseAgreementActivity.class, "userLocale is not carousel target");
      return false;
    }
    return true;
  }

  /**
   * ToS-only path: unlike onAgreeAndStart it logs no transition and does not mark the agreement as
   * shown, and finishOobe(false) skips onAgreementCompleted.
   */
  private void onAgreeOnlyTos(View view) {
    setupManager.setSetupStatus(SetupStatus.AGREE_TO_ONLY_TOS);
    finishOobe(false);
  }
  private void onAgreeAndStart(View view) {
    setupManager.logScreenTransition(currentScreen, ScreenInfo.OOBE_SKIM_READY);
    markAgreementShown();
    setupManager.setSetupStatus(SetupStatus.READY);
    finishOobe(true);
  }

  /**
   * Any user toggle moves the value off DEFAULT_ON to an explicit USER_ON or USER_OFF.
   */
  private void onPushCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    if (isChecked) {
      pushSetting = InitialPushSetting.USER_ON;
    } else {
      pushSetting = InitialPushSetting.USER_OFF;
    }
  }

  /**
   * Sets the checkbox to the opposite of pushSetting's enabled value. The checkbox's change
   * listener then updates pushSetting, so both stay in step.
   */
  private void onPushDescriptionClicked(CheckBox pushCheckBox, View v) {
    pushCheckBox.setChecked(!pushSetting.getEnabled());
  }

  /**
   * Zero means the tutorial should be shown. Any other value opens the main screen and logs the
   * code. Both branches finish this activity.
   */
  private void onTutorialResult(int result) {
    if (result != 0) {
      openMain();
      actionLogger.logTutorialError(result);
    } else {
      // Show tutorial
      startActivity(new Intent(appContext, TutorialActivity.class));
      finish();
    }
  }

  /**
   * A non-zero result shows an error popup; zero refreshes the recommendations if the item manager
   * exists.
   */
  private void onItemLoadResult(int result) {
    if (result == 0) {
      if (itemManager == null) {
        return;
      }
      itemManager.refreshRecommend();
    } else {
      ErrorPopup.show(appContext, result, 7);
    }
  }

  /**
   * The early return for an unchanged locale stops a loop. The setSelection calls here and in
   * setupLocaleSpinner fire onItemSelected again with the now-current locale, and that second call
   * returns at this check.
   */
  private void changeLocale(@Nullable String s) {
    if (itemManager == null || setupManager == null || TextUtils.isEmpty(s)) {
      return;
    }
    if (setupManager.getUserLocale().equals(s)) {
      return;
    }
    // The progress dialog stays up until the category-update observer below fires or the config
    // fetch fails.
    if (null != dialogManager) {
      DialogUtils.showProgress(dialogManager);
    }
    // Loading stops and the cached locale data is cleared before the new locale is stored and
    // propagated below.
    itemManager.stop();
    setupManager.clearLocaleCache();

    final SocialifeApplication application = SocialifeApplication.from(getApplicationContext());
    SocialifeApplication.getActivityLogManager(this).logUserLocale(s);
    setupManager.setUserLocale(s);
    application.getPreferences().saveUserLocale(s);
    application.getItemManager().reloadForLocale(s, true, true);
    application.getCommonComponent().onLocaleChanged(s);
    application.getExServiceManager().refresh();
    application.getTaboolaManager().reload();
    // On success, a one-shot observer is registered before refreshRecommend, so a category update
    // from that refresh finds it in place. The observer removes itself and dismisses the progress
    // on its first callback.
    setupManager.fetchServerConfig(
        result -> {
          if (result == 0) {
            itemManager.addObserver(
                ObserverManager.ItemObserverType.CATEGORY_UPDATE,
                new ObserverManager.CategoryNewsObserver() {
                  @Override

                  public void onCategoryNewsUpdated(int eventTypeArg, ItemData.ItemInfo tabInfo) {
                    itemManager.removeObserver(ObserverManager.ItemObserverType.CATEGORY_UPDATE, this);
                    if (dialogManager != null) {
                      DialogUtils.dismissProgress(dialogManager);
                    }
                  }
                });
            itemManager.refreshRecommend();
          } else {
            if (dialogManager != null) {
              DialogUtils.dismissProgress(dialogManager);
            }
            ErrorPopup.show(appContext, result, 7);
          }
        });

    // Uses the locale list from the previous setupLocaleSpinner run; updateDescription further
    // down rebuilds the list for the new locale.
    final int updateItem = this.localeNames.indexOf(s);
    if (updateItem != -1 && localeSpinner != null) {
      localeSpinner.setSelection(updateItem);
    }

    // The carousel decision depends on the locale, so it is re-evaluated here. The transition is
    // logged from whatever screen was current to the first screen of the new layout.
    final boolean carouselTarget = isCarouselTarget(appContext, carouselChecker);
    final ScreenInfo prevScreen = currentScreen;
    currentScreen = screenFor(carouselTarget);
    setupManager.logScreenTransition(prevScreen, currentScreen);
    updateDescription();
    updatePagerVisibility(carouselTarget);
  }


  /**
   * Called from onCreate and from every locale change. isTosOnlyAgreement picks both the text and
   * the agree handler, so each text variant is always paired with its own handler.
   */
  private void updateDescription() {
    if (setupManager == null) {
      return;
    }

    setupLocaleSpinner();

    final TextView description = findViewById(R.id.initial_agreement_description);
    final SocialifeTextView agreeButton = findViewById(R.id.welcome_agree_button);
    if (AppsFlyerHelper.isTosOnlyAgreement(appContext)) {
      description.setText(buildTosConfirmText());
      agreeButton.setOnClickListener(this::onAgreeOnlyTos);
    } else {
      description.setText(buildTosPpConfirmText());
      agreeButton.setOnClickListener(this::onAgreeAndStart);
    }
    // The clickable spans built by the two text builders need a movement method on the TextView to
    // receive taps; TextLinkMovementMethod fills that role here.
    description.setMovementMethod(new TextLinkMovementMethod());
    setupPushOption();
  }

  /**
   * Builds two parallel lists, locale codes and display names, from the supported locales. An
   * empty source list returns early and leaves the spinner and localeNames as they were.
   */
  private void setupLocaleSpinner() {
    if (setupManager == null) {
      return;
    }

    final List<String> supportedLocaleList = new ArrayList<>();
    final List<String> displayLocaleList = new ArrayList<>();
    final ArrayList<String> allowedLocaleList = setupManager.getSupportedLocales();
    if (allowedLocaleList.isEmpty()) {
      return;
    }

    // Locales without a display name are dropped from both lists, so index i still matches in
    // each. Example: for allowed [a, b, c] where b has no name, the result is [a, c] and [nameA,
    // nameC], and spinner position 1 maps to c.
    for (final String eachLocale : LocaleUtils.sortLocales(allowedLocaleList)) {
      final String displayName = LocaleUtils.getDisplayName(eachLocale);
      if (!TextUtils.isEmpty(displayName)) {
        supportedLocaleList.add(eachLocale);
        displayLocaleList.add(displayName);
      }
    }
    if (localeSpinner != null) {
      final ArrayAdapter<String> adapter = new ArrayAdapter<>(appContext,
          R.layout.welcome_locale_spinner_item,
          R.id.item_text, displayLocaleList);
      localeSpinner.setAdapter(adapter);

      localeSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
          // Guards against a position past the end of the code list captured when this listener
          // was made.
          if (!supportedLocaleList.isEmpty() && supportedLocaleList.size() > position) {
            changeLocale(supportedLocaleList.get(position));
          }
        }

        @Override
        public void onNothingSelected(AdapterView<?> parent) {
          // do nothing
        }
      });
    }

    // Preselects the active locale; a locale missing from the list leaves the selection untouched.
    final int index = supportedLocaleList.indexOf(setupManager.getUserLocale());
    if (index != -1 && localeSpinner != null) {
      localeSpinner.setSelection(index);
    }

    localeNames = supportedLocaleList;
  }

  /**
   * Overwrites the news, weather, ranking, sound and vibration flags: all five false on limited
   * devices and all five true otherwise.
   */
  private void applyDefaultNotificationSettings() {
      clearAppData();

      if (SpecialDeviceInfo.isLimitedDevice()) {
          preferences.setNewsPushEnabled(false);
          preferences.setWeatherPushEnabled(false);
          preferences.setRankingPushEnabled(false);
          preferences.setNotificationSoundEnabled(false);
          preferences.setNotificationVibrationEnabled(false);
      } else {
          preferences.setNewsPushEnabled(true);
          preferences.setWeatherPushEnabled(true);
          preferences.setRankingPushEnabled(true);
          preferences.setNotificationSoundEnabled(true);
          preferences.setNotificationVibrationEnabled(true);
      }
  }

  /**
   * Called again on every locale change. It sets pushSetting from the checkbox state when the
   * option is shown, and to DEFAULT_ON when it is hidden.
   */
  private void setupPushOption() {
    final ViewGroup pushOptionView = findViewById(R.id.initial_agreement_push);
    if (SpecialDeviceInfo.isPushOptionSupported()) {
      pushOptionView.setVisibility(View.VISIBLE);
      final CheckBox pushCheckBox = findViewById(R.id.initial_agreement_push_check_box);
      // Reading the checkbox keeps pushSetting equal to what is on screen when this runs again
      // after a locale change. Setting the listener again replaces the previous one rather than
      // adding a second.
      pushSetting =
          pushCheckBox.isChecked() ? InitialPushSetting.USER_ON : InitialPushSetting.USER_OFF;
      pushCheckBox.setOnCheckedChangeListener(this::onPushCheckedChanged);

      final SocialifeTextView pushDescription =
          findViewById(R.id.initial_agreement_push_description);
      pushDescription.setOnClickListener(v -> onPushDescriptionClicked(pushCheckBox, v));
    } else {
      pushOptionView.setVisibility(View.GONE);
      pushSetting = InitialPushSetting.DEFAULT_ON;
    }
  }

  /**
   * Shows a confirmation instead of calling super, so back never closes the screen directly.
   */
  @Override
  public void onBackPressed() {
    showExitConfirm();
  }

  private void showExitConfirm() {
    Bundle args = new Bundle();
    args.putString("message", getResources().getString(R.string.message_confirm_exit));
    args.putString("positive_button_text", getResources().getString(R.string.common_ok));
    args.putString("negative_button_text", getResources().getString(R.string.common_cancel));
    args.putBoolean("cancelable", true);
    MessageDialogFragment dialogInstance = new MessageDialogFragment();
    // The dialog screen is logged before showing it, so both branches below can log from
    // OOBE_APP_STOP_CONFIRMATION_DIALOG.
    setupManager.logScreenTransition(currentScreen, ScreenInfo.OOBE_APP_STOP_CONFIRMATION_DIALOG);
    dialogManager.show(dialogInstance, DialogID.INITIAL_EXIT, true, args,
        new DialogResultHandler() {
          @Override
          public void onDialogResult(final DialogID id, final int button,
              final Bundle arguments) {
            // 1001: positive button
            if (button == 1001) {
              setupManager.logScreenTransition(ScreenInfo.OOBE_APP_STOP_CONFIRMATION_DIALOG, ScreenInfo.HOME);
              // Hands the launch intent to launchInfoHolder before this activity finishes.
              launchInfoHolder.onReceiveIntent(getIntent());
              finish();
            } else {
              setupManager.logScreenTransition(ScreenInfo.OOBE_APP_STOP_CONFIRMATION_DIALOG, currentScreen);
            }
          }
        });
  }

  /**
   * 1000 is the request code used by openTosPp. Whatever resultCode comes back, the return from
   * the document screen is logged to the current screen.
   */
  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    if (requestCode == 1000) {
      setupManager.logScreenTransition(ScreenInfo.OOBE_TOS_PP, currentScreen);
    }
  }
  /**
   * selectedDocument is "terms" or "privacy", as passed by the span click handlers.
   */
  private void openTosPp(final String selectedDocument) {
    setupManager.logScreenTransition(currentScreen, ScreenInfo.OOBE_TOS_PP);
    final Intent intent = new Intent(this, InitialTosPPActivity.class);
    intent.putExtra("selected_document", selectedDocument);
    startActivityForResult(intent, 1000);
  }

  /**
   * Finishing removes this screen from the back stack, so back from the main screen does not
   * return here.
   */
  private void openMain() {
    startActivity(new Intent(this, MainActivity.class));
    finish();
  }

  /**
   * The tutorial is considered only when the locale is a substring of "ja_JP". For example,
   * "ja_JP" fetches the tutorial config, while "en_US" or an empty locale opens the main screen
   * directly.
   */
  private void proceedAfterAgreement() {
    final String userLocale = setupManager.getUserLocale();
    if (userLocale == null || userLocale.isEmpty() || !"ja_JP".contains(userLocale)) {
            DebugLog.infoClass(LicenseAgreementActivity.class,"userLocale is not tutorial target");
      openMain();
      return;
    }

    requestTutorialDecision();
  }

  private void requestTutorialDecision() {
    setupManager.fetchTutorialConfig(
        this::onTutorialResult);
  }

  /**
   * Initial load on create: fetches the server config and, on success, refreshes the
   * recommendations. Unlike changeLocale, it shows no progress dialog.
   */
  private void loadInitialItems() {
    if (setupManager == null) {
      return;
    }

    setupManager.fetchServerConfig(
        result -> onItemLoadResult(result));
  }

  /**
   * Detaching the previous scroller first removes its page listener and pending scroll callback,
   * so an old scroller cannot move the pager after the layout is rebuilt.
   */
  private  void updatePagerVisibility(final boolean carouselTarget) {
    if (pageAutoScroller != null) {
      pageAutoScroller.detach();
      pageAutoScroller = null;
    }

    final ViewGroup pagerLayout = findViewById(R.id.oobe_pager_group);
    final ViewGroup nonPagerLayout = findViewById(R.id.oobe_non_pager_group);
    if (carouselTarget) {
      pagerLayout.setVisibility(View.VISIBLE);
      nonPagerLayout.setVisibility(View.GONE);

      final ViewPager vpInitialAgreement = findViewById(R.id.initial_agreement_pager);
      final TabLayout tabLayout = findViewById(R.id.initial_agreement_indicator);
      tabLayout.setupWithViewPager(vpInitialAgreement, true);
      final FragmentManager fm = getSupportFragmentManager();
      // A fresh adapter is created on every call, so it reads the current user locale. With
      // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, only the visible page is resumed.
      final OobePagerAdapter adapter = new OobePagerAdapter(fm,
          FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, appContext);
      vpInitialAgreement.setAdapter(adapter);
      adapter.notifyDataSetChanged();
      pageAutoScroller = new PageAutoScroller(this, vpInitialAgreement);
      pageAutoScroller.startAutoScroll();
    } else {
      pagerLayout.setVisibility(View.GONE);
      nonPagerLayout.setVisibility(View.VISIBLE);
    }
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    // Every manager field is assigned before updateDescription, updatePagerVisibility and
    // loadInitialItems, which read them.
    final SocialifeApplication application = SocialifeApplication.from(getApplication());
    appContext = application.getApplicationContext();
    actionLogger = SocialifeApplication.getActivityLogManager(appContext);
    preferences = application.getPreferences();
    setupManager = application.getNetworkFactory();
    itemManager = application.getItemManager();
    dialogManager = new DialogManager(this);
    notificationChannelManager = application.getChannelManager();
    regionChecker = application.getDataManager();
    carouselChecker = application.getCommonComponent();

    if (!AdStyleUtil.isTablet(this)) {
      setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }
    // The layout must be set before localeSpinner and the views used by updateDescription and
    // updatePagerVisibility are looked up.
    setContentView(R.layout.activity_license_agreement);
    ViewUtil.applySystemBarStyle(this);
    launchInfoHolder = application.getLaunchInfoHolder();
    localeSpinner = findViewById(R.id.locale_select_spinner);

    final boolean carouselTarget = isCarouselTarget(appContext, carouselChecker);
    // currentScreen is set before the pager is built, so the pager's first onPageSelected finds
    // ILLUST_1 already current and logs nothing for it.
    currentScreen = screenFor(carouselTarget);
    updateDescription();
    updatePagerVisibility(carouselTarget);

    loadInitialItems();
  }
  @Override
  protected void onPause() {
    super.onPause();
    // Only cancels the pending page advance; onResume schedules a new one if auto scroll is still
    // enabled.
    if (pageAutoScroller != null) {
      pageAutoScroller.stopAutoScroll();
    }
  }

  @Override
  protected void onResume() {
    super.onResume();
    if (pageAutoScroller != null) {
      pageAutoScroller.startAutoScroll();
    }
  }

  /**
   * The link text is inserted through the format string and then located with indexOf to place the
   * span. Example: with descText "Agree to Terms." and tosText "Terms", the span runs from 9 to
   * 14. The format must put tosText into the result, because an index of -1 is not a valid span
   * start.
   */
  private CharSequence buildTosConfirmText() {
        final String tosText = getString(R.string.link_tos);
        final String descText = getString(R.string.initial_tos_confirm_desc, tosText);
        final SpannableString s = new SpannableString(descText);
        s.setSpan(
            new ClickableSpan() {
              @Override
              public void onClick(@NonNull View widget) {
                openTosPp("terms");
              }
            },
            descText.indexOf(tosText),
            descText.indexOf(tosText) + tosText.length(),
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s;
    }
    /**
     * Same scheme with two spans, one for tosText and one for ppText; each span covers only the
     * first occurrence of its text in descText.
     */
    private CharSequence buildTosPpConfirmText() {
        final String tosText = getString(R.string.link_tos);
        final String ppText = getString(R.string.link_pp);
        final String descText = getString(R.string.initial_tos_pp_confirm_desc, tosText, ppText);
        final SpannableString s = new SpannableString(descText);
        s.setSpan(
            new ClickableSpan() {
              @Override
              public void onClick(@NonNull View widget) {
                openTosPp("terms");
              }
            },
            descText.indexOf(tosText),
            descText.indexOf(tosText) + tosText.length(),
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        s.setSpan(
            new ClickableSpan() {
              @Override
              public void onClick(@NonNull View widget) {
                openTosPp("privacy");
              }
            },
            descText.indexOf(ppText),
            descText.indexOf(ppText) + ppText.length(),
            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return s;
    }

    private void markAgreementShown() {
    actionLogger.setAgreementShown(true);
  }

  /**
   * Both agree paths end here. startArticleSkim is true only from onAgreeAndStart; it sets the
   * skim flag and triggers onAgreementCompleted. The last step routes to the tutorial or the main
   * screen.
   */
  private void finishOobe(boolean startArticleSkim) {
    preferences.setLastUpdateTime(0L);
    preferences.setAgreementTime(System.currentTimeMillis());

    setupManager.updateDocumentAgreement("terms");
    setupManager.updateDocumentAgreement("privacy");

    setupManager.setSkimReady(startArticleSkim);

    // Runs before the push preference is written; it also clears pending reminders through
    // clearAppData.
    applyDefaultNotificationSettings();

    preferences.setPushEnabled(pushSetting.getEnabled());
    regionChecker.logPushSetting(pushSetting);
    if (startArticleSkim) {
      regionChecker.onAgreementCompleted(this, true);
    }

    notificationChannelManager.setupChannels();

    setupManager.onSetupCompleted();

    actionLogger.logAction(ActionLog.TAP_OOBE_START);

    // Runs once for each of the four daily jobs, so each job's initial state is logged at OOBE
    // timing.
    scheduleDailyNotification(ScheduleJobInfo.DAILY_NOTIFICATION_JOB_0);
    scheduleDailyNotification(ScheduleJobInfo.DAILY_NOTIFICATION_JOB_1);
    scheduleDailyNotification(ScheduleJobInfo.DAILY_NOTIFICATION_JOB_2);
    scheduleDailyNotification(ScheduleJobInfo.DAILY_NOTIFICATION_JOB_3);

    proceedAfterAgreement();
  }

  /**
   * The carousel starts at its first illustration page; the plain layout starts at the agreement
   * screen.
   */
  static ScreenInfo screenFor(boolean carouselTarget) {
    return carouselTarget ? ScreenInfo.OOBE_ILLUST_1 : ScreenInfo.OOBE_AGREEMENT;
  }


  /**
   * Reads whether the job is enabled plus its initial hour and minute, and logs them as a
   * snapshot; the shown body makes no other call.
   */
  private void scheduleDailyNotification(@NonNull final ScheduleJobInfo scheduleJob) {
    final boolean enabled = DailyNotificationInfo.isJobEnabled(preferences, scheduleJob);
    final int dailyHour = DailyNotificationInfo.getInitialHour(setupManager, scheduleJob);
    final int dailyMinute = DailyNotificationInfo.getInitialMinute(setupManager, scheduleJob);
    actionLogger.logNotificationSnapshot(enabled, scheduleJob.getNotificationType(), dailyHour, dailyMinute,
        LogParam.NotificationSnapshotTiming.OOBE);
  }

  /**
   * Moves the pager forward every 3000 ms and wraps from the last page to the first. It stops
   * after one full round. It also maps each selected page to a ScreenInfo, updating the shared
   * currentScreen and logging the transition.
   */
  static class PageAutoScroller implements ViewPager.OnPageChangeListener {
    @NonNull
    private final AbTestSettings setupManager;
    @NonNull
    private final ViewPager pager;
    /**
     * Once set to false it is never set back to true here, so this instance stays stopped; a
     * locale change builds a new scroller with the flag true again.
     */
    private boolean autoScrollEnabled = true;

    @NonNull
    private final Handler handler = new Handler(Looper.getMainLooper());


    @NonNull
    private final Runnable scrollRunnable = new Runnable() {
      @Override
      public void run() {
        final int nextPage;
        {
          // Example: on page 4, newIndex is 5, which is at least 5, so the pager wraps to 0; on
          // page 2 it goes to 3. The 5 matches OobePagerAdapter.getCount.
          final int newIndex = pager.getCurrentItem() + 1;
          nextPage = newIndex >= 5 ? 0 : pager.getCurrentItem() + 1;
        }
        // The runnable does not repost itself; the scroll-state callbacks this smooth scroll
        // triggers call startAutoScroll, which schedules the next step.
        pager.setCurrentItem(nextPage, true);
      }
    };

    PageAutoScroller(@NonNull Context context, @NonNull ViewPager pager) {
      final SocialifeApplication application = SocialifeApplication.from(context.getApplicationContext());
      this.setupManager = application.getNetworkFactory();
      this.pager = pager;
      this.pager.addOnPageChangeListener(this);
    }

    /**
     * After detach, neither pager events nor the handler can reach this instance.
     */
    void detach() {
      pager.removeOnPageChangeListener(this);
      handler.removeCallbacks(scrollRunnable);
    }



    void startAutoScroll() {
      // Removing any pending callback first keeps at most one scroll scheduled at a time.
      handler.removeCallbacks(scrollRunnable);
      if (autoScrollEnabled) {
        handler.postDelayed(scrollRunnable, 3000L);
      }
    }

    void stopAutoScroll() {
      handler.removeCallbacks(scrollRunnable);
    }

    /**
     * Each drag, settle or idle change restarts the 3-second countdown, so the delay is measured
     * from the pager's latest movement.
     */
    @Override
    public void onPageScrollStateChanged(int state) {
            DebugLog.infoObject(this, "onPageScrollStateChanged " + state);
      startAutoScroll();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
      // A non-zero offset means a page is mid-swipe, so the pending advance is cancelled until the
      // next state change schedules a new one.
      if (positionOffset != 0) {
        stopAutoScroll();
      }
    }

    @Override
    public void onPageSelected(int position) {
        DebugLog.infoObject(this, "onPageSelected " + position);

      // Positions 0 to 3 map to ILLUST_1 to ILLUST_4, and any higher position maps to ILLUST_5.
      // Example: a round of 0, 1, 2, 3, 4, 0 reaches position 0 with ILLUST_5 as the previous
      // screen, which disables auto scroll; later startAutoScroll calls then post nothing.
      final ScreenInfo prevPage = currentScreen;
      if (position == 0) {
        currentScreen = ScreenInfo.OOBE_ILLUST_1;
        // stop auto scrolling after one full round
        if (prevPage == ScreenInfo.OOBE_ILLUST_5) {
          autoScrollEnabled = false;
        }
      } else if (position == 1) {
        currentScreen = ScreenInfo.OOBE_ILLUST_2;
      } else if (position == 2) {
        currentScreen = ScreenInfo.OOBE_ILLUST_3;
      } else if (position == 3) {
        currentScreen = ScreenInfo.OOBE_ILLUST_4;
      } else {
        currentScreen = ScreenInfo.OOBE_ILLUST_5;
      }
      // Logs only real changes; reselecting the page that is already current records nothing.
      if (prevPage != currentScreen) {
        setupManager.logScreenTransition(prevPage, currentScreen);
      }
    }
  }

  static class OobePagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Captured once when the adapter is built; updatePagerVisibility builds a new adapter after
     * each locale change.
     */
    private final String locale;
    OobePagerAdapter(@NonNull FragmentManager fragmentManager, int behavior,
        @Nullable Context context) {
      super(fragmentManager, behavior);

      if (context == null) {
        // With no context, the locale is empty, so the first page uses the non-Japanese title.
        locale = "";
      } else {
        locale =
            (SocialifeApplication.from(context.getApplicationContext()))
                .getNetworkFactory()
                .getUserLocale();
      }
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
      if (position == 0) {
        // The first page is a bundled drawable whose title depends on an exact match with "ja_JP";
        // pages 1 to 4 load images from per-position URLs for the captured locale.
        return LocalImageFragment.newInstance(OobeResources.getFirstImage(), OobeResources.getFirstTitle("ja_JP".equals(locale)));
      } else if (position == 1 || position == 2 || position == 3 || position == 4) {
        return RemoteImageFragment.newInstance(OobeResources.getImageUrl(position, locale));
      } else {
        return new Fragment();
      }
    }

    @Override
    public int getCount() {
      return 5;
    }
  }

  /**
   * Takes its drawable and title ids through arguments and saved state, so the framework can
   * recreate it with the no-argument constructor.
   */
  public static class LocalImageFragment extends Fragment {
    @DrawableRes
    int imageResId;
    @StringRes
    int titleResId;

    static LocalImageFragment newInstance(@DrawableRes int imageResId,
        @StringRes int titleResId) {
      final LocalImageFragment fragment = new LocalImageFragment();
      final Bundle args = new Bundle();
      args.putInt("key_image_res_id", imageResId);
      args.putInt("key_title_res_id", titleResId);
      fragment.setArguments(args);
      return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Restored state takes precedence over arguments; an id missing from the saved state reads
      // as 0.
      if (savedInstanceState != null) {
        imageResId = savedInstanceState.getInt("key_image_res_id", 0);
        titleResId = savedInstanceState.getInt("key_title_res_id", 0);
      } else {
        final Bundle args = getArguments();
        if (args != null) {
          imageResId = args.getInt("key_image_res_id");
          titleResId = args.getInt("key_title_res_id");
        }
      }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
      return inflater.inflate(R.layout.initial_local_resource_fragment, container, false);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
      super.onSaveInstanceState(outState);
      outState.putInt("key_image_res_id", imageResId);
      outState.putInt("key_title_res_id", titleResId);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      final ImageView imageView = view.findViewById(R.id.initial_local_image);
      final TextView textView = view.findViewById(R.id.initial_local_title);
      imageView.setImageResource(imageResId);
      textView.setText(titleResId);
    }
  }

  /**
   * Downloads one image by URL each time its view is created. It shows a progress bar until the
   * result arrives, and shows an error image that retries on tap when no bitmap comes back.
   */
  public static class RemoteImageFragment extends Fragment {

    private String imageUrl;

    /**
     * A null bitmap hides the image and shows the error view. A tap on it hides the error view and
     * starts loadImage again, which shows the progress bar.
     */
    private void showImage(@NonNull ProgressBar progress, @NonNull ImageView image, @NonNull View parent, @Nullable Bitmap bitmap, String url) {
      progress.setVisibility(View.GONE);
      if (bitmap != null) {
        image.setVisibility(View.VISIBLE);
        image.setImageBitmap(bitmap);
      } else {
        image.setVisibility(View.GONE);
        final ImageView error = parent.findViewById(R.id.initial_server_image_error);
        // tapping the error image retries the download
        final View.OnClickListener listener = v -> {
          error.setVisibility(View.GONE);
          loadImage(parent);
        };
        error.setVisibility(View.VISIBLE);
        error.setOnClickListener(listener);
      }
    }

    /**
     * The callback receives the bitmap, or null on failure, and passes it to showImage together
     * with the views found here.
     */
    private void loadImage(@NonNull final View parent) {
      final ImageView image = parent.findViewById(R.id.initial_server_image);
      final ProgressBar progress = parent.findViewById(R.id.initial_image_progress);
      progress.setVisibility(View.VISIBLE);
      final SocialifeApplication application = SocialifeApplication.from(parent.getContext().getApplicationContext());
      application.getNativeSyncManager().fetchBitmap(imageUrl,
          (bitmap, url) -> showImage(progress, image, parent, bitmap, url));
    }

    static RemoteImageFragment newInstance(@NonNull String imageUrl) {
      final RemoteImageFragment fragment = new RemoteImageFragment();
      final Bundle args = new Bundle();
      args.putString("key_image_url", imageUrl);
      fragment.setArguments(args);
      return fragment;
    }

    /**
     * Replaces null or empty input with "", so imageUrl is not null after onCreate.
     */
    void setImageUrl(@Nullable String imageUrl) {
      if (TextUtils.isEmpty(imageUrl)) {
        this.imageUrl = "";
      } else {
        this.imageUrl = imageUrl;
      }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      String s;
      // Saved state wins over arguments; with neither present, the URL becomes "".
      if (savedInstanceState != null) {
        s = savedInstanceState.getString("key_image_url");
      } else {
        final Bundle args = getArguments();
        s = args != null ? args.getString("key_image_url") : "";
      }
      setImageUrl(s);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
        Bundle savedInstanceState) {
      return inflater.inflate(R.layout.initial_server_resource_fragment, container, false);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
      super.onSaveInstanceState(outState);
      outState.putSerializable("key_image_url", imageUrl);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      // Every view creation starts a new download, for example when the pager recreates this page
      // after it was destroyed.
      loadImage(view);
    }
  }
}
