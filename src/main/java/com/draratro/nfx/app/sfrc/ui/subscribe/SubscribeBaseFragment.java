/*
 * Supplies Hilt wiring for a subscribe dialog fragment: it wraps the host context in a
 * HiltContextWrapper, builds a HiltComponentManager on first use, and injects an item repository
 * and activity log client into the BaseSubscribeDialog subclass. Either onAttach overload first
 * creates the wrapper through initComponentManager and then runs injectFragment, which depends on
 * generatedComponent. getContext and onGetLayoutInflater return wrapped contexts in place of the
 * raw ones.
 */
package com.draratro.nfx.app.sfrc.ui.subscribe;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;
import com.draratro.nfx.app.sfrc.AppComponent2;
import com.draratro.nfx.app.sfrc.UiComponentBridge;
import com.draratro.nfx.app.sfrc.repository.item.ItemRepository;
import com.draratro.nfx.app.sfrc.ui.dialog.BaseDialogFragment;

import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import hilt.HiltComponentManager;
import hilt.HiltContextWrapper;
import app.activitylog.tasks.ActivityLogManager;
import app.support.AppUtils;


public abstract class SubscribeBaseFragment extends BaseDialogFragment implements dagger.hilt.internal.GeneratedComponentManager<Object> {

    /**
     * Created once by initComponentManager around super.getContext() and returned by getContext;
     * stays null until the first attach or the first getContext call that has a context.
     */
    public HiltContextWrapper componentContext;
    /**
     * Read once when componentContext is created; when true, getContext keeps returning the
     * wrapper even after super.getContext() becomes null.
     */
    public boolean disableGetContextFix;

    /**
     * Built lazily by generatedComponent; volatile, so a thread that reads a non-null value also
     * sees the fully constructed manager.
     */
    public volatile HiltComponentManager generatedComponentManager;

    public final Object componentManagerLock = new Object();
    /**
     * Set at the start of injectFragment; once true, later calls return without touching the
     * component.
     */
    public boolean injected = false;

    /**
     * Does nothing once componentContext exists, so repeated attaches keep the first wrapper and
     * the first reading of the fix flag.
     */
    public final void initComponentManager() {
        if (this.componentContext == null) {
            this.componentContext = new HiltContextWrapper(super.getContext(), this);
            this.disableGetContextFix = AppUtils.isFragmentContextFixDisabled(super.getContext());
        }
    }

    public final void injectFragment() {
        // Both onAttach overloads call this, and the flag makes the fields get injected only once.
        if (this.injected) {
            return;
        }
        this.injected = true;
        // These casts need generatedComponent to return a SubscribeMarker that is also a
        // UiComponentBridge, and need this fragment to be a BaseSubscribeDialog; otherwise a
        // ClassCastException is thrown.
        SubscribeMarker subscribeMarker = (SubscribeMarker) generatedComponent();
        BaseSubscribeDialog baseSubscribeDialog = (BaseSubscribeDialog) this;
        UiComponentBridge uiComponentBridge = (UiComponentBridge) subscribeMarker;
        AppComponent2 appComponent = uiComponentBridge.applicationComponent;
        // Each subclass field is filled by calling get() on a provider held by the application
        // component.
        baseSubscribeDialog.itemRepository = (ItemRepository) appComponent.itemRepository.get();
        baseSubscribeDialog.logClient = (ActivityLogManager) appComponent.scopeProvider.get();
    }

    @Override
    public final Context getContext() {
        // Returns null when super.getContext() is null, unless the fix flag read at creation is set.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        initComponentManager();
        return this.componentContext;
    }

    @Override
    public final void onAttach(Activity activity) {
        boolean sameActivity;
        super.onAttach(activity);
        HiltContextWrapper hiltContextWrapper = this.componentContext;
        // If a wrapper already exists, its activity must be the one now attaching; a first attach,
        // with no wrapper yet, passes.
        if (hiltContextWrapper != null && HiltComponentManager.findActivity(hiltContextWrapper) != activity) {
            sameActivity = false;
        } else {
            sameActivity = true;
        }
        // On a mismatch this fails with the message below before any wrapper is created or
        // injection runs.
        Preconditions.checkState(sameActivity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentManager();
        injectFragment();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Passes the superclass factory to DefaultViewModelFactories.getFragmentFactory and
        // returns the factory it builds for this fragment.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // The cloned inflater carries a HiltContextWrapper, so views inflated through it see the
        // wrapped context, not the plain one.
        return inflater.cloneInContext(new HiltContextWrapper(inflater, this));
    }

    @Override
    public final void onAttach(Context context) {
        // Unlike the Activity overload, this one does not check the attaching context against an
        // existing wrapper.
        super.onAttach(context);
        initComponentManager();
        injectFragment();
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the first check skips the lock once the manager exists, and the
        // second check inside the lock keeps two threads from each creating one.
        if (this.generatedComponentManager == null) {
            synchronized (this.componentManagerLock) {
                if (this.generatedComponentManager == null) {
                    this.generatedComponentManager = new HiltComponentManager(this);
                }
            }
        }
        return this.generatedComponentManager.generatedComponent();
    }
}
