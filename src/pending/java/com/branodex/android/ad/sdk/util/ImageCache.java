/*
 * Stores bitmaps in a caller-supplied LruCache, keyed by image URL.
 */
package com.branodex.android.ad.sdk.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v4.util.LruCache;

public class ImageCache {

    private final LruCache cache;

    public ImageCache(Context context, LruCache cache) {
        this.cache = cache;
    }

    public void addImageToCache(String imageUrl, Bitmap bitmap) {
        cache.put(imageUrl, bitmap);
    }

    public Bitmap getImageFromCache(String imageUrl) {
        // A miss returns null.
        Bitmap bitmap = (Bitmap) cache.get(imageUrl);
        return bitmap;
    }

}
