/*
 * Entry screen of first-run setup. If setup was already completed, it opens MainActivity and
 * closes. Otherwise it stores the version code, marks first launch, locks portrait on ordinary
 * devices, registers with the network factory and logs the splash screen; every onResume then
 * builds and starts a new OobeFlow. OobeFlow sends the chosen locale back through a dialog
 * callback and license consent through onLicenseResult, which opens LicenseAgreementActivity. Two
 * flags work together: resumedFromLeave keeps the leave caused by that launch from counting as the
 * user exiting, and redirected, cleared in each onStart, blocks a license launch after the screen
 * was left.
 */
package com.draratro.nfx.app.sfrc.ui.init;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.view.KeyEvent;

import com.draratro.nfx.app.sfrc.R;
import com.draratro.nfx.app.sfrc.SocialifeApplication;
import com.draratro.nfx.app.sfrc.SocialifePreferences;
import com.draratro.nfx.app.sfrc.support.log.ActivityLogger;
import com.draratro.nfx.app.sfrc.activitylog.ScreenID;
import com.draratro.nfx.app.sfrc.activitylog.ScreenInfo;
import com.draratro.nfx.app.sfrc.common.SpecialDeviceInfo;
import com.draratro.nfx.app.sfrc.item.ItemManager;
import com.draratro.nfx.app.sfrc.j.AbTestSettings;
import com.draratro.nfx.app.sfrc.ui.BaseActivity;
import com.draratro.nfx.app.sfrc.ui.dialog.DialogCallback;
import com.draratro.nfx.app.sfrc.ui.dialog.DialogID;
import com.draratro.nfx.app.sfrc.ui.screen.MainActivity;
import com.draratro.nfx.app.sfrc.util.AdStyleUtil;
import com.draratro.nfx.app.sfrc.util.DebugLog;

public class InitialSetupActivity extends BaseActivity implements OobeFlow.LicenseResultListener {

    private ItemManager itemManager;
    private AbTestSettings appRepository;

    private OobeFlow oobeFlow;

    /**
     * False from onCreate; set true just before the license screen starts, so onUserLeaveHint then
     * skips finishOnLeave.
     */
    private boolean resumedFromLeave;
    /**
     * Set when the user leaves the screen, and reset in every onStart; while true,
     * launchLicenseAgreement does nothing.
     */
    private boolean redirected;

    private SocialifePreferences preferences;

    /**
     * Logs the transition to home and closes the setup screen when the user leaves it.
     */
    private void finishOnLeave() {
        appRepository.logScreenTransition(ScreenInfo.OOBE_SPLASH, ScreenInfo.HOME);
        finish();
        // Set after finish(), so any license result still arriving before the next onStart is
        // ignored.
        redirected = true;
    }

    private void launchLicenseAgreement() {
        if (!redirected) {
            // Must be set before startActivity, because starting an activity without
            // FLAG_ACTIVITY_NO_USER_ACTION calls onUserLeaveHint, which would otherwise log a
            // transition to home and finish.
            resumedFromLeave = true;

            final SocialifeApplication app = SocialifeApplication.from(getApplicationContext());
            // Without the application object only the transition log is skipped; the license
            // screen still opens.
            if (app != null) {
                final ScreenInfo info = LicenseAgreementActivity.screenFor(
                        LicenseAgreementActivity.isCarouselTarget(app, app.getCommonComponent()));
                appRepository.logScreenTransition(ScreenInfo.OOBE_SPLASH, info);
            }

            Intent intent = new Intent(this, LicenseAgreementActivity.class);
            // NEW_TASK with CLEAR_TOP reuses an existing LicenseAgreementActivity instead of
            // stacking a second one, and this screen finishes right after.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                    Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            finish();
        }
    }

    /**
     * Reads this package's versionCode and stores it as a string. On lookup failure it stays -1
     * and nothing is stored, because only positive values are saved; for example, 1203 is stored
     * as "1203".
     */
    private void saveVersionCode(SocialifePreferences prs) {
        int versionCode = -1;
        try {
            PackageInfo info = getPackageManager().getPackageInfo(getPackageName(), PackageManager.GET_ACTIVITIES);
            versionCode = info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            DebugLog.logStackTrace(e);
        }
        if (versionCode > 0) {
            DebugLog.debugObject(this, "Version Code: " + versionCode);
            prs.setVersionCode(String.valueOf(versionCode));
        }
    }

    @Override
    public void onLicenseResult(boolean agreed) {
        if (!agreed) {
            return;
        }

        launchLicenseAgreement();
    }

    @Override
    protected ScreenID getScreenId() {
        return ScreenID.INITIAL_SETUP_ACTIVITY;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        SocialifeApplication app = SocialifeApplication.from(getApplication());
        itemManager = app.getItemManager();
        appRepository = app.getNetworkFactory();
        preferences = app.getPreferences();

        final ActivityLogger activityLogManager = SocialifeApplication.getActivityLogManager(this);

        // Calling finish() inside onCreate skips onStart and onResume, so no OobeFlow is created
        // and no observer is registered in this case.
        if (appRepository.isOobeCompleted()) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            finish();
            return;
        }

        resumedFromLeave = false;

        // Turns off activity logging for this setup run.
        activityLogManager.setEnabled(false);

        // versionCodeを保存
        saveVersionCode(app.getPreferences());

        app.getPreferences().setFirstLaunch(true);

        // 縦画面固定にする
        if (!AdStyleUtil.isLargeScreen(this) && !SpecialDeviceInfo.isSpecialDevice()) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        } else {
            // On large screens or special devices the orientation stays free, and the preference
            // is set to 2 instead.
            preferences.setScreenOrientation(2);
        }
        setContentView(R.layout.initial_setup_activity);

        // Registers this activity as an observer of the network factory, which only happens when
        // setup is not yet completed.
        appRepository.registerObserver(this);

        // Logs the transition from whichever screen launched the app to the OOBE splash.
        ScreenInfo info = app.getLaunchInfoHolder().getScreenInfo();
        appRepository.logScreenTransition(info, ScreenInfo.OOBE_SPLASH);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // the back key is ignored during initial setup
        return (keyCode == KeyEvent.KEYCODE_BACK) ? false : super.onKeyDown(keyCode, event);
    }

    /**
     * Nothing needs refreshing on this screen, so both update hooks are left empty.
     */
    @Override
    protected void onContentUpdate() {
    }

    @Override
    protected void onLayoutUpdate() {
    }

    @Override
    protected void onResume() {
        super.onResume();

        final SocialifeApplication app = SocialifeApplication.from(getApplication());
        // A new flow is built on every resume and replaces the old one. The dialog callback reads
        // the oobeFlow field when the result arrives, so it always reaches the latest instance.
        oobeFlow = new OobeFlow(this, itemManager, appRepository, app.getCommonComponent(), app.getExServiceManager(), app.getTaboolaManager(), preferences, this, new DialogCallback() {
            @Override
            public void onDialogResult(DialogID id, int index, Bundle args) {
                appRepository.logScreenTransition(ScreenInfo.OOBE_LOCALE_SELECT, ScreenInfo.OOBE_SPLASH);
                // A missing or empty locale in the dialog result falls back to "en_US".
                String locale = (String) args.get("selected_locale");
                if (locale == null || locale.isEmpty()) {
                    locale = "en_US";
                }
                oobeFlow.onLocaleSelected(locale);
            }
        });
        oobeFlow.start();
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each return to the foreground allows the license screen to be launched again.
        redirected = false;
    }

    @Override
    protected void onUserLeaveHint() {
        // Leaving before the license screen was launched counts as quitting setup; after the
        // launch this is skipped.
        if (!resumedFromLeave) {
            finishOnLeave();
        }
        super.onUserLeaveHint();
    }
}
