package com.draratro.nfx.app.sfrc.ui.common;

import com.draratro.nfx.app.sfrc.common.BitmapLoadCallback;

/** Loads a thumbnail bitmap of at most maxSize pixels a side. */
public interface ThumbnailLoader {
    void loadBitmap(String url, int maxSize, BitmapLoadCallback callback);
}
