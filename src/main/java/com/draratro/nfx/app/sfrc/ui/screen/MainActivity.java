/*
 * Hosts the app's main screen. On creation it clears any fragments the system restored, collects
 * application-wide services, starts an ad preload, builds a MainNavigator and inflates the layout.
 * It then forwards lifecycle, Back, configuration and activity-result events to that navigator and
 * to the ad controller. The launch info holder is handed the current intent on re-creation, on
 * every create, on restore, on stop and on launches from history. Theme hooks pair a dark or
 * default style with a matching navigation-bar color. MainNavigator calls back through
 * ScreenPagerListener to finish or restart this activity.
 */
package com.draratro.nfx.app.sfrc.ui.screen;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.draratro.nfx.app.sfrc.R;
import com.draratro.nfx.app.sfrc.SocialifeApplication;
import com.draratro.nfx.app.sfrc.SocialifePreferences;
import com.draratro.nfx.app.sfrc.UISequenceProfiler;
import com.draratro.nfx.app.sfrc.support.log.ActivityLogger;
import com.draratro.nfx.app.sfrc.activitylog.LogParam;
import com.draratro.nfx.app.sfrc.activitylog.ScreenID;
import com.draratro.nfx.app.sfrc.activitylog.ScreenIdResolver;
import com.draratro.nfx.app.sfrc.common.AdArea;
import com.draratro.nfx.app.sfrc.common.SpecialDeviceInfo;
import com.draratro.nfx.app.sfrc.item.ItemManager;
import com.draratro.nfx.app.sfrc.j.AbTestSettings;
import com.draratro.nfx.app.sfrc.j.AppsFlyerHelper;
import com.draratro.nfx.app.sfrc.k.AdController;
import com.draratro.nfx.app.sfrc.ui.common.ActivityIntents;
import com.draratro.nfx.app.sfrc.AppStartupHelper;
import com.draratro.nfx.app.sfrc.ui.BaseActivity;
import com.draratro.nfx.app.sfrc.ui.common.LaunchInfoHolder;
import com.draratro.nfx.app.sfrc.ui.tutorial.TutorialManager;
import com.draratro.nfx.app.sfrc.util.DebugLog;

import java.util.List;

public class MainActivity extends BaseActivity implements MainNavigator.ScreenPagerListener {
    /**
     * Every service field is assigned in onCreate. onStart, onStop and onDestroy null-check
     * adController or sequenceProfiler; the other fields are used without checks.
     */
    private ActivityLogger screenLogger;
    private MainNavigator pageController;
    /**
     * Holds what getNetworkFactory returns. It gets this activity as a listener in onCreate and
     * loses it in onDestroy, and its isEnabled gates the edit in onResumeSync.
     */
    private AbTestSettings accountController;
    private AdController adController;
    private ItemManager itemManager;
    private SocialifePreferences preferences;
    private TutorialManager tutorialManager;
    private UISequenceProfiler sequenceProfiler;

    /**
     * Only the bar color changes here; applyDarkTheme sets the style before calling this.
     */
    private void applyDarkNavigationBar() {
        int navBgColor = ContextCompat.getColor(this, R.color.dark_theme_navigationbar_bg);
        getWindow().setNavigationBarColor(navBgColor);
    }

    private void applyLightNavigationBar() {
        int navBgColor = ContextCompat.getColor(this, R.color.navigationbar_bg);
        getWindow().setNavigationBarColor(navBgColor);
    }

    private void preloadAd() {
        // A home type of 0 selects the category list and any other value the my-magazine list; the
        // item at index 0 of that list supplies the id the ad is requested for.
        ItemManager.NewsFilter filter = (preferences.getHomeType() == 0
                                             ? ItemManager.NewsFilter.CATEGORY
                                             : ItemManager.NewsFilter.MYMAGAZINE);
        String itemId = itemManager.getNewsAtIndex(filter,false,0);
        // All three callbacks are empty, so this call only starts the load for the SKIM_MIDDLE01
        // area; no view is bound from it.
        adController.loadAd(itemId, "", AdArea.SKIM_MIDDLE01, new AdController.AdItem() {
            @Override
            public void onViewsReady(List<View> viewList) {}

            @Override
            public void onBind(View view) {}

            @Override
            public void onLoaded() {}
        });
        DebugLog.debugObject(this, "Fast Ad Load [" + itemId + "]");
    }

    /**
     * After re-creation the fragment manager brings back the old fragments. Each non-null one is
     * removed in its own transaction, and executePendingTransactions runs them all at once, so
     * they are gone before onCreate builds MainNavigator.
     */
    private void removeRestoredFragments() {
        List<Fragment> list = getSupportFragmentManager().getFragments();
        if (list.isEmpty()) {
            return;
        }
        DebugLog.logElapsedTime(getClass(), "removeRestoredFragments count = " + list.size() );
        for (int i = 0; i < list.size(); ++i) {
            DebugLog.logElapsedTime(getClass(), "removeRestoredFragments = " + i + " : " + list.get(i));
            if (list.get(i) != null) {
                FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
                transaction.remove(list.get(i));
                transaction.commit();
            }
        }
        getSupportFragmentManager().executePendingTransactions();
        DebugLog.logElapsedTime(getClass(), "removeRestoredFragments >> finished");
    }

    public MainNavigator getPageController() {
        return pageController;
    }

    public TutorialManager getTutorialManager() {
        return tutorialManager;
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    public void restartActivity() {
        DebugLog.debugObject(this, "restart activity");
        // The restart intent copies the current intent's extras, and zero transition animations
        // make the switch instant; this activity is not finished here.
        Intent intent = ActivityIntents.createRestartIntent(this);
        intent.putExtras(getIntent());
        startActivity(intent);
        overridePendingTransition(0, 0);
    }

    @Override
    protected ScreenID getScreenId() {
        // The logged screen depends on both the preferences and the navigator's current page, so
        // this needs pageController to exist.
        return ScreenIdResolver.resolve(preferences, pageController.getCurrentPage());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        pageController.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        pageController.onAttached();
        screenLogger.logAttached();
    }

    @Override
    public void onBackPressed() {
        // The navigator gets the first chance to consume Back; the default handling runs only when
        // it returns false.
        if (pageController.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged(@NonNull Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Both the navigator and the ad controller hear of every configuration change the activity
        // handles itself.
        pageController.onConfigurationChanged();
        adController.onConfigChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        DebugLog.logElapsedTime(getClass(), "onCreate --- resetElapsedTime ---");
        // Resetting the shared start time makes later logElapsedTime entries measure from this
        // launch.
        DebugLog.startTimeMillis = System.currentTimeMillis();
        DebugLog.logElapsedTime(getClass(), "onCreate savedInstanceState = " + savedInstanceState);

        super.onCreate(savedInstanceState);
        // On re-creation the intent reaches the launch info holder here, and again a few lines
        // below.
        if (savedInstanceState != null) {
            (SocialifeApplication.from(getApplication())).getLaunchInfoHolder().onReceiveIntent(getIntent());
        }

        removeRestoredFragments();

        SocialifeApplication application = SocialifeApplication.from(getApplication());
        accountController = application.getNetworkFactory();
        adController = application.getSyncManager();
        itemManager = application.getItemManager();
        preferences = application.getPreferences();
        screenLogger = SocialifeApplication.getActivityLogManager(this);
        tutorialManager = TutorialManager.Companion.getInstance(this);
        sequenceProfiler = application.getSequenceProfiler();
        sequenceProfiler.onCreateLaunch();

        // The holder gets the intent on every create, so a normal launch is recorded as well as a
        // re-creation.
        application.getLaunchInfoHolder().onReceiveIntent(getIntent());
        application.getAccountManager().refresh();
        accountController.addListener(this);
        adController.attach(this);
        // preloadAd is handed to runOnCache rather than called directly, because it reads the
        // first item from the item manager.
        itemManager.runOnCache(MainActivity.this::preloadAd);

        // pageController must exist before setContentView, and onContentReady is only called once
        // main_activity has been inflated.
        pageController = MainNavigator.create(this, this);

        setContentView(R.layout.main_activity);
        pageController.onContentReady();

        final View contentView = findViewById(android.R.id.content);
        if (contentView != null) {
            // A stable fullscreen layout lets content draw under the status bar; ScreenFragment
            // adds back a top padding of the status-bar height for base and overlay pages.
            contentView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        }

        application.getPushRegistrar().register(this);

        AppStartupHelper.create(application).start();
        // The ad manager is started here only when AppsFlyerHelper reports it has not started yet.
        if (!AppsFlyerHelper.isStarted(this)) {
            application.getAdManager().start();
        } else {
            DebugLog.debugObject(this, "Skip Start AppsFlyer on MainActivity()");
        }
    }

    @Override
    protected void onDestroy() {
        DebugLog.logElapsedTime(getClass(), "onDestroy");
        // Removing the listener and releasing the ad controller undo the addListener and attach
        // calls made in onCreate.
        pageController.onDestroy();
        accountController.removeListener(this);
        adController.release();
        super.onDestroy();

        if (sequenceProfiler != null ) {
            sequenceProfiler.resetTimes();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        pageController.onDetached();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the stored intent lets later getIntent calls see the newest intent. That
        // covers onStart, onStop and restartActivity.
        setIntent(intent);
    }

    @Override
    protected void onRestoreInstanceState(@NonNull Bundle savedInstanceState) {
        DebugLog.logElapsedTime(getClass(), "onRestoreInstanceState savedInstanceState = " + savedInstanceState);
        super.onRestoreInstanceState(savedInstanceState);
        (SocialifeApplication.from(getApplication())).getLaunchInfoHolder().onReceiveIntent(getIntent());
    }

    @Override
    protected void onStart() {
        DebugLog.logElapsedTime(getClass(), "onStart");

        // When the activity is opened from the recent-apps list, the holder re-reads the intent
        // and then drops the deep-link info taken from it.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_LAUNCHED_FROM_HISTORY) != 0) {
            LaunchInfoHolder launchInfoHolder = (SocialifeApplication.from(getApplication())).getLaunchInfoHolder();
            launchInfoHolder.onReceiveIntent(getIntent());
            launchInfoHolder.resetDeepLinkInfo();
        }

        super.onStart();
        pageController.onStart();
        if (adController != null) {
            adController.onStart();
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        DebugLog.logElapsedTime(getClass(), "onStop");

        SocialifeApplication application = SocialifeApplication.from(getApplication());
        application.getLaunchInfoHolder().onReceiveIntent(getIntent());

        // The broadcast targets the widget class chosen by SpecialDeviceInfo, and only receivers
        // holding the STREAM_WIDGET permission get it. It is sent on every stop.
        Intent intent = new Intent(getApplicationContext(),SpecialDeviceInfo.getWidgetClass(application));
        intent.setAction("com.draratro.nfx.app.sfrc.widget.STREAM_REFRESH");
        sendBroadcast(intent, "com.draratro.nfx.app.sfrc.widget.STREAM_WIDGET");

        pageController.onStop();
        if (sequenceProfiler != null) sequenceProfiler.resetTimes();
        if (adController != null) {
            adController.onStop();
        }
    }

    @Override
    public void onResumeSync() {
        super.onResumeSync();
        // The edit is opened whenever accountController is enabled, but commitEdit is called only
        // when the stored sync time is zero or more.
        if (accountController.isEnabled()) {
            preferences.beginEdit();
            if (preferences.getSyncTime() >= 0) {
                preferences.commitEdit();
            }
        }
    }

    @Override
    public void onAfterResume() {
        super.onAfterResume();
        pageController.onResume();
    }

    @Override
    protected void applyForceDarkTheme() {
        SocialifeApplication application = SocialifeApplication.from(getApplication());
        SocialifePreferences pref = application.getPreferences();
        // Force dark is applied only to a new user whose preferences ask for it; otherwise the
        // current theme stays.
        if (!application.getNetworkFactoryInstance().isNewUser() || !pref.shouldApplyForceDark()) {
            return;
        }

        pref.setNewsSuiteTheme(SocialifePreferences.NewsSuiteTheme.FORCE_DARK);
        SocialifeApplication.getActivityLogManager(this).logThemeSelect(LogParam.ThemeSelectFrom.FORCE_DARK);
        application.applyTheme();
    }

    @Override
    protected void applyDarkTheme() {
        // Both theme hooks set a translucent-navigation-bar style and then the matching bar color.
        setTheme(R.style.NewsSuiteTheme_Dark_TranslucentAppNavBar);
        applyDarkNavigationBar();
    }

    @Override
    protected void applyDefaultTheme() {
        setTheme(R.style.NewsSuiteTheme_Default_TranslucentAppNavBar);
        applyLightNavigationBar();
    }
}
