/*
 * Runs one native-ad load attempt on a worker thread. The ad counts as loaded only when the device
 * reports an active connection and a GET to the ad's url returns HTTP 200. A failure posts a retry
 * to the ad's handler. A success drops the ad from the shared parked list, restarts loading for
 * the other parked ads, and posts the loaded notification to the ad's handler.
 */
package net.draratro.newssuite;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class AdLoadTask implements Runnable
{
    public final NsadNativeAd.NativeAdData nativeAdData;
    public final Context context;
    public AdLoadTask(NsadNativeAd.NativeAdData nativeAdData, Context context)
    {
        this.nativeAdData = nativeAdData;
        this.context = context;
    }
    @Override
    public void run() {
        boolean connected;
        NetworkInfo activeNetworkInfo = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE))
                .getActiveNetworkInfo();
        // The device state is the starting value, and the request is still sent when offline;
        // since later steps can only set this to false, a 200 reply never turns an offline result
        // into a success.
        connected = activeNetworkInfo != null && activeNetworkInfo.isConnected();
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection)new URL(nativeAdData.url).openConnection();
            connection.setRequestProperty("user-agent", nativeAdData.userAgent);
            // When the shared user id is set, it is sent as a uid cookie.
            if(NsadNativeAdLoader.userId != null)
                connection.addRequestProperty("Cookie", "uid=" + NsadNativeAdLoader.userId);
            connection.setConnectTimeout(5000);
            connection.setReadTimeout(5000);
            connection.connect();
            int statusCode = connection.getResponseCode();
            if (statusCode != HttpURLConnection.HTTP_OK) connected = false;
        }
        catch (IOException e) {
            connected = false;
        }
        finally {
            if (connection != null) connection.disconnect();
        }

        // This is cleared before the retry is posted so that load() on the handler thread is not
        // stopped by its loading guard.
        nativeAdData.loading = false;
        if(!connected) {
            nativeAdData.handler.post(new RetryLoadTask(this));
            return;
        }

        nativeAdData.loaded = true;
        if(NsadNativeAd.pendingAds.contains(nativeAdData)) {
            synchronized (NsadNativeAd.pendingAds) {
                NsadNativeAd.pendingAds.remove(nativeAdData);
            }
        }
        List<NsadNativeAd.NativeAdData> parkedAds;
        synchronized (NsadNativeAd.pendingAds) {
            // The list is copied under the lock so the loop below works over a snapshot while
            // other threads change the shared list.
            parkedAds = new ArrayList<NsadNativeAd.NativeAdData>(NsadNativeAd.pendingAds);
        }
        if(!parkedAds.isEmpty()) {
            for (NsadNativeAd.NativeAdData nativeAd : parkedAds) {
                nativeAd.load(context);
            }
        }
        if(nativeAdData.listener == null)
            return;
        nativeAdData.handler.post(new NotifyLoadedTask(this));
    }
}
