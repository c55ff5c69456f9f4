package com.draratro.nfx.app.sfrc.ui.main;

import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import com.draratro.nfx.app.sfrc.AppComponent;
import com.draratro.nfx.app.sfrc.AppComponent2;
import com.draratro.nfx.app.sfrc.UiComponentBridge;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManagerHolder;
import app.activitylog.tasks.ActivityLogManager;
import com.draratro.nfx.app.sfrc.AppsFlyerLogClient;
import com.draratro.nfx.app.sfrc.NewsSuitePreferences;
import com.draratro.nfx.app.sfrc.UISequenceProfiler;
import com.draratro.nfx.app.sfrc.campaign.CampaignManager;
import com.draratro.nfx.app.sfrc.dailycampaign.DailyCampaignManager;
import com.draratro.nfx.app.sfrc.elnolia.ElnoLiaManager;
import com.draratro.nfx.app.sfrc.push.PushManager;
import com.draratro.nfx.app.sfrc.repository.account.AppInfoManager;

/**
 * The base Hilt's plugin generates for the @AndroidEntryPoint MainFragment: its component comes from
 * the activity's, and its @Inject fields are set when it is first attached.
 */
public abstract class Hilt_MainFragment extends Fragment implements GeneratedComponentManagerHolder {
    private ContextWrapper componentContext;
    private volatile FragmentComponentManager componentManager;
    private final Object componentManagerLock = new Object();
    private boolean injected = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
        }
        inject();
    }

    @Override
    public Context getContext() {
        if (super.getContext() == null && componentContext == null) {
            return null;
        }
        return componentContext;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return LayoutInflater.from(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final FragmentComponentManager componentManager() {
        if (componentManager == null) {
            synchronized (componentManagerLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager;
    }

    @Override
    public final Object generatedComponent() {
        return componentManager().generatedComponent();
    }

    protected void inject() {
        if (injected) {
            return;
        }
        injected = true;
        UiComponentBridge component = (UiComponentBridge) generatedComponent();
        AppComponent2 singleton = component.applicationComponent;
        AppComponent activity = component.activityComponent;
        MainFragment fragment = (MainFragment) this;
        fragment.setSupportFragmentManager((androidx.fragment.app.FragmentManager) activity.supportFragmentManager.get());
        fragment.setScreenManager((ScreenManager) activity.screenManager.get());
        fragment.setBootSequenceManager((BootSequenceManager) activity.workSequenceScheduler.get());
        fragment.setLogClient((ActivityLogManager) singleton.scopeProvider.get());
        fragment.setPreferences((NewsSuitePreferences) singleton.dataSource.get());
        fragment.setUiSequenceProfiler((UISequenceProfiler) singleton.uiSequenceProfiler.get());
        fragment.setAppInfoManager((AppInfoManager) singleton.accountManager.get());
        fragment.setCampaignManager((CampaignManager) singleton.campaignManager.get());
        fragment.setDailyCampaignManager((DailyCampaignManager) singleton.dailyCampaignRepository.get());
        fragment.setPushRegister((PushManager) singleton.pushManager.get());
        fragment.setAppsFlyerLogClient((AppsFlyerLogClient) singleton.appsFlyerLogClient.get());
        fragment.setElnoLiaManager((ElnoLiaManager) singleton.elnoLiaManager.get());
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
