package com.draratro.nfx.app.sfrc

import android.content.Context
import androidx.lifecycle.s0
import cache.AppDiskCacheFactory
import cache.ResourceMemoryCache
import checks.NullChecks
import com.bumptech.glide.load.DecodeFormat
import gif.GifDecodeOptions
import imageloader.ImageLoaderModule

class NewsSuiteGlideModule : ImageLoaderModule() {
    override fun applyOptions(
        context: Context,
        builder: com.bumptech.glide.f,
    ) {
        val maxMemory = Runtime.getRuntime().maxMemory()
        // One eighth of the heap limit for the resource cache; a 256 MB heap gives 32 MB.
        val cacheSize = maxMemory / 8
        builder.f = ResourceMemoryCache(cacheSize)
        // The bitmap pool takes a second eighth, so these two caches together may hold a quarter
        // of the heap.
        val bitmapCacheSize = Runtime.getRuntime().maxMemory() / 8
        builder.d = com.bumptech.glide.load.engine.bitmap_recycle.g(bitmapCacheSize)
        // 100 * 1024 * 1024 = 104,857,600 bytes of disk cache.
        builder.i = AppDiskCacheFactory(context, 100 * 1024 * 1024)
        NullChecks.checkNotNull(DecodeFormat.PREFER_RGB_565)
        // RGB_565 stores 2 bytes per pixel instead of 4 and has no alpha channel.
        val defaultOptions =
            com.bumptech.glide.request
                .g()
                .v(
                    com.bumptech.glide.load.resource.bitmap.o_2.f_3,
                    DecodeFormat.PREFER_RGB_565,
                ).v(
                    GifDecodeOptions.DECODE_FORMAT,
                    DecodeFormat.PREFER_RGB_565,
                ).f()
        builder.m = s0(defaultOptions, 11)
    }
}
