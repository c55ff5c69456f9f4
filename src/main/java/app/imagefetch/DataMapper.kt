/*
 * Maps image request data to another form, chosen by the kind fixed at construction: byte arrays
 * become ByteBuffers, file URIs become Files, HttpUrls become strings, resource IDs and named
 * resource URIs become numeric android.resource URIs, and any other kind parses a string as a URI.
 * Each branch casts data without checking, so pairing a kind with the wrong data type throws
 * ClassCastException, and a null result means the data does not fit that mapping.
 */
package app.imagefetch

import android.content.ContentResolver
import android.content.res.Resources
import android.net.Uri
import coil.request.Options
import java.io.File
import java.nio.ByteBuffer
import okhttp3.HttpUrl

class DataMapper(val kind: Int) {
    fun map(data: Any, options: Options): Any? {
        when(kind) {
            0 -> {
                val byteArray = data as ByteArray
                // The buffer is backed by the array itself, not by a copy.
                return ByteBuffer.wrap(byteArray)
            }
            1 -> {
                val uri = data as Uri

                // Asset URIs (file:///android_asset/...) are not plain files.
                if (uri.scheme == ContentResolver.SCHEME_FILE && uri.pathSegments.firstOrNull() == "android_asset") {
                    return null
                }

                // Exit early if this is not a local file.
                val scheme = uri.scheme
                if (scheme != null && scheme != ContentResolver.SCHEME_FILE) {
                    return null
                }

                // Exit early if the URI isn't for an absolute path.
                val path = uri.path.orEmpty()
                // A scheme-less path such as relative/a.png fails here, while /sdcard/a.png passes
                // with sdcard as its first segment.
                if (!(path.isNotEmpty() && path[0] == '/') || uri.pathSegments.firstOrNull() == null) {
                    return null
                }

                // Construct a 'File' directly from the URI.
                return if (uri.scheme == ContentResolver.SCHEME_FILE) {
                    uri.path?.let { File(it) }
                } else {
                    File(uri.toString())
                }
            }
            2 -> {
                val httpUrl = data as HttpUrl
                return httpUrl.toString()
            }
            3 -> {
                val context = options.context
                val resId = (data as Number).toInt()
                try {
                    // An ID that names no resource makes getResourceEntryName throw, and that case
                    // maps to null instead of a URI.
                    if (context.resources.getResourceEntryName(resId) == null) {
                        return null
                    }
                } catch (e: Resources.NotFoundException) {
                    return null
                }
                return Uri.parse("${ContentResolver.SCHEME_ANDROID_RESOURCE}://${context.packageName}/$resId")
            }
            4 -> {
                val uri = data as Uri

                if (uri.scheme != ContentResolver.SCHEME_ANDROID_RESOURCE ||
                    uri.authority.isNullOrBlank() ||
                    uri.pathSegments.size != 2
                ) {
                    return null
                }
                val authority = uri.authority.orEmpty()
                val resources = options.context.packageManager.getResourcesForApplication(authority)
                val resId = resources.getIdentifier(uri.pathSegments[1], uri.pathSegments[0], authority)
                // For path drawable/icon the segments resolve as type drawable and name icon; an
                // unknown name gives 0 and throws IllegalStateException.
                check(resId != 0) { "Invalid android.resource URI: $uri" }
                return Uri.parse("${ContentResolver.SCHEME_ANDROID_RESOURCE}://$authority/$resId")
            }
            else -> {
                val string = data as String
                return Uri.parse(string)
            }
        }
    }
}
