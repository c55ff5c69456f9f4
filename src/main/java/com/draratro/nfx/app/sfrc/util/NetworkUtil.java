/*
 * Both checks read the capabilities of the active network from ConnectivityManager. A missing
 * manager or no active network gives null, so both checks report false.
 */
package com.draratro.nfx.app.sfrc.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkCapabilities;

/** Whether the device is online, and over Wi-Fi. */
public class NetworkUtil {

    public static boolean isConnected(Context context) {
        NetworkCapabilities capabilities = capabilities(context);
        // Tests only that the network declares internet capability, not that access was validated.
        return capabilities != null && capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET);
    }

    public static boolean isWifiConnected(Context context) {
        NetworkCapabilities capabilities = capabilities(context);
        // Looks at the transport alone, without checking for internet capability.
        return capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI);
    }

    private static NetworkCapabilities capabilities(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        return manager == null ? null : manager.getNetworkCapabilities(manager.getActiveNetwork());
    }
}
