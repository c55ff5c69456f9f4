/*
 * Runs after Google Mobile Ads initialization completes and starts the Pangle SDK with a fixed
 * configuration, then Amazon ad registration. Amazon setup runs only when the AdManager has a
 * current activity. Debug mode also turns on Amazon logging and testing.
 */
package com.draratro.nfx.app.sfrc.ad

import com.amazon.device.ads.AdRegistration
import com.amazon.device.ads.MRAIDPolicy
import com.bytedance.sdk.openadsdk.api.init.PAGConfig
import com.bytedance.sdk.openadsdk.api.init.PAGSdk
import com.google.android.gms.ads.initialization.InitializationStatus
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.util.AppLogger

class AdMobInitListener constructor(
    val adClient: AdManager
) : OnInitializationCompleteListener {

    override fun onInitializationComplete(initializationStatus: InitializationStatus?) {
        AppLogger.d(AdManager::class.java, "setupAdMob: $initializationStatus")
        // Pangle 初期化
        val config: PAGConfig = PAGConfig.Builder()
            .appId("YOUR_PANGLE_APP_ID")
            .appIcon(R.drawable.app_icon_fill)
            .supportMultiProcess(false)
            .build()
        // Pangle starts whatever the initialization status says. Its outcome goes to
        // PangleInitListener.
        PAGSdk.init(
            adClient.appContext,
            config,
            PangleInitListener()
        )

        // Amazon 初期化
        val activity = adClient.currentActivity
        // Amazon registration needs an activity; without one it is skipped entirely for this
        // initialization.
        activity?.let {
            AdRegistration.getInstance("YOUR_AMAZON_APP_KEY", activity)
            // MRAID versions 1.0 to 3.0 are declared, together with the custom MRAID policy.
            AdRegistration.setMRAIDSupportedVersions(arrayOf("1.0", "2.0", "3.0"))
            AdRegistration.setMRAIDPolicy(MRAIDPolicy.CUSTOM)
            AdRegistration.useGeoLocation(true)
            if (adClient.environment.isDebugMode()) {
                AdRegistration.enableLogging(true)
                AdRegistration.enableTesting(true)
            }
        }
    }
}
