/*
 * Activity-level dependency component. It keeps the application component, the retained
 * ModuleComponent and the LoggingActivity it was built for, and creates memoized providers for
 * activity-scoped objects. Each provider wraps a SwitchingProvider in DoubleCheck, so an object is
 * created on the first get() and the same instance is returned from then on. Accessor methods
 * expose these objects, and a few objects from the application component, to the screens. A fixed
 * map of view-model class names feeds the view-model factories, and fragmentComponentBuilder
 * creates UiComponentBridge instances that share this component.
 */
package com.draratro.nfx.app.sfrc;

import hilt.ComponentBase;
import injection.InjectionHolder;
import injection.InjectionRoot;
import app.tls.EntryPoint;
import viewmodel.ViewModelProvision;

import com.google.common.collect.ImmutableMap;
import com.draratro.nfx.app.sfrc.npam.CallbackMarker;
import com.draratro.nfx.app.sfrc.ui.common.LoggingActivity;
import com.draratro.nfx.app.sfrc.ui.edit.EditCallbacks;
import com.draratro.nfx.app.sfrc.ui.edit.EditHandlerMarker;
import com.draratro.nfx.app.sfrc.ui.init.AboutNewsSitesContract;
import com.draratro.nfx.app.sfrc.ui.main.ScreenManager;
import com.draratro.nfx.app.sfrc.ui.settings.SettingsStateHolder;
import com.draratro.nfx.app.sfrc.ui.web.WebMarker;
import com.draratro.nfx.app.sfrc.widget.WidgetMarker;

public final class AppComponent implements EntryPoint, dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.ActivityEntryPoint, app.tls.ActivityEntryPoint, app.tls.NavigatorEntryPoint,
        di.ActivityEntryPoint, entrypoint.ActivityEntryPoint, entrypoints.ActivityEntryPoint, components.ComponentHolder,
        dagger.hilt.android.components.ActivityComponent,
        dagger.hilt.android.internal.managers.FragmentComponentManager.FragmentComponentBuilderEntryPoint, CallbackMarker, EditHandlerMarker, EditCallbacks, AboutNewsSitesContract, SettingsStateHolder, WebMarker, WidgetMarker, InjectionRoot, InjectionHolder, ViewModelProvision, ComponentBase {
    public final AppComponent2 applicationComponent;
    /**
     * Lets the anonymous fragment builder below hand this component to every fragment component it
     * builds.
     */
    public final AppComponent selfRef = this;
    public final ModuleComponent moduleComponent;
    /**
     * The activity given to ModuleComponent's builder, cast there to LoggingActivity.
     */
    public final LoggingActivity uiCommonComponent;
    /** The application component under the name the activity bindings read it by. */
    public final AppComponent2 singletonComponent;
    /**
     * Every provider field yields an untyped Object, so callers cast the result to the type they
     * expect, as the accessors below do.
     */
    public final dagger.internal.Provider<Object> navHostFragment;
    public final dagger.internal.Provider<Object> supportFragmentManager;
    public final dagger.internal.Provider<Object> activity;
    public final dagger.internal.Provider<Object> mainEventController;
    public final dagger.internal.Provider<Object> screenManager;
    public final dagger.internal.Provider<Object> navController;
    public final dagger.internal.Provider<Object> tabImpressionController;
    public final dagger.internal.Provider<Object> webPageRegistry;
    public final dagger.internal.Provider<Object> mainScreenResolver;
    public final dagger.internal.Provider<Object> launchHandler;
    public final dagger.internal.Provider<Object> mainScreenState;
    public final dagger.internal.Provider<Object> workSequenceScheduler;
    public final dagger.internal.Provider<Object> tosPpUpdateHandler;
    public final dagger.internal.Provider<Object> appUpdateSnackbar;
    public final dagger.internal.Provider<Object> reviewPromotionController;

    // The same providers under the other names the injected classes read them by.
    public final dagger.internal.Provider<Object> screenManagerProvider, mainEventControllerProvider;
    // Application-scoped providers that the Compose screens read through the activity component.
    public final dagger.internal.Provider<Object> elnoLiaManagerProvider, targetContentManagerProvider;

    public AppComponent(AppComponent2 appComponent2, ModuleComponent moduleComponent, LoggingActivity loggingActivity) {
        this.applicationComponent = appComponent2;
        this.moduleComponent = moduleComponent;
        this.uiCommonComponent = loggingActivity;
        this.singletonComponent = appComponent2;
        // DoubleCheck.provider calls the wrapped SwitchingProvider only on the first get() and
        // reuses that result afterwards. The objects therefore live as long as this component, and
        // the order of these assignments does not decide the order in which objects are built.
        this.activity = dagger.internal.DoubleCheck.provider(new SwitchingProvider(appComponent2, this, 2, 0));
        // Each SwitchingProvider's third argument is the binding id of the field it fills. The last
        // argument is 0 for all of them.
        this.supportFragmentManager = dagger.internal.DoubleCheck.provider(new SwitchingProvider(appComponent2, this, 1, 0));
        this.navHostFragment = dagger.internal.DoubleCheck.provider(new SwitchingProvider(appComponent2, this, 0, 0));
        this.navController = dagger.internal.DoubleCheck.provider(new SwitchingProvider(appComponent2, this, 5, 0));
        this.tabImpressionController = dagger.internal.DoubleCheck.provider(new SwitchingProvider(appComponent2, this, 6, 0));
        this.webPageRegistry = dagger.internal.DoubleCheck.provider(new SwitchingProvider(appComponent2, this, 7, 0));
        this.mainScreenResolver = dagger.internal.DoubleCheck.provider(new SwitchingProvider(appComponent2, this, 8, 0));
        this.screenManager = dagger.internal.DoubleCheck.provider(new SwitchingProvider(appComponent2, this, 4, 0));
        this.launchHandler = dagger.internal.DoubleCheck.provider(new SwitchingProvider(appComponent2, this, 9, 0));
        this.mainScreenState = dagger.internal.DoubleCheck.provider(new SwitchingProvider(appComponent2, this, 10, 0));
        this.tosPpUpdateHandler = dagger.internal.DoubleCheck.provider(new SwitchingProvider(appComponent2, this, 12, 0));
        this.workSequenceScheduler = dagger.internal.DoubleCheck.provider(new SwitchingProvider(appComponent2, this, 11, 0));
        this.appUpdateSnackbar = dagger.internal.DoubleCheck.provider(new SwitchingProvider(appComponent2, this, 13, 0));
        this.mainEventController = dagger.internal.DoubleCheck.provider(new SwitchingProvider(appComponent2, this, 3, 0));
        this.reviewPromotionController = dagger.internal.DoubleCheck.provider(new SwitchingProvider(appComponent2, this, 14, 0));
        // These aliases hold the same DoubleCheck instances, so get() through either name returns
        // the same object.
        this.screenManagerProvider = this.screenManager;
        this.mainEventControllerProvider = this.mainEventController;
        // These are references to the application component's own providers, not new ones, so
        // whatever they yield is not created per activity here.
        this.elnoLiaManagerProvider = appComponent2.elnoLiaManagerProvider;
        this.targetContentManagerProvider = appComponent2.targetContentManager;
    }

    // Entry-point accessors the Compose screens call; each hands on to the application component.
    public final app.activitylog.tasks.ActivityLogManager scopeProvider() {
        // scopeProvider and activityLogManager both call getScopeProvider on the application
        // component, so they are one accessor under two names.
        return applicationComponent.getScopeProvider();
    }

    public final app.activitylog.tasks.ActivityLogManager activityLogManager() {
        return applicationComponent.getScopeProvider();
    }

    public final com.draratro.nfx.app.sfrc.repository.item.ItemRepository itemRepository() {
        return applicationComponent.getItemRepository();
    }

    public final com.draratro.nfx.app.sfrc.ad.AdManager adManager() {
        // The cast throws ClassCastException if the adManager provider yields some other type.
        return (com.draratro.nfx.app.sfrc.ad.AdManager) applicationComponent.adManager.get();
    }

    /**
     * The cast fails at runtime if screenManager yields anything other than a ScreenManager.
     */
    public final ScreenManager getMainViewModel() {
        return (ScreenManager) this.screenManager.get();
    }

    @Override
    public final MainEventController mainScreenController() {
        // The same unchecked cast as getMainViewModel, applied to the memoized mainEventController
        // instance.
        return (MainEventController) this.mainEventController.get();
    }

    public final java.util.Map<Class<?>, Boolean> createViewModelFactory() {
        // Sized for the 19 entries added below.
        ImmutableMap.Builder builder = ImmutableMap.builderWithExpectedSize(19);
        Boolean enabled = Boolean.TRUE;
        // Keys are fully qualified class names stored as strings, so renaming or moving a listed
        // class does not update them. Every value is TRUE. The last (ui.weather.u) names no class
        // of this build.
        ImmutableMap map = builder.put("com.draratro.nfx.app.sfrc.ui.bookmark.BookmarkViewModel", enabled)
                .put("com.draratro.nfx.app.sfrc.ui.category.CategoryViewModel", enabled).put("com.draratro.nfx.app.sfrc.ui.foryou.ForYouViewModel", enabled)
                .put("com.draratro.nfx.app.sfrc.ui.history.HistoryViewModel", enabled).put("com.draratro.nfx.app.sfrc.ui.main.MainViewModel", enabled)
                .put("com.draratro.nfx.app.sfrc.ui.menu.MenuViewModel", enabled).put("com.draratro.nfx.app.sfrc.ui.mymagazine.MyMagazineViewModel", enabled)
                .put("com.draratro.nfx.app.sfrc.ui.notification.NotificationViewModel", enabled).put("com.draratro.nfx.app.sfrc.ui.image.ImageViewModel", enabled)
                .put("com.draratro.nfx.app.sfrc.ui.web.PlayWebViewModel", enabled).put("com.draratro.nfx.app.sfrc.ui.preview.PreviewViewModel", enabled)
                .put("com.draratro.nfx.app.sfrc.ui.ranking.RankingViewModel", enabled).put("com.draratro.nfx.app.sfrc.ui.read.ReadViewModel", enabled)
                .put("com.draratro.nfx.app.sfrc.ui.settings.SettingsViewModel", enabled).put("com.draratro.nfx.app.sfrc.ui.skim.SkimAllViewModel", enabled)
                .put("com.draratro.nfx.app.sfrc.ui.skim.SkimViewModel", enabled).put("com.draratro.nfx.app.sfrc.ui.web.TabWebViewModel", enabled)
                .put("com.draratro.nfx.app.sfrc.ui.weather.WeatherViewModel", enabled).put("com.draratro.nfx.app.sfrc.ui.weather.u", enabled).buildOrThrow();
        // LazyClassKeyMap lets this string-keyed map be looked up with Class keys by their names.
        // A class missing from the list has no entry, so a lookup for it returns null.
        return dagger.internal.LazyClassKeyMap.of(map);
    }

    /** Builds the component of one fragment of this activity. */
    @Override
    public dagger.hilt.android.internal.builders.FragmentComponentBuilder fragmentComponentBuilder() {
        // The fragment passed to fragment() is ignored, so every fragment component sees only the
        // application component and this activity component.
        return new dagger.hilt.android.internal.builders.FragmentComponentBuilder() {
            @Override
            public dagger.hilt.android.internal.builders.FragmentComponentBuilder fragment(androidx.fragment.app.Fragment fragment) {
                return this;
            }

            @Override
            public dagger.hilt.android.components.FragmentComponent build() {
                // Each build() returns a new UiComponentBridge, so no two fragments share one.
                return new UiComponentBridge(applicationComponent, selfRef);
            }
        };
    }

    @Override
    public dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // UiComponentBridge makes the same call with this component, so an activity and its
        // fragments get their factories from the same arguments.
        return ViewModelCBuilder.factoryFactory(this);
    }
}
