package com.draratro.nfx.app.sfrc.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import app.activitylog.tasks.ActivityLogManager;

import com.draratro.nfx.app.sfrc.UiComponentBridge;
import dagger.hilt.internal.Preconditions;

/**
 * Only DescriptionDialogFragment may extend this. injectFields casts this to it, so any other
 * subclass throws ClassCastException on attach.
 */
public abstract class HiltDialogFragmentWithUiComponent extends BaseDialogFragment implements S5.b_2 {
    public Q5.j_2 componentManager;
    public final Object componentManagerLock = new Object();
    public volatile Q5.f generatedComponentManager;
    public boolean injected = false;
    public boolean parentContextAvailable;

    /**
     * componentManager is built once, from whatever super.getContext() returns on that first call. Later
     * calls keep it.
     */
    public final void ensureComponentManager() {
        if (this.componentManager == null) {
            this.componentManager = new Q5.j_2(super.getContext(), this);
            this.parentContextAvailable = v6.b_2.z(super.getContext());
        }
    }

    public final void injectFields() {
        // The flag is set first, so both onAttach overloads reaching here inject only once.
        if (!this.injected) {
            this.injected = true;
            DialogEntryPoint entryPoint = (DialogEntryPoint) f();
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
        return this.componentManager;
    }

    @Override
    public final void onAttach(Activity activity) {
        boolean z = true;
        super.onAttach(activity);
        Q5.j_2 contextWrapper = this.componentManager;
        // This is checked before ensureComponentManager, so a first attach always passes. Later
        // ones must match Q5.f.b of the existing manager.
        if (contextWrapper != null && Q5.f.b(contextWrapper) != activity) {
            z = false;
        }
        Preconditions.checkState(z, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentManager();
        injectFields();
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureComponentManager();
        injectFields();
    }

    @Override
    public final Object f() {
        if (this.generatedComponentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.generatedComponentManager == null) {
                    this.generatedComponentManager = new Q5.f(this);
                }
            }
        }
        return this.generatedComponentManager.f();
    }

    @Override
    public final androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return com.google.firebase.b_2.x(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater layoutInflaterK0 = super.onGetLayoutInflater(bundle);
        return layoutInflaterK0.cloneInContext(new Q5.j_2(layoutInflaterK0, this));
    }
}
