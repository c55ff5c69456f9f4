/*
 * Receives the Play install referrer and forwards its query parameters to the account repository
 * as deeplink screen info. Once a connection is started on installReferrerClient with this object
 * as the listener, the library calls onInstallReferrerSetupFinished. On OK the real referrer
 * string is read; a RemoteException, an unsupported or unavailable service, or any other code
 * replaces it with a fixed utm query whose utm_medium names the cause. handleReferrerUrl then
 * moves the work to an IO coroutine, which splits the string into key/value pairs and sends them
 * together with the current screenInfo.
 */
package com.draratro.nfx.app.sfrc

import android.os.RemoteException
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.draratro.nfx.app.sfrc.activitylog.ScreenInfo
import com.draratro.nfx.app.sfrc.repository.account.AccountRepository
import com.draratro.nfx.app.sfrc.util.AppLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class NewsSuiteInstallReceiver(
    context: NewsSuiteApplication,
    val preferences: NewsSuitePreferences,
    val accountRepository: AccountRepository
) : InstallReferrerStateListener {

    val installReferrerClient: InstallReferrerClient =
        InstallReferrerClient.newBuilder(context).build()
    /**
     * Sent along with the parameters, so it has to be set before the referrer callback fires, or
     * NONE is reported.
     */
    var screenInfo: ScreenInfo = ScreenInfo.NONE

    override fun onInstallReferrerSetupFinished(responseCode: Int) {
        AppLogger.logDebug(this, "[INSTALL_REFERRER] responseCode=${responseCode}")
        when (responseCode) {
            InstallReferrerClient.InstallReferrerResponse.OK -> {
                try {
                    // This call into the Play service can throw RemoteException, which is why it
                    // is wrapped in try.
                    val response = installReferrerClient.installReferrer
                    val referrerUrl = response.installReferrer
                    handleReferrerUrl(referrerUrl)
                } catch (e: RemoteException) {
                    AppLogger.logError(e)
                    handleReferrerUrl("utm_source=news-suite&utm_medium=unexpected")
                }
            }
            InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED -> {
                // API not available on the current Play Store app.
                handleReferrerUrl("utm_source=news-suite&utm_medium=not-support")
            }
            InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE -> {
                // Connection could not be established.
                handleReferrerUrl("utm_source=news-suite&utm_medium=service-unavailable")
            }
            else -> {
                handleReferrerUrl("utm_source=news-suite&utm_medium=unexpected")
            }
        }
    }

    /**
     * Only logged: no reconnection is attempted, so a referrer that was never received stays
     * unsent.
     */
    override fun onInstallReferrerServiceDisconnected() {
        AppLogger.logDebug(this, "[INSTALL_REFERRER] onInstallReferrerServiceDisconnected is called")
    }

    // Handles the referrer on an IO coroutine
    fun handleReferrerUrl(referrerUrl: String?) {
        AppLogger.logDebug(this, "[INSTALL_REFERRER] referrerUrl=$referrerUrl")
        // Each call builds a new scope on the IO dispatcher, so the suspend repository call runs
        // off the callback's thread and nothing here cancels it.
        CoroutineScope(Dispatchers.IO).launch {
            sendToScreenInfo(referrerUrl, this@NewsSuiteInstallReceiver)
        }
    }

    /**
     * Sends the referrer's parameters (utm_source, utm_medium, ...) to the server the way a launch
     * with parameters is sent, from the screen the app was started on.
     */
    private suspend fun sendToScreenInfo(referrerUrl: String?, receiver: NewsSuiteInstallReceiver) {
        // Splits on '&' and keeps only pieces with '='. For example, "utm_source=a&utm_medium=b&x"
        // gives {utm_source=a, utm_medium=b}, and "k=v=w" gives k to "v=w". A null referrer
        // becomes "", which yields an empty map. On a repeated key, associate keeps the last
        // value.
        val params: Map<String?, Any?> = referrerUrl.orEmpty().split('&')
            .filter { it.contains('=') }
            .associate { it.substringBefore('=') to it.substringAfter('=') }
        receiver.accountRepository.updateDeeplinkScreenInfo(receiver.screenInfo, params)
    }
}
