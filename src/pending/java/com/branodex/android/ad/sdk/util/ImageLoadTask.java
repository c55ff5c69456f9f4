/*
 * Fetches a bitmap for a URL on an AsyncTask by delegating to ImageUtil.loadBitmap, then passes
 * the result and the same padding and options objects to the callback.
 */
package com.branodex.android.ad.sdk.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Rect;
import android.os.AsyncTask;
import android.util.Log;

/**
 * Loads one bitmap off the main thread.
 */
final class ImageLoadTask extends AsyncTask<Void, Void, Void> {

    final String imageUrl;
    final Rect outPadding;
    final BitmapFactory.Options options;
    final ImageUtil.Callback callback;

    ImageLoadTask(String imageUrl, Rect outPadding,
            BitmapFactory.Options options, ImageUtil.Callback callback) {
        this.imageUrl = imageUrl;
        this.outPadding = outPadding;
        this.options = options;
        this.callback = callback;
    }

    @Override
    protected Void doInBackground(Void... params) {
        // Stays null when loading throws, so the callback still runs and receives null on failure.
        Bitmap bitmap = null;
        try {
            bitmap = ImageUtil.loadBitmap(imageUrl, outPadding, options);
        } catch (Exception e) {
            // The exception is swallowed; it is logged only when the ImageUtil tag is enabled at
            // ERROR level.
            if (Log.isLoggable("ImageUtil", Log.ERROR)) {
                Log.e("ImageUtil",
                        "Failed to fetch the image: " + imageUrl, e);
            }
        }
        if (callback != null) {
            // Runs on the background thread, so UI work must be posted elsewhere.
            callback.call(bitmap, outPadding, options);
        }
        // Results go only through the callback, so nothing is returned.
        return null;
    }
}
