package com.draratro.nfx.app.sfrc.ui.subscribe;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;
import com.draratro.nfx.app.sfrc.AppComponent2;
import com.draratro.nfx.app.sfrc.UiComponentBridge;
import com.draratro.nfx.app.sfrc.repository.item.ItemSource;
import com.draratro.nfx.app.sfrc.ui.dialog.BaseDialogFragment;

import component.ComponentHolder;
import hilt.HiltComponentManager;
import hilt.HiltContextWrapper;
import app.activitylog.tasks.ActivityLogManager;
import app.support.AppUtils;

import kotlin.reflect.w;

/**
 * Subclasses must be BaseSubscribeDialog, since injectFragment casts this to that type.
 */
public abstract class SubscribeBaseFragment extends BaseDialogFragment implements ComponentHolder {

    public HiltContextWrapper componentManager;
    public boolean disableGetContextFix;

    /**
     * Volatile, so the double-checked creation in generatedComponent is seen fully built by other
     * threads.
     */
    public volatile HiltComponentManager generatedComponentManager;

    public final Object componentManagerLock = new Object();
    public boolean injected = false;

    /**
     * Creates the wrapper once; later calls keep the first wrapper and its fix flag.
     */
    public final void initComponentManager() {
        if (this.componentManager == null) {
            this.componentManager = new HiltContextWrapper(super.O(), this);
            this.disableGetContextFix = AppUtils.isFragmentContextFixDisabled(super.O());
        }
    }

    public final void injectFragment() {
        // Both d0 and e0 call this, and the flag makes the fields get injected only once.
        if (this.injected) {
            return;
        }
        this.injected = true;
        SubscribeMarker subscribeMarker = (SubscribeMarker) generatedComponent();
        BaseSubscribeDialog baseSubscribeDialog = (BaseSubscribeDialog) this;
        UiComponentBridge uiComponentBridge = (UiComponentBridge) subscribeMarker;
        AppComponent2 appComponent = uiComponentBridge.applicationComponent;
        baseSubscribeDialog.itemRepository = (ItemSource) appComponent.itemRepository.get();
        baseSubscribeDialog.logClient = (ActivityLogManager) appComponent.scopeProvider.get();
    }

    @Override
    public final Context O() {
        // Returns null when super.O() is null, unless the fix flag read at creation is set.
        if (super.O() == null && !this.disableGetContextFix) {
            return null;
        }
        initComponentManager();
        return this.componentManager;
    }

    @Override
    public final void d0(Activity activity) {
        boolean z2;
        this.G = true;
        HiltContextWrapper hiltContextWrapper = this.componentManager;
        // The check passes when there is no wrapper yet or its activity is this one. Attaching
        // again to a different activity fails the check with the given message.
        if (hiltContextWrapper != null && HiltComponentManager.findActivity(hiltContextWrapper) != activity) {
            z2 = false;
        } else {
            z2 = true;
        }
        w.g(z2, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initComponentManager();
        injectFragment();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return com.google.firebase.b_2.x(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final LayoutInflater k0(Bundle savedInstanceState) {
        LayoutInflater inflater = super.k0(savedInstanceState);
        // Inflated views get a HiltContextWrapper built around the inflater, not the plain
        // inflater's context.
        return inflater.cloneInContext(new HiltContextWrapper(inflater, this));
    }

    @Override
    public final void e0(Context context) {
        super.e0(context);
        initComponentManager();
        injectFragment();
    }

    @Override
    public final Object generatedComponent() {
        // Checked twice so that concurrent first calls build only one HiltComponentManager.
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
