/*
 * Builds cache key strings for URI data, keeping android.resource URIs separate for each
 * night-mode setting.
 */
package app.imagecache

import android.content.ContentResolver
import android.content.res.Configuration
import android.net.Uri
import coil.request.Options

class UriCacheKeyer : CacheKeyer {
    override fun computeKey(data: Any, options: Options): String {
        val uri = data as Uri
        // The night bits of uiMode are appended, so a night configuration gives a key ending in
        // -32.
        return if (uri.scheme == ContentResolver.SCHEME_ANDROID_RESOURCE) {
            "$uri-${options.context.resources.configuration.uiMode and Configuration.UI_MODE_NIGHT_MASK}"
        } else {
            uri.toString()
        }
    }
}
