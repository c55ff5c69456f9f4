// Stand-in for the R8 merge class androidx.work.impl.model.f: an empty work model (its instances only fill a list) and the network check made before a page is opened.
package androidx.work.impl.model

import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities

class f {
    companion object {
        /** Whether the active network reaches the internet. */
        @JvmStatic
        fun j(context: Context): Boolean {
            val manager = context.getSystemService(ConnectivityManager::class.java) ?: return false
            val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
            return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        }
    }
}
