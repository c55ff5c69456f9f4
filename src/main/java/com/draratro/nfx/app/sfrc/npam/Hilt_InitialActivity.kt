package com.draratro.nfx.app.sfrc.npam

import com.draratro.nfx.app.sfrc.AppComponent
import com.draratro.nfx.app.sfrc.ad.AdManager
import com.draratro.nfx.app.sfrc.ad.AppOpenManager
import com.draratro.nfx.app.sfrc.ad.FullScreenAdManager
import com.draratro.nfx.app.sfrc.ad.InterstitialAdManager
import com.draratro.nfx.app.sfrc.ui.common.BaseActivity
import com.draratro.nfx.app.sfrc.ui.common.injectLoggingActivity

/**
 * The base that Hilt's Gradle plugin generates for the @AndroidEntryPoint InitialActivity: once the
 * context is available (LoggingActivity registers the call), it sets the activity's @Inject fields
 * from the application component that its activity component holds.
 */
abstract class Hilt_InitialActivity : BaseActivity() {
    private var injected = false

    override fun initScreen() {
        if (injected) return
        injected = true
        val activity = this as InitialActivity
        val component = (generatedComponent() as AppComponent).applicationComponent
        activity.injectLoggingActivity(component)
        activity.adManager = component.adManagerProvider.get() as AdManager
        activity.appOpenAdManager = component.appOpenAdManagerProvider.get() as AppOpenManager
        activity.interstitialAdManager = component.interstitialAdManagerProvider.get() as InterstitialAdManager
        activity.largeAdHandler = component.adRepository.get() as FullScreenAdManager
    }
}
