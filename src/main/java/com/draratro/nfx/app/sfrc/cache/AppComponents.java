package com.draratro.nfx.app.sfrc.cache;

import android.content.Context;

import com.draratro.nfx.app.sfrc.image.ImageLoadCallbackInterface;
import com.draratro.nfx.app.sfrc.image.ImageLoader;

/** The image cache, the image loader and the worker that feeds it, as the lists use them. */
public class AppComponents {
    /** Told when the cache size has been applied. */
    public interface CacheSizeCallback {
        void onCacheSizeChanged(int size);
    }

    /** Told when the cache has been emptied. */
    public interface CacheClearCallback {
        void onCacheCleared();
    }

    /** The memory cache of images. */
    public static class Cache {
        public void setMaxSize(int megaBytes, CacheSizeCallback callback) {
            ImageLoader.setCacheSize(megaBytes * 1024 * 1024);
            if (callback != null) {
                callback.onCacheSizeChanged(megaBytes);
            }
        }
    }

    /** A loading thread that can be held while a list scrolls. */
    public static class Pausable {
        private final ImageLoader imageLoader;

        Pausable(ImageLoader imageLoader) {
            this.imageLoader = imageLoader;
        }

        public void pause() {
            imageLoader.pause();
        }

        public void resume() {
            imageLoader.resume();
        }
    }

    /** The loader and its thread. */
    public static class Loader {
        public final Pausable thread;

        Loader(ImageLoader imageLoader) {
            thread = new Pausable(imageLoader);
        }
    }

    public final Cache cache = new Cache();
    public final Loader loader;
    public final Pausable worker;
    private final ImageLoader imageLoader;

    public AppComponents(Context context) {
        imageLoader = new ImageLoader(context);
        loader = new Loader(imageLoader);
        worker = new Pausable(imageLoader);
    }

    /** Empties the image cache and tells the callback on the main thread. */
    public void clearCache(CacheClearCallback callback) {
        ImageLoader.clearCache();
        if (callback != null) {
            new android.os.Handler(android.os.Looper.getMainLooper()).post(callback::onCacheCleared);
        }
    }

    public void loadImage(String url, ImageLoadCallbackInterface callback) {
        imageLoader.loadImage(url, 0, callback);
    }

    public void loadImage(String url, int maxSize, ImageLoadCallbackInterface callback) {
        imageLoader.loadImage(url, maxSize, callback);
    }

    public void prefetchImage(String url, ImageLoadCallbackInterface callback) {
        if (callback == null) {
            imageLoader.prefetch(url);
        } else {
            imageLoader.loadImage(url, 0, callback);
        }
    }
}
