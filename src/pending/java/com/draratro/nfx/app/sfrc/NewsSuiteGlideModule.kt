package com.draratro.nfx.app.sfrc

import android.content.Context
import checks.NullChecks
import com.bumptech.glide.GlideBuilder
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.bitmap_recycle.LruBitmapPool
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory
import com.bumptech.glide.load.engine.cache.LruResourceCache
import com.bumptech.glide.load.resource.bitmap.Downsampler
import com.bumptech.glide.load.resource.gif.GifOptions
import com.bumptech.glide.module.AppGlideModule
import com.bumptech.glide.request.RequestOptions

class NewsSuiteGlideModule : AppGlideModule() {
    override fun applyOptions(
        context: Context,
        builder: GlideBuilder,
    ) {
        val maxMemory = Runtime.getRuntime().maxMemory()
        // One eighth of the heap limit for the resource cache; a 256 MB heap gives 32 MB.
        val cacheSize = maxMemory / 8
        builder.setMemoryCache(LruResourceCache(cacheSize))
        // The bitmap pool takes a second eighth, so these two caches together may hold a quarter
        // of the heap.
        val bitmapCacheSize = Runtime.getRuntime().maxMemory() / 8
        builder.setBitmapPool(LruBitmapPool(bitmapCacheSize))
        // 100 * 1024 * 1024 = 104,857,600 bytes of disk cache.
        builder.setDiskCache(InternalCacheDiskCacheFactory(context, 100L * 1024 * 1024))
        NullChecks.checkNotNull(DecodeFormat.PREFER_RGB_565)
        // RGB_565 stores 2 bytes per pixel instead of 4 and has no alpha channel.
        val defaultOptions =
            RequestOptions()
                .set(
                    Downsampler.DECODE_FORMAT,
                    DecodeFormat.PREFER_RGB_565,
                ).set(
                    GifOptions.DECODE_FORMAT,
                    DecodeFormat.PREFER_RGB_565,
                ).disallowHardwareConfig()
        builder.setDefaultRequestOptions(defaultOptions)
    }
}
