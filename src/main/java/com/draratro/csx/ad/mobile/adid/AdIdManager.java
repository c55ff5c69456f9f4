/*
 * Looks up the device's advertising ID on a background thread and hands it, or null, to a listener
 * together with the progress type given at construction. AsyncTask runs doInBackground, which
 * delegates to fetchAdId, on a worker thread. It then delivers the result to onPostExecute on the
 * main thread, which forwards it through notifyAdIdFinished. The listener is skipped once the task
 * has been cancelled.
 */
package com.draratro.csx.ad.mobile.adid;

import android.content.Context;
import android.os.AsyncTask;
import android.util.Log;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesNotAvailableException;
import com.google.android.gms.common.GooglePlayServicesRepairableException;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.draratro.csx.ad.mobile.common.AdProperty;

import java.io.IOException;

public class AdIdManager extends AsyncTask<String, Void, String> {
    private Context context;
    private AdIdManagerListener listener;
    private AdProperty.ProgressType progressType;

    public AdIdManager(Context context, AdIdManagerListener adIdListener, AdProperty.ProgressType progressType) {
        this.context = context;
        this.listener = adIdListener;
        this.progressType = progressType;
    }

    /**
     * Returns the ID only when Play Services reports SUCCESS and ad tracking is not limited; every
     * other path logs one message and returns null. With a null context nothing is checked or
     * logged and null is returned.
     */
    public String fetchAdId(String... params) {
        String result = null;

        if(this.context != null) {
            // Default message, kept when an exception reaches the last catch, which sets no
            // message of its own.
            String logErrorMessage = "doInBackground Exception";
            int retCode = 0;

            try {
                retCode = GooglePlayServicesUtil.isGooglePlayServicesAvailable(this.context);
                if(retCode ==  ConnectionResult.SUCCESS) {
                    AdvertisingIdClient.Info adInfo = AdvertisingIdClient.getAdvertisingIdInfo(this.context);

                    // A null info and limited ad tracking both fall through to the log and the
                    // null return.
                    if(adInfo != null && !adInfo.isLimitAdTrackingEnabled()) {
                        return adInfo.getId();
                    } else {
                        logErrorMessage = "AdvertisingIdInfo is null or LimitAdTrackingEnabled is false.";
                    }
                } else {
                    // The raw status code is logged, so a missing, disabled or outdated Play
                    // Services shows up as its nonzero ConnectionResult value.
                    logErrorMessage = "doInBackground isGooglePlayServicesAvailable retCode : " + retCode;
                }
            } catch (IllegalStateException e) {
                logErrorMessage = "doInBackground IllegalStateException";
            } catch (IOException e) {
                logErrorMessage = "doInBackground IOException";
            } catch (GooglePlayServicesNotAvailableException e) {
                logErrorMessage = "doInBackground GooglePlayServicesNotAvailableException";
            } catch (GooglePlayServicesRepairableException e) {
                logErrorMessage = "doInBackground GooglePlayServicesRepairableException";
            } catch (RuntimeException e) {
                logErrorMessage = "doInBackground RuntimeException";
            } catch (Exception e) {
            }

            Log.e("mobilead", logErrorMessage);
        }

        return result;
    }

    @Override
    public String doInBackground(String[] strings) {
        return fetchAdId(strings);
    }

    @Override
    public void onPostExecute(String s) {
        notifyAdIdFinished(s);
    }

    /**
     * Runs on the main thread when called from onPostExecute; it checks isCancelled itself, so it
     * is also skipped when called directly on a cancelled task.
     */
    public void notifyAdIdFinished(String adId) {
        if(!isCancelled()){
            listener.getAdIdFinished(adId, progressType);
        }
    }

    public interface AdIdManagerListener {
        void getAdIdFinished(String adId, AdProperty.ProgressType progressType);
    }
}
