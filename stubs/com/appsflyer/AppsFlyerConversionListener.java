// Stand-in for AppsFlyer attribution: nothing is sent; the SDK keeps its started state and an install id made once on this device
package com.appsflyer;

public interface AppsFlyerConversionListener {
    void onConversionDataSuccess(java.util.Map<String, Object> data);
    void onConversionDataFail(String error);
    void onAppOpenAttribution(java.util.Map<String, String> data);
    void onAttributionFailure(String error);
}
