package bid

import android.content.Context
import android.graphics.drawable.Drawable
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.text.TextUtils
import app.tls.AppEntryPoint
import coil.request.CachePolicy
import coil.request.ImageRequest
import com.draratro.nfx.app.sfrc.common.AppInfoBoolean
import com.draratro.nfx.app.sfrc.common.AppInfoInt
import com.draratro.nfx.app.sfrc.common.AppInfoList
import com.draratro.nfx.app.sfrc.common.AppInfoString
import com.draratro.nfx.app.sfrc.common.ImageProxyType
import com.draratro.nfx.app.sfrc.ui.common.ProxyImageUrl
import com.draratro.nfx.app.sfrc.util.UrlEncodeUtil
import com.draratro.nfx.app.sfrc.util.UrlUtil
import dagger.hilt.EntryPoints

/**
 * Image requests of the screens and widgets drawn outside Compose: the URL an image is fetched from
 * (through the image proxy when the app info allows it) and its coil request. [memoryCache] 0 keeps
 * the picture out of the memory cache.
 */
class BidManager(private val memoryCache: Int) {

    /** A request for [data] that hands the loaded picture to [onSuccess]. */
    fun createImageRequest(context: Context, data: Any?, onSuccess: (Drawable) -> Unit): ImageRequest =
        ImageRequest.Builder(context)
            .data(data)
            .allowHardware(false)
            .memoryCachePolicy(if (memoryCache == 0) CachePolicy.DISABLED else CachePolicy.ENABLED)
            .target(onSuccess = onSuccess)
            .build()

    companion object {
        /**
         * The proxied URL of [imageUrl], or the URL itself when the type has no proxy path, the proxy
         * is switched off (or the device is on Wi-Fi while the Wi-Fi proxy is off), the picture is
         * below the minimum size, the URL starts with an excluded prefix, or no proxy server is set.
         */
        @JvmStatic
        fun genImageProxy(context: Context, imageUrl: String, sizeHint: Int, type: ImageProxyType): ProxyImageUrl {
            val original = ProxyImageUrl(imageUrl, false)
            if (type == ImageProxyType.NO_PROXY || type == ImageProxyType.NA) return original
            val appInfo = EntryPoints.get(context.applicationContext, AppEntryPoint::class.java).appInfoManager()
            if (!appInfo.getBoolean(AppInfoBoolean.IMAGE_PROXY_ENABLE)) return original
            if (!appInfo.getBoolean(AppInfoBoolean.IMAGE_PROXY_WIFI_ENABLE)) {
                val manager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
                val capabilities = manager.getNetworkCapabilities(manager.activeNetwork)
                if (capabilities != null && capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI)) return original
            }
            if (sizeHint < appInfo.getInt(AppInfoInt.IMAGE_PROXY_MIN_BYTES)) return original
            if (appInfo.getList(AppInfoList.CHANGING_IMAGE_PROXY_SERVER_URL_LIST).any { imageUrl.startsWith(it.toString()) }) {
                return original
            }
            val server = appInfo.getString(AppInfoString.IMAGE_PROXY_SERVER_URL)
            if (TextUtils.isEmpty(server)) return original
            return ProxyImageUrl(UrlUtil.appendPath(server + "/iproxy/1/0" + type.path, UrlEncodeUtil.encode(imageUrl)), true)
        }
    }
}
