package imagerequest

import android.content.Context
import coil.request.CachePolicy
import coil.request.ImageRequest

/**
 * Builds coil requests for pictures that leave the app (notifications, widgets): software bitmaps
 * of a fixed size. [memoryCache] 0 keeps the picture out of the memory cache.
 */
class ImageRequestFactory(private val memoryCache: Int) {
    fun create(context: Context, url: String, widthPx: Int, heightPx: Int): ImageRequest =
        ImageRequest.Builder(context)
            .data(url)
            .size(widthPx, heightPx)
            .allowHardware(false)
            .memoryCachePolicy(if (memoryCache == 0) CachePolicy.DISABLED else CachePolicy.ENABLED)
            .build()
}
