// Stand-in for the AdGeneration SDK: the base of a mediation adapter, with the settings the SDK hands it.
package com.socdm.d.adgeneration.mediation;

import android.content.Context;
import android.view.ViewGroup;

public abstract class ADGNativeInterfaceChild {
    public Context ct;
    public String adId;
    public String param;
    public String contentUrl;
    public ViewGroup layout;
    public int width;
    public int height;
    public boolean enableTestMode;
    public boolean isOriginInterstitial;
    public boolean expandFrame;
    public ADGNativeInterfaceChildListener listener;

    public abstract boolean checkOSVersion();

    public abstract boolean loadProcess();

    public abstract void startProcess();

    public abstract void stopProcess();

    public abstract void finishProcess();
}
