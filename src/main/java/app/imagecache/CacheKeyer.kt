package app.imagecache

import coil.request.Options

/** Computes the memory-cache key of an image request's data. */
interface CacheKeyer {
    fun computeKey(data: Any, options: Options): String
}
