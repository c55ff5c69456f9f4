/*
 * Holds the saved-state handle Hilt passes in, and build wraps that handle with the application
 * and retained components in a SavedStateFactory. factoryFactory gives Hilt's default factories
 * the activity component's view model factory, together with a new builder over that component's
 * application and retained components. savedStateHandle has to be called before build, or build
 * passes a null handle on.
 */
package com.draratro.nfx.app.sfrc;

import androidx.lifecycle.SavedStateHandle;
import dagger.hilt.android.ViewModelLifecycle;
import dagger.hilt.android.components.ViewModelComponent;
import dagger.hilt.android.internal.builders.ViewModelComponentBuilder;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;

/**
 * Builds the component of one view model, as Hilt's generated graph does: the application and
 * retained components with the view model's saved-state handle.
 */
public final class ViewModelCBuilder implements ViewModelComponentBuilder {
    private final AppComponent2 singletonComponent;
    private final ModuleComponent retainedComponent;
    /**
     * Stays null until savedStateHandle is called, and is replaced on each later call.
     */
    private SavedStateHandle savedStateHandle;

    public ViewModelCBuilder(AppComponent2 singletonComponent, ModuleComponent retainedComponent) {
        this.singletonComponent = singletonComponent;
        this.retainedComponent = retainedComponent;
    }

    @Override
    public ViewModelComponentBuilder savedStateHandle(SavedStateHandle handle) {
        this.savedStateHandle = handle;
        return this;
    }

    @Override
    public ViewModelComponentBuilder viewModelLifecycle(ViewModelLifecycle lifecycle) {
        // The lifecycle is accepted but not stored, so the built component never receives it.
        return this;
    }

    @Override
    public ViewModelComponent build() {
        return new SavedStateFactory(singletonComponent, retainedComponent, savedStateHandle);
    }

    /** What an activity or fragment answers Hilt's default view model factories with. */
    static DefaultViewModelFactories.InternalFactoryFactory factoryFactory(AppComponent activityComponent) {
        return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(
                activityComponent.createViewModelFactory(),
                new ViewModelCBuilder(activityComponent.applicationComponent, activityComponent.moduleComponent));
    }
}
