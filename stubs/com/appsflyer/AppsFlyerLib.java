// Stand-in for AppsFlyer attribution: nothing is sent; the SDK keeps its started state and an install id made once on this device
package com.appsflyer;

/**
 * A singleton keeps a stopped flag, cleared by start and set by stop, and an install id saved once
 * in shared preferences.
 */
public class AppsFlyerLib {
    private static final AppsFlyerLib INSTANCE = new AppsFlyerLib();
    private boolean stopped = true;
    private boolean collectImei;
    private boolean collectAndroidId;
    public static AppsFlyerLib getInstance() { return INSTANCE; }
    public AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, android.content.Context context) { return this; }
    public synchronized void start(android.content.Context context, String devKey) { stopped = false; }
    public synchronized void stop(boolean stop, android.content.Context context) { stopped = stop; }
    public synchronized boolean isStopped() { return stopped; }
    public void setCollectIMEI(boolean value) { collectImei = value; }
    public void setCollectAndroidID(boolean value) { collectAndroidId = value; }
    public String getAppsFlyerUID(android.content.Context context) { android.content.SharedPreferences p = context.getSharedPreferences("appsflyer-data", 0); String id = p.getString("AF_INSTALLATION", null); if (id == null) { id = System.currentTimeMillis() + "-" + Math.abs(new java.util.Random().nextLong()); p.edit().putString("AF_INSTALLATION", id).apply(); } return id; }
}
