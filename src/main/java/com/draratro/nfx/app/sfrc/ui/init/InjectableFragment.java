/*
 * Gives eight Hilt-injected fragment types one shared base; the int variant passed by the subclass
 * picks the concrete type and the branch each switch runs. On attach, each path calls the base
 * Fragment, builds a HiltContextWrapper once through a numbered ensureManager copy, then runs
 * injectFields, which casts generatedComponent() to UiComponentBridge and copies providers from
 * its applicationComponent and activityComponent into subclass fields. generatedComponent creates
 * one HiltComponentManager per instance under double-checked locking. getContext returns the
 * stored wrapper, onGetLayoutInflater makes a fresh one for inflation, and
 * getDefaultViewModelProviderFactory wraps the base factory.
 */
package com.draratro.nfx.app.sfrc.ui.init;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.abtest.AbTestGroupResolver;

import app.cyvivik.util.AppVersionInfo;

import dagger.hilt.internal.GeneratedComponentManager;

import app.activitylog.tasks.ActivityLogManager;

import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import managers.HiltComponentManager;
import managers.HiltContextWrapper;

import app.support.AppUtils;

import com.draratro.nfx.app.sfrc.AppComponent;
import com.draratro.nfx.app.sfrc.AppComponent2;
import com.draratro.nfx.app.sfrc.MainEventController;
import com.draratro.nfx.app.sfrc.NewsSuiteEnvironment;
import com.draratro.nfx.app.sfrc.NewsSuitePreferences;
import com.draratro.nfx.app.sfrc.UiComponentBridge;
import com.draratro.nfx.app.sfrc.ad.AdManager;
import com.draratro.nfx.app.sfrc.ad.FullScreenAdManager;
import com.draratro.nfx.app.sfrc.campaign.CampaignManager;
import com.draratro.nfx.app.sfrc.dailycampaign.DailyCampaignManager;
import com.draratro.nfx.app.sfrc.notification.BookmarkNotificationController;
import com.draratro.nfx.app.sfrc.notification.NotificationChannelManager;
import com.draratro.nfx.app.sfrc.notification.NotificationScheduler;
import com.draratro.nfx.app.sfrc.notification.WeatherNotificationController;
import com.draratro.nfx.app.sfrc.weather.WeatherManager;
import com.draratro.nfx.app.sfrc.repository.account.AppInfoManager;
import com.draratro.nfx.app.sfrc.repository.account.AccountRepository;
import com.draratro.nfx.app.sfrc.repository.account.AccountState;
import com.draratro.nfx.app.sfrc.repository.item.ItemRepository;
import com.draratro.nfx.app.sfrc.elnolia.ElnoLiaManager;
import com.draratro.nfx.app.sfrc.strapi.StrapiApiExecutor;
import com.draratro.nfx.app.sfrc.ui.common.LaunchIntentHandler;
import com.draratro.nfx.app.sfrc.ui.common.ShortcutIconManager;
import com.draratro.nfx.app.sfrc.ui.main.ScreenManager;
import com.draratro.nfx.app.sfrc.ui.preview.PreviewFragment;
import com.draratro.nfx.app.sfrc.ui.preview.PreviewListener;
import com.draratro.nfx.app.sfrc.ui.settings.SettingsArgsMarker;
import com.draratro.nfx.app.sfrc.ui.settings.SettingsFlowTarget;
import com.draratro.nfx.app.sfrc.ui.settings.SettingsFragment;
import com.draratro.nfx.app.sfrc.ui.settings.WeatherLocationSettingsFragment;
import com.draratro.nfx.app.sfrc.ui.skim.SkimEventMarker;
import com.draratro.nfx.app.sfrc.ui.skim.SkimFragment;
import com.draratro.nfx.app.sfrc.ui.tutorial.TutorialCompletionListener;
import com.draratro.nfx.app.sfrc.ui.tutorial.TutorialFragment;
import com.draratro.nfx.app.sfrc.ui.tutorial.TutorialProfileFragment;
import com.draratro.nfx.app.sfrc.ui.tutorial.TutorialProgressListener;
import com.draratro.nfx.app.sfrc.ui.tutorial.TutorialStateListener;
import com.draratro.nfx.app.sfrc.ui.tutorial.WeatherOobeFragment;

public abstract class InjectableFragment extends Fragment implements GeneratedComponentManager<Object> {
    /**
     * Built at most once per instance by the ensureManager methods and returned by getContext.
     * Nothing shown resets it, so it keeps the context of the first attach for the fragment's
     * whole life, which the check in onAttach(Activity) relies on.
     */
    public HiltContextWrapper componentContext;
    /**
     * Cached from AppUtils.isFragmentContextFixDisabled only at the moment componentContext is
     * built. While it is false, getContext returns null whenever the base context is null.
     */
    public boolean useDefaultContext;
    /**
     * Created lazily by generatedComponent with double-checked locking; volatile so a thread that
     * skips the lock still sees a fully constructed manager.
     */
    public volatile HiltComponentManager componentHolder;
    // Selects which of the injected fragment types this instance serves.
    public final int variant;
    /**
     * Guards only the creation of componentHolder; no other state is read or written under it.
     */
    public final Object componentLock;
    /**
     * Set before the casts in injectFields and never cleared, so each instance is injected at most
     * once, even if it attaches again or an injection attempt throws part way.
     */
    public boolean fieldsInjected;

    /** The weather manager follows this fragment's lifecycle (its location requests and results). */
    public final void registerWeatherManager(WeatherManager weatherManager) {
        // Uses the fragment's own lifecycle rather than its view's, so the manager sees the
        // fragment's events and is not tied to view re-creation.
        getLifecycle().addObserver(weatherManager);
    }

    /**
     * The variant must match the concrete subclass, because injectFields casts this by it: 0
     * WelcomeFragment, 1 PreviewFragment, 2 SettingsFragment, 3 WeatherLocationSettingsFragment, 4
     * SkimFragment, 5 TutorialFragment, 6 TutorialProfileFragment, and any other value
     * WeatherOobeFragment. A mismatch throws ClassCastException on the first attach.
     */
    public InjectableFragment(int variant) {
        super();
        this.variant = variant;
        // The lock is a new object per instance, so two fragments never block each other while
        // creating their component managers.
        componentLock = new Object();
        fieldsInjected = false;
    }

    /**
     * Builds the wrapper only when none exists. It reads super.getContext() rather than this
     * class's getContext, because that override calls back into here and would recurse while
     * componentContext is still null.
     */
    public void ensureManager0() {
        // Only the first call builds the wrapper; later calls, including those made by getContext
        // after detach, keep the original one.
        if (componentContext == null) {
            Context context = super.getContext();
            componentContext = new HiltContextWrapper(context, this);
            // The flag is read once here and not refreshed on later attaches.
            useDefaultContext = AppUtils.isFragmentContextFixDisabled(super.getContext());
        }
    }

    /**
     * Same lazy wrapper creation as ensureManager0, called by variant 1's getContext and onAttach
     * branches. All copies write the one shared componentContext, so whichever runs first decides
     * the wrapper.
     */
    public void ensureManager1() {
        if (componentContext == null) {
            Context context = super.getContext();
            componentContext = new HiltContextWrapper(context, this);
            useDefaultContext = AppUtils.isFragmentContextFixDisabled(super.getContext());
        }
    }

    /**
     * Variant 2's copy of the lazy creation; calling it when a wrapper already exists changes
     * nothing.
     */
    public void ensureManager2() {
        if (componentContext == null) {
            Context context = super.getContext();
            componentContext = new HiltContextWrapper(context, this);
            useDefaultContext = AppUtils.isFragmentContextFixDisabled(super.getContext());
        }
    }

    /**
     * Variant 3's copy; the null check makes repeated calls from getContext cheap after the first.
     */
    public void ensureManager3() {
        if (componentContext == null) {
            Context context = super.getContext();
            componentContext = new HiltContextWrapper(context, this);
            useDefaultContext = AppUtils.isFragmentContextFixDisabled(super.getContext());
        }
    }

    /**
     * Variant 4's copy of the same create-once logic.
     */
    public void ensureManager4() {
        if (componentContext == null) {
            Context context = super.getContext();
            componentContext = new HiltContextWrapper(context, this);
            useDefaultContext = AppUtils.isFragmentContextFixDisabled(super.getContext());
        }
    }

    /**
     * Variant 5's copy; like the others it hands the wrapper both the base context and this
     * fragment.
     */
    public void ensureManager5() {
        if (componentContext == null) {
            Context context = super.getContext();
            componentContext = new HiltContextWrapper(context, this);
            useDefaultContext = AppUtils.isFragmentContextFixDisabled(super.getContext());
        }
    }

    // Returns null until the fragment is attached, unless the context fix is disabled.
    @Override
    public final Context getContext() {
        // Every branch below behaves the same apart from which ensureManager copy it calls.
        switch (variant) {
            case 0:
                {
                    HiltContextWrapper contextWrapper;
                    // Example: before attach the base context is null and the flag has never been
                    // set, so null comes back and no wrapper is built. After attach the wrapper is
                    // built and returned. After detach the base context is null again: with the
                    // flag cached false the result is null, with it cached true the stored wrapper
                    // is still returned.
                    if (super.getContext() == null && !useDefaultContext) {
                        contextWrapper = null;
                    } else {
                        // Once a wrapper exists this call does nothing, so the value returned is
                        // always the wrapper built on the first successful call.
                        ensureManager0();
                        contextWrapper = componentContext;
                    }
                    return contextWrapper;
                }
            case 1:
                {
                    HiltContextWrapper contextWrapper;
                    if (super.getContext() == null && !useDefaultContext) {
                        contextWrapper = null;
                    } else {
                        ensureManager1();
                        contextWrapper = componentContext;
                    }
                    return contextWrapper;
                }
            case 2:
                {
                    HiltContextWrapper contextWrapper;
                    if (super.getContext() == null && !useDefaultContext) {
                        contextWrapper = null;
                    } else {
                        ensureManager2();
                        contextWrapper = componentContext;
                    }
                    return contextWrapper;
                }
            case 3:
                {
                    HiltContextWrapper contextWrapper;
                    if (super.getContext() == null && !useDefaultContext) {
                        contextWrapper = null;
                    } else {
                        ensureManager3();
                        contextWrapper = componentContext;
                    }
                    return contextWrapper;
                }
            case 4:
                {
                    HiltContextWrapper contextWrapper;
                    if (super.getContext() == null && !useDefaultContext) {
                        contextWrapper = null;
                    } else {
                        ensureManager4();
                        contextWrapper = componentContext;
                    }
                    return contextWrapper;
                }
            case 5:
                {
                    HiltContextWrapper contextWrapper;
                    if (super.getContext() == null && !useDefaultContext) {
                        contextWrapper = null;
                    } else {
                        ensureManager5();
                        contextWrapper = componentContext;
                    }
                    return contextWrapper;
                }
            case 6:
                {
                    HiltContextWrapper contextWrapper;
                    if (super.getContext() == null && !useDefaultContext) {
                        contextWrapper = null;
                    } else {
                        ensureManager6();
                        contextWrapper = componentContext;
                    }
                    return contextWrapper;
                }
            // Covers variant 7 and any other value outside 0 to 6.
            default:
                {
                    HiltContextWrapper contextWrapper;
                    if (super.getContext() == null && !useDefaultContext) {
                        contextWrapper = null;
                    } else {
                        ensureManager7();
                        contextWrapper = componentContext;
                    }
                    return contextWrapper;
                }
        }
    }

    /**
     * Variant 6's copy, declared after getContext but identical to ensureManager0.
     */
    public void ensureManager6() {
        if (componentContext == null) {
            Context context = super.getContext();
            componentContext = new HiltContextWrapper(context, this);
            useDefaultContext = AppUtils.isFragmentContextFixDisabled(super.getContext());
        }
    }

    /**
     * Used by the default branches, so it serves variant 7 and any value outside 0 to 6.
     */
    public void ensureManager7() {
        if (componentContext == null) {
            Context context = super.getContext();
            componentContext = new HiltContextWrapper(context, this);
            useDefaultContext = AppUtils.isFragmentContextFixDisabled(super.getContext());
        }
    }

    /**
     * Pulls each dependency from the component returned by generatedComponent and stores it in the
     * concrete subclass's fields. Both onAttach overloads call it after the context wrapper is in
     * place.
     */
    public final void injectFields() {
        switch (variant) {
            case 0:
                // A repeat call, such as from a second attach, returns here without touching any
                // field.
                if (this.fieldsInjected) {
                    return;
                }
                // The flag is set before the casts, so if one of them throws, later calls will not
                // retry the injection.
                this.fieldsInjected = true;
                // The component is cast first to this variant's marker interface and then to
                // UiComponentBridge, so it must implement both.
                InitMarker initMarker = (InitMarker) generatedComponent();
                WelcomeFragment welcomeFragment = (WelcomeFragment) this;
                UiComponentBridge uiComponentBridge = (UiComponentBridge) initMarker;
                // In this branch every dependency comes from applicationComponent except
                // screenManager, which is read from activityComponent.
                AppComponent2 applicationComponent = uiComponentBridge.applicationComponent;
                // Each provider's get() result is cast to the field's type, and the provider name
                // need not match that type: here scopeProvider yields the ActivityLogManager and
                // networkClient the AppVersionInfo.
                welcomeFragment.logClient = (ActivityLogManager) applicationComponent.scopeProvider.get();
                welcomeFragment.userInfo = (AccountState) applicationComponent.accountProfile.get();
                welcomeFragment.packageInfo = (AppVersionInfo) applicationComponent.networkClient.get();
                welcomeFragment.preferences = (NewsSuitePreferences) applicationComponent.dataSource.get();
                welcomeFragment.launchInfoHolder = (LaunchIntentHandler) applicationComponent.launchIntentHandler.get();
                welcomeFragment.itemRepository = (ItemRepository) applicationComponent.itemRepository.get();
                welcomeFragment.accountRepository = (AccountRepository) applicationComponent.accountRepository.get();
                welcomeFragment.notificationScheduler = (NotificationChannelManager) applicationComponent.notificationChannelManager.get();
                welcomeFragment.notificationHelper = (NotificationScheduler) applicationComponent.notificationScheduler.get();
                welcomeFragment.notificationSettings = (WeatherNotificationController) applicationComponent.weatherNotificationController.get();
                welcomeFragment.notificationChannel = (BookmarkNotificationController) applicationComponent.bookmarkNotificationController.get();
                welcomeFragment.screenManager = (ScreenManager) uiComponentBridge.activityComponent.screenManager.get();
                welcomeFragment.adManager = (AdManager) applicationComponent.adManager.get();
                welcomeFragment.largeAdHandler = (FullScreenAdManager) applicationComponent.adRepository.get();
                welcomeFragment.strapiApiExecutor = (StrapiApiExecutor) applicationComponent.strapiApiExecutor.get();
                welcomeFragment.elnoLiaManager = (ElnoLiaManager) applicationComponent.elnoLiaManager.get();
                return;
            case 1:
                if (this.fieldsInjected) {
                    return;
                }
                this.fieldsInjected = true;
                PreviewListener previewListener = (PreviewListener) generatedComponent();
                PreviewFragment previewFragment = (PreviewFragment) this;
                UiComponentBridge previewBridge = (UiComponentBridge) previewListener;
                // For PreviewFragment, screenManager comes from activityComponent and the other
                // fields from applicationComponent.
                previewFragment.screenManager = (ScreenManager) previewBridge.activityComponent.screenManager.get();
                AppComponent2 applicationComponent2 = previewBridge.applicationComponent;
                previewFragment.logClient = (ActivityLogManager) applicationComponent2.scopeProvider.get();
                previewFragment.adManager = (AdManager) applicationComponent2.adManager.get();
                previewFragment.campaignManager = (CampaignManager) applicationComponent2.campaignManager.get();
                DailyCampaignManager previewDailyCampaignManager = (DailyCampaignManager) applicationComponent2.dailyCampaignRepository.get();
                return;
            case 2:
                if (this.fieldsInjected) {
                    return;
                }
                this.fieldsInjected = true;
                SettingsFlowTarget settingsFlowTarget = (SettingsFlowTarget) generatedComponent();
                // Casting through Object compiles even when the static types are unrelated; at run
                // time the check is the same as a direct cast.
                SettingsFragment settingsFragment = (SettingsFragment) (Object) this;
                AppComponent2 applicationComponent3 = ((UiComponentBridge) settingsFlowTarget).applicationComponent;
                settingsFragment.environment = (NewsSuiteEnvironment) applicationComponent3.prefsStore.get();
                settingsFragment.userRepository = (AccountState) applicationComponent3.accountProfile.get();
                settingsFragment.logClient = (ActivityLogManager) applicationComponent3.scopeProvider.get();
                settingsFragment.preferences = (NewsSuitePreferences) applicationComponent3.dataSource.get();
                settingsFragment.accountRepository = (AccountRepository) applicationComponent3.accountRepository.get();
                settingsFragment.campaignManager = (CampaignManager) applicationComponent3.campaignManager.get();
                DailyCampaignManager settingsDailyCampaignManager = (DailyCampaignManager) applicationComponent3.dailyCampaignRepository.get();
                return;
            case 3:
                if (this.fieldsInjected) {
                    return;
                }
                this.fieldsInjected = true;
                // WeatherLocationSettingsFragment only needs the StrapiApiExecutor, read straight
                // from applicationComponent.
                SettingsArgsMarker settingsArgsMarker = (SettingsArgsMarker) generatedComponent();
                ((WeatherLocationSettingsFragment) this).strapiApiExecutor = (StrapiApiExecutor) ((UiComponentBridge) settingsArgsMarker).applicationComponent.strapiApiExecutor
                        .get();
                return;
            case 4:
                if (this.fieldsInjected) {
                    return;
                }
                this.fieldsInjected = true;
                SkimEventMarker skimEventMarker = (SkimEventMarker) generatedComponent();
                SkimFragment skimFragment = (SkimFragment) this;
                UiComponentBridge skimBridge = (UiComponentBridge) skimEventMarker;
                AppComponent2 applicationComponent4 = skimBridge.applicationComponent;
                skimFragment.adManager = (AdManager) applicationComponent4.adManager.get();
                skimFragment.logClient = (ActivityLogManager) applicationComponent4.scopeProvider.get();
                skimFragment.preferences = (NewsSuitePreferences) applicationComponent4.dataSource.get();
                AppInfoManager skimAccountManager = (AppInfoManager) applicationComponent4.accountManager.get();
                skimFragment.campaignManager = (CampaignManager) applicationComponent4.campaignManager.get();
                skimFragment.dailyCampaignManager = (DailyCampaignManager) applicationComponent4.dailyCampaignRepository.get();
                skimFragment.shortcutIconManager = (ShortcutIconManager) applicationComponent4.shortcutIconManager.get();
                // Variant 4 is the only one that also reads mainEventController; like
                // screenManager it comes from activityComponent.
                AppComponent activityComponent = skimBridge.activityComponent;
                skimFragment.mainEventController = (MainEventController) activityComponent.mainEventController.get();
                skimFragment.screenManager = (ScreenManager) activityComponent.screenManager.get();
                skimFragment.strapiApiExecutor = (StrapiApiExecutor) applicationComponent4.strapiApiExecutor.get();
                return;
            case 5:
                if (this.fieldsInjected) {
                    return;
                }
                this.fieldsInjected = true;
                // TutorialFragment gets screenManager from activityComponent and the rest from
                // applicationComponent.
                TutorialStateListener tutorialStateListener = (TutorialStateListener) generatedComponent();
                TutorialFragment tutorialFragment = (TutorialFragment) this;
                UiComponentBridge tutorialBridge = (UiComponentBridge) tutorialStateListener;
                AppComponent2 applicationComponent5 = tutorialBridge.applicationComponent;
                tutorialFragment.environment = (NewsSuiteEnvironment) applicationComponent5.prefsStore.get();
                tutorialFragment.preference = (NewsSuitePreferences) applicationComponent5.dataSource.get();
                AccountRepository tutorialAccountRepository = (AccountRepository) applicationComponent5.accountRepository.get();
                tutorialFragment.appInfoManager = (AppInfoManager) applicationComponent5.accountManager.get();
                tutorialFragment.itemRepository = (ItemRepository) applicationComponent5.itemRepository.get();
                tutorialFragment.logClient = (ActivityLogManager) applicationComponent5.scopeProvider.get();
                tutorialFragment.screenManager = (ScreenManager) tutorialBridge.activityComponent.screenManager.get();
                tutorialFragment.strapiApiExecutor = (StrapiApiExecutor) applicationComponent5.strapiApiExecutor.get();
                AbTestGroupResolver tutorialAbTestGroupResolver = (AbTestGroupResolver) applicationComponent5.abTestGroupResolver.get();
                tutorialFragment.elnoLiaManager = (ElnoLiaManager) applicationComponent5.elnoLiaManager.get();
                return;
            case 6:
                if (this.fieldsInjected) {
                    return;
                }
                this.fieldsInjected = true;
                // TutorialProfileFragment receives only logClient.
                TutorialProgressListener tutorialProgressListener = (TutorialProgressListener) generatedComponent();
                TutorialProfileFragment tutorialProfileFragment = (TutorialProfileFragment) this;
                AppComponent2 applicationComponent6 = ((UiComponentBridge) tutorialProgressListener).applicationComponent;
                tutorialProfileFragment.logClient = (ActivityLogManager) applicationComponent6.scopeProvider.get();
                AbTestGroupResolver profileAbTestGroupResolver = (AbTestGroupResolver) applicationComponent6.abTestGroupResolver.get();
                return;
            // The default branch serves variant 7 and any other value, so the instance must be a
            // WeatherOobeFragment.
            default:
                if (this.fieldsInjected) {
                    return;
                }
                this.fieldsInjected = true;
                TutorialCompletionListener tutorialCompletionListener = (TutorialCompletionListener) generatedComponent();
                WeatherOobeFragment weatherOobeFragment = (WeatherOobeFragment) this;
                AppComponent2 applicationComponent7 = ((UiComponentBridge) tutorialCompletionListener).applicationComponent;
                weatherOobeFragment.logClient = (ActivityLogManager) applicationComponent7.scopeProvider.get();
                weatherOobeFragment.preferences = (NewsSuitePreferences) applicationComponent7.dataSource.get();
                return;
        }
    }

    @Override
    public final void onAttach(Activity activity) {
        // Every branch runs the same steps in order: base attach, wrapper check, wrapper creation
        // if missing, then injection.
        switch (variant) {
            case 0:
                {
                    super.onAttach(activity);
                    HiltContextWrapper contextWrapper = componentContext;
                    // A null wrapper, as on the first attach, always passes. Otherwise the wrapper
                    // must wrap this same activity: a wrapper built for activity A followed by an
                    // attach to activity B throws IllegalStateException here instead of injecting
                    // against the old context.
                    Preconditions.checkState(contextWrapper == null || HiltComponentManager.unwrapActivity(contextWrapper) == activity,
                            "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
                    ensureManager0();
                    // Injection runs only after the wrapper exists, and fieldsInjected turns
                    // repeat attaches into no-ops.
                    injectFields();
                    return;
                }
            case 1:
                {
                    super.onAttach(activity);
                    HiltContextWrapper contextWrapper = componentContext;
                    Preconditions.checkState(contextWrapper == null || HiltComponentManager.unwrapActivity(contextWrapper) == activity,
                            "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
                    ensureManager1();
                    injectFields();
                    return;
                }
            case 2:
                {
                    super.onAttach(activity);
                    HiltContextWrapper contextWrapper = componentContext;
                    Preconditions.checkState(contextWrapper == null || HiltComponentManager.unwrapActivity(contextWrapper) == activity,
                            "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
                    ensureManager2();
                    injectFields();
                    return;
                }
            case 3:
                {
                    super.onAttach(activity);
                    HiltContextWrapper contextWrapper = componentContext;
                    Preconditions.checkState(contextWrapper == null || HiltComponentManager.unwrapActivity(contextWrapper) == activity,
                            "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
                    ensureManager3();
                    injectFields();
                    return;
                }
            case 4:
                {
                    super.onAttach(activity);
                    HiltContextWrapper contextWrapper = componentContext;
                    Preconditions.checkState(contextWrapper == null || HiltComponentManager.unwrapActivity(contextWrapper) == activity,
                            "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
                    ensureManager4();
                    injectFields();
                    return;
                }
            case 5:
                {
                    super.onAttach(activity);
                    HiltContextWrapper contextWrapper = componentContext;
                    Preconditions.checkState(contextWrapper == null || HiltComponentManager.unwrapActivity(contextWrapper) == activity,
                            "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
                    ensureManager5();
                    injectFields();
                    return;
                }
            case 6:
                {
                    super.onAttach(activity);
                    HiltContextWrapper contextWrapper = componentContext;
                    Preconditions.checkState(contextWrapper == null || HiltComponentManager.unwrapActivity(contextWrapper) == activity,
                            "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
                    ensureManager6();
                    injectFields();
                    return;
                }
            // Serves variant 7 and any value outside 0 to 6.
            default:
                {
                    super.onAttach(activity);
                    HiltContextWrapper contextWrapper = componentContext;
                    Preconditions.checkState(contextWrapper == null || HiltComponentManager.unwrapActivity(contextWrapper) == activity,
                            "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
                    ensureManager7();
                    injectFields();
                    return;
                }
        }
    }

    @Override
    public final void onAttach(Context context) {
        // Unlike the Activity overload, this path does not check that an existing wrapper belongs
        // to the new context.
        switch (variant) {
            case 0:
                super.onAttach(context);
                ensureManager0();
                injectFields();
                return;
            case 1:
                super.onAttach(context);
                ensureManager1();
                injectFields();
                return;
            case 2:
                super.onAttach(context);
                ensureManager2();
                injectFields();
                return;
            case 3:
                super.onAttach(context);
                ensureManager3();
                injectFields();
                return;
            case 4:
                super.onAttach(context);
                ensureManager4();
                injectFields();
                return;
            case 5:
                super.onAttach(context);
                ensureManager5();
                injectFields();
                return;
            case 6:
                super.onAttach(context);
                ensureManager6();
                injectFields();
                return;
            default:
                super.onAttach(context);
                ensureManager7();
                injectFields();
                return;
        }
    }

    @Override
    public final Object generatedComponent() {
        // Variants 3 to 6 go through lazyComponentA to lazyComponentD and the rest run the same
        // code inline. All of them share componentHolder and componentLock, so each instance gets
        // exactly one HiltComponentManager whichever branch runs first.
        switch (variant) {
            case 0:
                // The unlocked check skips synchronization once the manager exists.
                if (componentHolder == null) {
                    Object componentLock;
                    componentLock = this.componentLock;
                    synchronized (componentLock) {
                        // Rechecked under the lock so two threads that both passed the first check
                        // still create only one manager.
                        if (componentHolder == null) {
                            componentHolder = new HiltComponentManager(this);
                        }
                    }
                }
                // componentHolder is assigned only once, so every call asks the same manager for
                // the component.
                return componentHolder.generatedComponent();
            case 1:
                if (componentHolder == null) {
                    Object componentLock;
                    componentLock = this.componentLock;
                    synchronized (componentLock) {
                        if (componentHolder == null) {
                            componentHolder = new HiltComponentManager(this);
                        }
                    }
                }
                return componentHolder.generatedComponent();
            case 2:
                if (componentHolder == null) {
                    Object componentLock;
                    componentLock = this.componentLock;
                    synchronized (componentLock) {
                        if (componentHolder == null) {
                            componentHolder = new HiltComponentManager(this);
                        }
                    }
                }
                return componentHolder.generatedComponent();
            case 3:
                return lazyComponentA();
            case 4:
                return lazyComponentB();
            case 5:
                return lazyComponentC();
            case 6:
                return lazyComponentD();
            default:
                if (componentHolder == null) {
                    Object componentLock;
                    componentLock = this.componentLock;
                    synchronized (componentLock) {
                        if (componentHolder == null) {
                            componentHolder = new HiltComponentManager(this);
                        }
                    }
                }
                return componentHolder.generatedComponent();
        }
    }

    /**
     * Variant 3's path; same double-checked creation as the inline branches.
     */
    private final Object lazyComponentA() {
        if (componentHolder == null) {
            Object componentLock;
            componentLock = this.componentLock;
            synchronized (componentLock) {
                if (componentHolder == null) {
                    componentHolder = new HiltComponentManager(this);
                }
            }
        }
        return componentHolder.generatedComponent();
    }

    /**
     * Variant 4's path, identical to lazyComponentA.
     */
    private final Object lazyComponentB() {
        if (componentHolder == null) {
            Object componentLock;
            componentLock = this.componentLock;
            synchronized (componentLock) {
                if (componentHolder == null) {
                    componentHolder = new HiltComponentManager(this);
                }
            }
        }
        return componentHolder.generatedComponent();
    }

    /**
     * Variant 5's path, identical to lazyComponentA.
     */
    private final Object lazyComponentC() {
        if (componentHolder == null) {
            Object componentLock;
            componentLock = this.componentLock;
            synchronized (componentLock) {
                if (componentHolder == null) {
                    componentHolder = new HiltComponentManager(this);
                }
            }
        }
        return componentHolder.generatedComponent();
    }

    /**
     * Variant 6's path, identical to lazyComponentA.
     */
    private final Object lazyComponentD() {
        if (componentHolder == null) {
            Object componentLock;
            componentLock = this.componentLock;
            synchronized (componentLock) {
                if (componentHolder == null) {
                    componentHolder = new HiltComponentManager(this);
                }
            }
        }
        return componentHolder.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // All branches return the same thing: Hilt's fragment factory built around the base
        // default factory, which it falls back to for view models Hilt does not provide.
        switch (variant) {
            case 0:
                return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
            case 1:
                return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
            case 2:
                return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
            case 3:
                return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
            case 4:
                return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
            case 5:
                return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
            case 6:
                return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
            default:
                return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
        }
    }

    /**
     * Returns a clone of the inflater whose context is a HiltContextWrapper, so views inflated
     * through it see that wrapper as their context. A new wrapper is built on every call, separate
     * from componentContext.
     */
    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        // Every branch is identical; the switch only mirrors the variant dispatch of the other
        // methods.
        switch (variant) {
            case 0:
                {
                    LayoutInflater inflater = super.onGetLayoutInflater(bundle);
                    // cloneInContext leaves the base inflater as it is and returns a new one bound
                    // to the fresh wrapper.
                    return inflater.cloneInContext(new HiltContextWrapper(inflater, this));
                }
            case 1:
                {
                    LayoutInflater inflater = super.onGetLayoutInflater(bundle);
                    return inflater.cloneInContext(new HiltContextWrapper(inflater, this));
                }
            case 2:
                {
                    LayoutInflater inflater = super.onGetLayoutInflater(bundle);
                    return inflater.cloneInContext(new HiltContextWrapper(inflater, this));
                }
            case 3:
                {
                    LayoutInflater inflater = super.onGetLayoutInflater(bundle);
                    return inflater.cloneInContext(new HiltContextWrapper(inflater, this));
                }
            case 4:
                {
                    LayoutInflater inflater = super.onGetLayoutInflater(bundle);
                    return inflater.cloneInContext(new HiltContextWrapper(inflater, this));
                }
            case 5:
                {
                    LayoutInflater inflater = super.onGetLayoutInflater(bundle);
                    return inflater.cloneInContext(new HiltContextWrapper(inflater, this));
                }
            case 6:
                {
                    LayoutInflater inflater = super.onGetLayoutInflater(bundle);
                    return inflater.cloneInContext(new HiltContextWrapper(inflater, this));
                }
            default:
                {
                    LayoutInflater inflater = super.onGetLayoutInflater(bundle);
                    return inflater.cloneInContext(new HiltContextWrapper(inflater, this));
                }
        }
    }
}
