package com.draratro.nfx.app.sfrc.image;

import android.graphics.drawable.Drawable;

/** Told how an image load ended, with the image (null unless SUCCESS) and its URL. */
public interface ImageLoadCallbackInterface {
    void onImageLoadCompleted(ImageLoadResult result, Drawable loadedDrawable, String url);
}
