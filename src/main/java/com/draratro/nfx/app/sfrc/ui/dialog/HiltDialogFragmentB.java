package com.draratro.nfx.app.sfrc.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

import app.activitylog.tasks.ActivityLogManager;
import androidx.lifecycle.ViewModelProvider;
import com.draratro.nfx.app.sfrc.AppComponent2;
import com.draratro.nfx.app.sfrc.NewsSuitePreferences;
import com.draratro.nfx.app.sfrc.UiComponentBridge;
import dagger.hilt.internal.Preconditions;

/**
 * Base dialog fragment that injects the dependencies of {@link BookmarkExceedDialog}
 * from the generated component.
 */
public abstract class HiltDialogFragmentB extends BaseDialogFragment implements GeneratedComponentManager<Object> {
    // Context wrapper returned by getContext(); created lazily.
    public ContextWrapper componentContext;

    // When set, getContext() returns the wrapper even if no base context is available.
    public boolean hasHiltContext;

    /**
     * Volatile so the unlocked null check in generatedComponent() never sees a partly built manager.
     */
    public volatile FragmentComponentManager generatedComponentManager;
    public final Object componentManagerLock = new Object();
    /**
     * Both onAttach overloads call inject(); this flag keeps injection to one run per fragment
     * instance.
     */
    public boolean injected = false;

    public final void initializeComponentContext() {
        if (componentContext == null) {
            componentContext =
                    FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Computed only when the wrapper is first built; later changes to the base context do
            // not update it.
            hasHiltContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Injects the fields of the concrete fragment from the generated component, only once.
     */
    public final void inject() {
        if (!injected) {
            // Set before the lookups, so if one throws, a later attach does not retry injection.
            injected = true;
            DialogEntryPointA component = ((DialogEntryPointA) generatedComponent());
            // Only BookmarkExceedDialog may extend this class; any other subclass fails this cast.
            BookmarkExceedDialog bookmarkExceedDialog = (BookmarkExceedDialog) this;
            AppComponent2 appComponent = ((UiComponentBridge) component).applicationComponent;
            bookmarkExceedDialog.logClient = (ActivityLogManager) appComponent.scopeProvider.get();
            bookmarkExceedDialog.preferences = (NewsSuitePreferences) appComponent.dataSource.get();
        }
    }

    @Override
    public final Context getContext() {
        // Without a base context, return null unless the flag allows handing out the wrapper.
        if (super.getContext() == null && !hasHiltContext) {
            return null;
        }
        initializeComponentContext();
        return componentContext;
    }

    @Override
    public final void onAttach(Activity activity) {
        // Runs first so super.getContext() is set before the wrapper is built.
        super.onAttach(activity);
        // Fails when the fragment is attached again to a different activity.
        Preconditions.checkState(
                componentContext == null
                        || FragmentComponentManager.findActivity(componentContext) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not"
                        + " be retained.");
        initializeComponentContext();
        inject();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initializeComponentContext();
        inject();
    }

    @Override
    public final Object generatedComponent() {
        if (generatedComponentManager == null) {
            // The lock is taken only while the manager is still null, giving one manager per
            // fragment.
            synchronized (componentManagerLock) {
                if (generatedComponentManager == null) {
                    generatedComponentManager = new FragmentComponentManager(this);
                }
            }
        }
        return generatedComponentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return com.google.firebase.b_2
                .x(
                        this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // Inflates views with a context wrapper bound to this fragment.
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // A fresh wrapper is made on every call around the inflater, separate from
        // componentContext.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
