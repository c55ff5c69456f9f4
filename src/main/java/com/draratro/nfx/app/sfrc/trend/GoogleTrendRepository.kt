/*
 * Fetches the trends feed on the IO dispatcher and keeps the last successful response in
 * googleTrendCache. When no network is available, or any exception occurs, it returns null and the
 * cache keeps its previous value.
 */
package com.draratro.nfx.app.sfrc.trend

import android.content.Context
import android.net.ConnectivityManager

import com.draratro.nfx.app.sfrc.util.AppLogger

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class GoogleTrendRepository {

    var googleTrendCache: GoogleTrendResponse? = null
        private set

    suspend fun getGoogleTrend(context: Context): GoogleTrendResponse? {
        return  withContext(Dispatchers.IO) {
            try {
                context ?: return@withContext null
                val connMgr = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                // A null capability set counts as offline, and no request is sent.
                if(connMgr.getNetworkCapabilities(connMgr.activeNetwork) == null) {
                    AppLogger.debug(AppLogger::class.java, "isDisconnected")
                    null
                } else {
                    AppLogger.debug(AppLogger::class.java, "isConnected")
                    // The cache is assigned only after a fully parsed response, so a failed
                    // request leaves the old value in place.
                    googleTrendCache = GoogleTrendApiClient.create().getGoogleTrendXml("p4")
                    googleTrendCache
                }
            } catch (e: Exception) {
                AppLogger.error(e)
                return@withContext null
            }
        }
    }
}
