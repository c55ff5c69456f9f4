/*
 * Routes a dialog fragment's context, layout inflater and default ViewModel factory through a
 * lazily built Hilt FragmentComponentManager and context wrapper. Both onAttach overloads call
 * ensureComponentManager and then a one-time step guarded by injected. That step only casts the
 * component to DialogComponentBuilder and this fragment to ClosableInfoDialog, so either cast
 * failing throws on first attach. componentContext is set on the first attach or getContext call,
 * and generatedComponentManager on the first generatedComponent call.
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
import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class HiltDialogFragmentBase extends BaseDialogFragment implements GeneratedComponentManager<Object> {
    /**
     * Set once by ensureComponentManager and never cleared. Whether it is non-null is how the
     * Activity onAttach check tells a first attach from a later one.
     */
    public ContextWrapper componentContext;
    public final Object componentManagerLock = new Object();
    public volatile FragmentComponentManager generatedComponentManager;
    /**
     * Shared by both onAttach overloads so the one-time step runs once per instance, whichever
     * overload the framework calls.
     */
    public boolean injected = false;
    /**
     * Holds FragmentGetContextFix.isFragmentGetContextFixDisabled for the first host context. It
     * decides whether getContext keeps returning the wrapper once the host context is gone.
     */
    public boolean parentContextAvailable;

    /**
     * Built once, from whatever super.getContext() returns on the first call. Later calls keep that
     * manager.
     */
    public final void ensureComponentManager() {
        if (this.componentContext == null) {
            // Wraps the current host context with this fragment; on a first attach that is the
            // newly attached context.
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.parentContextAvailable = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // The flag starts false and is set only inside ensureComponentManager. So before the
        // wrapper exists, a null host context always yields null here, and the wrapper is never
        // built over a null base.
        if (super.getContext() == null && !this.parentContextAvailable) {
            return null;
        }
        ensureComponentManager();
        return this.componentContext;
    }

    @Override
    public final void onAttach(Activity activity) {
        boolean sameActivity;
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // This is checked before ensureComponentManager, so the first attach passes. A later one
        // must match FragmentComponentManager.findActivity of the existing manager.
        if (contextWrapper != null && FragmentComponentManager.findActivity(contextWrapper) != activity) {
            sameActivity = false;
        } else {
            sameActivity = true;
        }
        // Throws when the comparison above failed, before any wrapper or one-time work happens for
        // the new activity.
        Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        // On a repeat attach the wrapper already exists, so this keeps the one built for the first
        // activity.
        ensureComponentManager();
        if (!this.injected) {
            this.injected = true;
            DialogComponentBuilder component = (DialogComponentBuilder) generatedComponentOwner();
            ClosableInfoDialog dialog = (ClosableInfoDialog) this;
            // Nothing to inject; only checks that the component is present.
            component.getClass();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentManager();
        if (!this.injected) {
            this.injected = true;
            DialogComponentBuilder component = (DialogComponentBuilder) generatedComponentOwner();
            ClosableInfoDialog dialog = (ClosableInfoDialog) this;
            // Nothing to inject; only checks that the component is present.
            component.getClass();
        }
    }

    /**
     * Private alias for generatedComponent(), used by both onAttach overloads.
     */
    private Object generatedComponentOwner() {
        return generatedComponent();
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked on a volatile field under componentManagerLock, so concurrent callers
        // share one FragmentComponentManager.
        if (this.generatedComponentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.generatedComponentManager == null) {
                    this.generatedComponentManager = new FragmentComponentManager(this);
                }
            }
        }
        // Once the manager exists, every call delegates to that one shared instance.
        return this.generatedComponentManager.generatedComponent();
    }

    @Override
    public final androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Default ViewModel lookups go through the factory DefaultViewModelFactories builds over
        // the superclass factory.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // The cloned inflater carries a component context wrapper, so views inflated through this
        // fragment see that wrapper instead of the plain host context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }
}
