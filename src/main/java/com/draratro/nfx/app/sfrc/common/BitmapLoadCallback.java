package com.draratro.nfx.app.sfrc.common;

import android.graphics.Bitmap;

/** Told of a loaded bitmap (null when loading failed), the url it came from, and whether it was cached. */
public interface BitmapLoadCallback {
    void onBitmapLoaded(Bitmap bitmap, String path, boolean isCache);
}
