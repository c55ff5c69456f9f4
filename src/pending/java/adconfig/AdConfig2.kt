package adconfig

import app.cyvivik.util.AppVersionInfo
import app.tls.AppEntryPoint
import com.draratro.csx.ad.mobile.common.AdProperty
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.NewsSuiteEnvironment
import kotlin.reflect.w

/**
 * Settings of one CSX ad request: the ad server environment, the country and the media's entity
 * id, with the app version and device the request reports. The app's environment may override
 * them (applyAdConfig); the entity id is not in the code and stays blank.
 */
class AdConfig2 {
    var env: AdProperty.Env = AdProperty.Env.PROD
    val environment: AdProperty.Env
        get() = env
    var country: String
    var entityId: String = ""
    val appInfo: AppVersionInfo
    val deviceInfo: NewsSuiteEnvironment

    init {
        val entryPoint = w.m(NewsSuiteApplication.instance!!, AppEntryPoint::class.java)
        appInfo = entryPoint.networkClient()
        deviceInfo = entryPoint.environment()
        country = deviceInfo.countryCode
        deviceInfo.applyAdConfig(this)
    }
}
