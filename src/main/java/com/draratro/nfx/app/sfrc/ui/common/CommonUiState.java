/*
 * Implements ThumbnailLoader by passing each loadBitmap call unchanged to an ImageLoader built for
 * the given context.
 */
package com.draratro.nfx.app.sfrc.ui.common;

import android.content.Context;

import com.draratro.nfx.app.sfrc.common.BitmapLoadCallback;
import com.draratro.nfx.app.sfrc.image.ImageLoader;

/** Thumbnail loading for the lists, through the application's image loader. */
public class CommonUiState implements ThumbnailLoader {
    private final ImageLoader imageLoader;

    private CommonUiState(ImageLoader imageLoader) {
        this.imageLoader = imageLoader;
    }

    /**
     * Each call builds a new instance with its own ImageLoader.
     */
    public static CommonUiState v(Context context) {
        return new CommonUiState(new ImageLoader(context));
    }

    @Override
    public void loadBitmap(String url, int maxSize, BitmapLoadCallback callback) {
        imageLoader.loadBitmap(url, maxSize, callback);
    }
}
