/*
 * Lets a dialog fragment resolve its context, inflater and default ViewModel factory through a
 * lazily made Hilt FragmentComponentManager and context wrapper. Once per instance it sets the
 * logClient field of a DescriptionDialogFragment from the application component reached via the
 * generated component. Each onAttach overload runs super.onAttach, then ensureComponentManager,
 * then injectFields. The Activity overload first checks that a later attach comes from the same
 * activity.
 */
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

import com.draratro.nfx.app.sfrc.UiComponentBridge;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class HiltDialogFragmentWithUiComponent extends BaseDialogFragment implements GeneratedComponentManager<Object> {
    /**
     * Lazily built wrapper around the host context, kept for the rest of the fragment's life once
     * set.
     */
    public ContextWrapper componentContext;
    public final Object componentManagerLock = new Object();
    public volatile FragmentComponentManager generatedComponentManager;
    /**
     * Once-per-instance guard for injectFields, shared by both onAttach overloads.
     */
    public boolean injected = false;
    /**
     * Flag read from FragmentGetContextFix when the wrapper is first built; getContext checks it
     * whenever the host context is null.
     */
    public boolean parentContextAvailable;

    /**
     * componentContext is built once, from whatever super.getContext() returns on that first call. Later
     * calls keep it.
     */
    public final void ensureComponentManager() {
        if (this.componentContext == null) {
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.parentContextAvailable = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public final void injectFields() {
        // The flag is set first, so both onAttach overloads reaching here inject only once.
        if (!this.injected) {
            this.injected = true;
            // The component must also implement UiComponentBridge, and this fragment must be a
            // DescriptionDialogFragment, or the casts throw ClassCastException on first attach.
            DialogEntryPoint entryPoint = (DialogEntryPoint) generatedComponent();
            ((DescriptionDialogFragment) this).logClient =
                    (ActivityLogManager) ((UiComponentBridge) entryPoint).applicationComponent.activityLogManagerProvider.get();
        }
    }

    /**
     * Returns null only while super.getContext() is null and parentContextAvailable is false.
     */
    @Override
    public final Context getContext() {
        if (super.getContext() == null && !this.parentContextAvailable) {
            return null;
        }
        ensureComponentManager();
        return this.componentContext;
    }

    @Override
    public final void onAttach(Activity activity) {
        boolean sameActivity = true;
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // This is checked before ensureComponentManager, so a first attach always passes. Later
        // ones must match FragmentComponentManager.findActivity of the existing manager.
        if (contextWrapper != null && FragmentComponentManager.findActivity(contextWrapper) != activity) {
            sameActivity = false;
        }
        // Throws for a different activity, so neither the wrapper nor injection is touched for it.
        Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        // On a repeat attach the wrapper already exists and injectFields returns at once.
        ensureComponentManager();
        injectFields();
    }

    @Override
    public final void onAttach(Context context) {
        // This overload skips the activity comparison and reuses the existing wrapper and injected
        // field.
        super.onAttach(context);
        ensureComponentManager();
        injectFields();
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked on the volatile field under componentManagerLock, so concurrent first
        // calls still create only one FragmentComponentManager.
        if (this.generatedComponentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.generatedComponentManager == null) {
                    this.generatedComponentManager = new FragmentComponentManager(this);
                }
            }
        }
        // Later calls reuse that manager and ask it for the component each time.
        return this.generatedComponentManager.generatedComponent();
    }

    @Override
    public final androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Default ViewModel lookups go through DefaultViewModelFactories' fragment factory built
        // over the superclass factory.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // The returned inflater is a clone whose context is the component wrapper, not the plain
        // host context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
