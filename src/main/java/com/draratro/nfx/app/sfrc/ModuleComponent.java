/*
 * Activity-retained component. Through activityComponentBuilder it creates an AppComponent for
 * each activity, passing along the application component and itself. It also keeps one memoized
 * InjectionProvider and exposes that provider's lifecycle as the retained lifecycle.
 */
package com.draratro.nfx.app.sfrc;

import hilt.ComponentBase;
import viewmodel.ViewModelComponentMarker;
import viewmodel.ViewModelFactoryMarker;

public final class ModuleComponent implements ViewModelComponentMarker, ViewModelFactoryMarker, ComponentBase,
        dagger.hilt.android.components.ActivityRetainedComponent,
        dagger.hilt.android.internal.managers.ActivityComponentManager.ActivityComponentBuilderEntryPoint,
        dagger.hilt.android.internal.managers.HiltWrapper_ActivityRetainedComponentManager_ActivityRetainedLifecycleEntryPoint {
    public final AppComponent2 applicationComponent;
    public final ModuleComponent selfRef = this;
    public final dagger.internal.Provider<Object> injectionProvider;

    public ModuleComponent(AppComponent2 appComponent2) {
        this.applicationComponent = appComponent2;
        // DoubleCheck ensures that every getActivityRetainedLifecycle call reads the same
        // InjectionProvider, which is created on first use.
        this.injectionProvider = dagger.internal.DoubleCheck.provider(new InjectionProviderFactory());
    }

    /** Builds the component of one activity created while this retained component lives. */
    @Override
    public dagger.hilt.android.internal.builders.ActivityComponentBuilder activityComponentBuilder() {
        return new dagger.hilt.android.internal.builders.ActivityComponentBuilder() {
            // Null until activity() is called. build() casts it to LoggingActivity, so any other
            // activity class throws ClassCastException there.
            private android.app.Activity activity;

            @Override
            public dagger.hilt.android.internal.builders.ActivityComponentBuilder activity(android.app.Activity activity) {
                this.activity = activity;
                return this;
            }

            @Override
            public dagger.hilt.android.components.ActivityComponent build() {
                // Each build() creates a new AppComponent, so every activity gets its own memoized
                // providers while sharing this retained component.
                return new AppComponent(applicationComponent, selfRef,
                        (com.draratro.nfx.app.sfrc.ui.common.LoggingActivity) activity);
            }
        };
    }

    @Override
    public dagger.hilt.android.ActivityRetainedLifecycle getActivityRetainedLifecycle() {
        return ((injection.InjectionProvider) injectionProvider.get()).lifecycle;
    }
}
