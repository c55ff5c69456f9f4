package adconfig

import app.cyvivik.util.AppVersionInfo
import app.tls.AppEntryPoint
import com.draratro.csx.ad.mobile.common.AdProperty
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.NewsSuiteEnvironment
import dagger.hilt.EntryPoints

/**
 * The ad server settings a CSX web ad is requested with (environment, country, entity id) and the
 * app and device the request describes. The environment may change the first three; the debug
 * environment does, from its settings.
 */
class AdConfig2 {
    @JvmField
    var environment: AdProperty.Env = AdProperty.Env.PROD

    @JvmField
    var country: String = ""

    @JvmField
    var entityId: String = ""

    @JvmField
    val appInfo: AppVersionInfo

    @JvmField
    val deviceInfo: NewsSuiteEnvironment

    init {
        val entryPoint = EntryPoints.get(NewsSuiteApplication.instance!!, AppEntryPoint::class.java)
        appInfo = entryPoint.networkClient()
        deviceInfo = entryPoint.environment()
        deviceInfo.applyAdConfig(this)
    }
}
