package com.draratro.nfx.app.sfrc.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import dagger.hilt.internal.Preconditions;

/**
 * Only ClosableInfoDialog may extend this. Both attach paths cast this to it, so any other
 * subclass throws ClassCastException.
 */
public abstract class HiltDialogFragmentBase extends BaseDialogFragment implements S5.b_2 {
    public Q5.j_2 componentManager;
    public final Object componentManagerLock = new Object();
    public volatile Q5.f generatedComponentManager;
    public boolean injected = false;
    public boolean parentContextAvailable;

    /**
     * Built once, from whatever super.getContext() returns on the first call. Later calls keep that
     * manager.
     */
    public final void ensureComponentManager() {
        if (this.componentManager == null) {
            this.componentManager = new Q5.j_2(super.getContext(), this);
            this.parentContextAvailable = v6.b_2.z(super.getContext());
        }
    }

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
        boolean z;
        super.onAttach(activity);
        Q5.j_2 contextWrapper = this.componentManager;
        // This is checked before ensureComponentManager, so the first attach passes. A later one
        // must match Q5.f.b of the existing manager.
        if (contextWrapper != null && Q5.f.b(contextWrapper) != activity) {
            z = false;
        } else {
            z = true;
        }
        Preconditions.checkState(z, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureComponentManager();
        // The flag is set before the casts, so only the first of d0 and e0 runs them.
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

    private Object generatedComponentOwner() {
        return f();
    }

    @Override
    public final Object f() {
        // Double-checked on a volatile field under componentManagerLock, so concurrent callers
        // share one Q5.f.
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
