/*
 * A dialog-fragment base that joins fragments to the Hilt component machinery. generatedComponent
 * lazily builds one HiltComponentManager under double-checked locking. getContext and
 * onGetLayoutInflater hand out HiltContextWrapper instances bound to this fragment. Each onAttach
 * overload first creates the wrapper through injectIfNeeded and then runs the one-time injection
 * step guarded by injected. The Activity overload also rejects being attached to a different
 * activity than the one the wrapper was first built from.
 */
package com.draratro.nfx.app.sfrc.ui.init;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;
import app.support.AppUtils;

import com.draratro.nfx.app.sfrc.ui.dialog.BaseDialogFragment;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

/**
 * Both onAttach overloads cast this to LocaleSelectionDialogFragment, so any other subclass throws
 * ClassCastException on attach.
 */
public abstract class InjectingFragment extends BaseDialogFragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {
    /**
     * Copied from AppUtils.isFragmentContextFixDisabled when the wrapper is created. When true,
     * getContext keeps returning the wrapper even after super.getContext() has become null.
     */
    public boolean contextInitialized;
    public managers.HiltContextWrapper componentContext;
    /**
     * volatile so the unsynchronized null check in generatedComponent sees a fully built manager
     * published by another thread.
     */
    public volatile managers.HiltComponentManager componentManager;
    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    // Creates the wrapped component context on first use.
    public final void injectIfNeeded() {
        // Runs only once per fragment, so the wrapper keeps the base context from the first call
        // even if a later attach supplies another.
        if (this.componentContext == null) {
            Context context = super.getContext();
            this.componentContext = new managers.HiltContextWrapper(context, this);
            this.contextInitialized = AppUtils.isFragmentContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Context getContext() {
        // Returns null only when the fragment has no context and the flag is false. A true flag
        // implies a wrapper already exists, so injectIfNeeded does nothing and that wrapper is
        // returned.
        if (super.getContext() == null && !this.contextInitialized) {
            return null;
        }
        injectIfNeeded();
        return this.componentContext;
    }

    @Override
    public final void onAttach(Activity activity) {
        boolean attachedToSameActivity = true;
        super.onAttach(activity);
        managers.HiltContextWrapper hiltContextWrapper = this.componentContext;
        // Attachment is judged as "same" only when no wrapper exists yet or the wrapper's activity
        // is this activity. Otherwise checkState fails with the message below.
        if (hiltContextWrapper != null && managers.HiltComponentManager.findActivity(hiltContextWrapper) != activity) {
            attachedToSameActivity = false;
        }
        Preconditions.checkState(attachedToSameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        injectIfNeeded();
        // injected is shared by both onAttach overloads. Whichever runs first performs the injection, and the
        // other does nothing.
        if (!this.injected) {
            this.injected = true;
            SetupNavigator setupNavigator = (SetupNavigator) generatedComponent();
            LocaleSelectionDialogFragment fragment = (LocaleSelectionDialogFragment) this;
            setupNavigator.getClass();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        injectIfNeeded();
        if (!this.injected) {
            this.injected = true;
            SetupNavigator setupNavigator = (SetupNavigator) generatedComponent();
            LocaleSelectionDialogFragment fragment = (LocaleSelectionDialogFragment) this;
            setupNavigator.getClass();
        }
    }

    @Override
    public final Object generatedComponent() {
        if (this.componentManager == null) {
            // The second null check inside the lock stops two threads that both saw null from
            // creating two managers.
            synchronized (this.componentManagerLock) {
                if (this.componentManager == null) {
                    this.componentManager = new managers.HiltComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // The fragment's own default factory is passed through DefaultViewModelFactories, so
        // ViewModels are created through the Hilt fragment factory.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Views inflated by the returned inflater receive a HiltContextWrapper around the original
        // inflater, bound to this fragment.
        return inflater.cloneInContext(new managers.HiltContextWrapper(inflater, this));
    }
}
