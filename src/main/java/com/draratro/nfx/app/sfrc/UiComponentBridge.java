/*
 * Fragment-level component created by AppComponent's fragment builder, one instance for each
 * build. It keeps the application component and the owning activity component, the latter under
 * two field names. It implements many screen marker and callback interfaces but declares no method
 * of its own except the view-model factory accessor. That accessor passes the activity component
 * to ViewModelCBuilder.factoryFactory, so a fragment's view models come from the same factory
 * arguments as its activity's and nothing specific to the fragment is involved.
 */
package com.draratro.nfx.app.sfrc;

import hilt.ComponentBase;
import injection.InjectionBinder;
import com.draratro.nfx.app.sfrc.ui.bookmark.BookmarkListener;
import com.draratro.nfx.app.sfrc.ui.category.CategoryMarker;
import com.draratro.nfx.app.sfrc.ui.dialog.ActivityEntryPoint;
import com.draratro.nfx.app.sfrc.ui.dialog.DialogCallbackMarker;
import com.draratro.nfx.app.sfrc.ui.dialog.DialogComponentBuilder;
import com.draratro.nfx.app.sfrc.ui.dialog.DialogEntryPoint;
import com.draratro.nfx.app.sfrc.ui.dialog.DialogEntryPointA;
import com.draratro.nfx.app.sfrc.ui.dialog.DialogEntryPointB;
import com.draratro.nfx.app.sfrc.ui.dialog.DialogEntryPointC;
import com.draratro.nfx.app.sfrc.ui.dialog.DialogFragmentMarker;
import com.draratro.nfx.app.sfrc.ui.dialog.DialogTagMarker;
import com.draratro.nfx.app.sfrc.ui.edit.EditItemMarker;
import com.draratro.nfx.app.sfrc.ui.edit.EditSectionMarker;
import com.draratro.nfx.app.sfrc.ui.foryou.ForYouMarker;
import com.draratro.nfx.app.sfrc.ui.history.HistoryMarker;
import com.draratro.nfx.app.sfrc.ui.image.PlayImageFragmentContract;
import com.draratro.nfx.app.sfrc.ui.init.InitMarker;
import com.draratro.nfx.app.sfrc.ui.init.SetupNavigator;
import com.draratro.nfx.app.sfrc.ui.init.SetupStateHolder;
import com.draratro.nfx.app.sfrc.ui.init.SetupStepCallback;
import com.draratro.nfx.app.sfrc.ui.main.MainMarker;
import com.draratro.nfx.app.sfrc.ui.menu.MenuMarker;
import com.draratro.nfx.app.sfrc.ui.mymagazine.MyMagazineContract;
import com.draratro.nfx.app.sfrc.ui.notification.NotificationCallbacks;
import com.draratro.nfx.app.sfrc.ui.preview.PreviewListener;
import com.draratro.nfx.app.sfrc.ui.ranking.RankingCallback;
import com.draratro.nfx.app.sfrc.ui.read.ReadDestination;
import com.draratro.nfx.app.sfrc.ui.settings.SettingsActionTarget;
import com.draratro.nfx.app.sfrc.ui.settings.SettingsArgsMarker;
import com.draratro.nfx.app.sfrc.ui.settings.SettingsDirections;
import com.draratro.nfx.app.sfrc.ui.settings.SettingsEntryPoint;
import com.draratro.nfx.app.sfrc.ui.settings.SettingsEventListener;
import com.draratro.nfx.app.sfrc.ui.settings.SettingsFlowTarget;
import com.draratro.nfx.app.sfrc.ui.settings.SettingsNavigationHost;
import com.draratro.nfx.app.sfrc.ui.settings.SettingsRouteMarker;
import com.draratro.nfx.app.sfrc.ui.settings.SettingsScreenSpec;
import com.draratro.nfx.app.sfrc.ui.skim.SkimEventMarker;
import com.draratro.nfx.app.sfrc.ui.skim.SkimMarker2;
import com.draratro.nfx.app.sfrc.ui.subscribe.SubscribeMarker;
import com.draratro.nfx.app.sfrc.ui.tutorial.TutorialCompletionListener;
import com.draratro.nfx.app.sfrc.ui.tutorial.TutorialProgressListener;
import com.draratro.nfx.app.sfrc.ui.tutorial.TutorialStateListener;
import com.draratro.nfx.app.sfrc.ui.weather.WeatherMarker;
import com.draratro.nfx.app.sfrc.ui.web.PlayWebCallbacks;
import com.draratro.nfx.app.sfrc.ui.web.WebEventMarker;

/**
 * This is a concrete class with a single method, so it compiles only while none of these
 * interfaces has an abstract method other than getHiltInternalFactoryFactory. Adding such a method
 * to any of them means implementing it here.
 */
public final class UiComponentBridge implements BookmarkListener, CategoryMarker, DialogCallbackMarker, DialogEntryPointA, DialogEntryPointB, DialogFragmentMarker, DialogTagMarker, DialogEntryPoint, DialogComponentBuilder, ActivityEntryPoint, DialogEntryPointC, EditSectionMarker, EditItemMarker, ForYouMarker, HistoryMarker, PlayImageFragmentContract, SetupStepCallback, SetupNavigator, SetupStateHolder, InitMarker, MainMarker, MenuMarker, MyMagazineContract, NotificationCallbacks, PreviewListener, RankingCallback, ReadDestination, SettingsActionTarget, SettingsNavigationHost, SettingsScreenSpec, SettingsRouteMarker, SettingsDirections, SettingsEventListener, SettingsFlowTarget, SettingsArgsMarker, SettingsEntryPoint, SkimMarker2, SkimEventMarker, SubscribeMarker, TutorialStateListener, TutorialProgressListener, TutorialCompletionListener, WeatherMarker, PlayWebCallbacks, WebEventMarker, InjectionBinder, ComponentBase, dagger.hilt.android.components.FragmentComponent,
        dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.FragmentEntryPoint {
    /**
     * The same application component object that the owning AppComponent holds in its
     * applicationComponent field.
     */
    public final AppComponent2 applicationComponent;
    /**
     * component and activityComponent are both set from the same constructor argument, so they
     * always refer to the same AppComponent.
     */
    public final AppComponent component;
    /** The activity component under the name the fragments read it by. */
    public final AppComponent activityComponent;

    /**
     * No fragment is passed in, so every bridge built for one activity holds identical references.
     */
    public UiComponentBridge(AppComponent2 appComponent2, AppComponent appComponent) {
        this.applicationComponent = appComponent2;
        this.component = appComponent;
        this.activityComponent = appComponent;
    }

    @Override
    public dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
        // Uses activityComponent rather than this bridge, so the factory is built exactly as the
        // owning activity's own factory is.
        return ViewModelCBuilder.factoryFactory(activityComponent);
    }
}
