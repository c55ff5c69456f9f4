/*
 * Loads images over HTTP on a two-thread pool, keeps decoded bitmaps in one memory cache shared by
 * all instances, and answers on the main thread. Every public load goes through loadScaled, which
 * adapts its BitmapLoadCallback to the caller's callback shape; a maxSize above 0 scales the image
 * down and caches it under its own key. pause holds downloads that have not started until resume.
 */
package com.draratro.nfx.app.sfrc.image;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.draratro.nfx.app.sfrc.common.BitmapLoadCallback;
import com.draratro.nfx.app.sfrc.util.DebugLog;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Downloads images on a small thread pool, keeps them in a memory cache and answers on the main
 * thread. A failed download answers with null.
 */
public class ImageLoader {
    /** Told of a loaded image (null when it failed) and its URL. */
    public interface Callback {
        void onImageLoaded(@Nullable Bitmap bitmap, String url);
    }

    /**
     * The limit counts bitmap bytes, 8 MiB at first: a 500x500 ARGB_8888 bitmap costs 1,000,000 of
     * them.
     */
    private static final LruCache<String, Bitmap> CACHE = new LruCache<String, Bitmap>(8 * 1024 * 1024) {
        @Override
        protected int sizeOf(String key, Bitmap value) {
            return value.getByteCount();
        }
    };
    /**
     * Static, so at most two downloads run at once across all instances.
     */
    private static final ExecutorService EXECUTOR = Executors.newFixedThreadPool(2);

    private final Context context;
    private final Handler handler = new Handler(Looper.getMainLooper());
    /**
     * Volatile so pool threads see pause and resume called from the main thread.
     */
    private volatile boolean paused;

    public ImageLoader(Context context) {
        this.context = context.getApplicationContext();
    }

    public static void setCacheSize(int bytes) {
        // LruCache rejects a size of 0 or less, so the size is held at 1 or more; shrinking evicts
        // the least recently used images.
        CACHE.resize(Math.max(1, bytes));
    }

    /** Drops every image from the memory cache. */
    public static void clearCache() {
        CACHE.evictAll();
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    public void load(String url, @NonNull Callback callback) {
        loadImage(url, callback);
    }

    public void loadImage(final String url, @NonNull final Callback callback) {
        loadScaled(url, 0, (bitmap, path, cached) -> callback.onImageLoaded(bitmap, path));
    }

    public void loadBitmap(String url, int maxSize, @NonNull BitmapLoadCallback callback) {
        loadScaled(url, maxSize, callback);
    }

    public void loadImage(String url, int maxSize, @NonNull final ImageLoadCallbackInterface callback) {
        // A null bitmap becomes FAILED with no drawable; otherwise SUCCESS with a drawable using
        // the app's resources.
        loadScaled(url, maxSize, (bitmap, path, cached) -> callback.onImageLoadCompleted(
                bitmap == null ? ImageLoadResult.FAILED : ImageLoadResult.SUCCESS,
                bitmap == null ? null : new BitmapDrawable(context.getResources(), bitmap), path));
    }

    /** Puts the image in the cache without telling anyone. */
    public void prefetch(String url) {
        loadScaled(url, 0, (bitmap, path, cached) -> { });
    }

    private void loadScaled(final String url, final int maxSize, @NonNull final BitmapLoadCallback callback) {
        if (url == null || url.isEmpty()) {
            // Posted rather than called directly, so the callback runs later on the main thread,
            // as in every other path.
            handler.post(() -> callback.onBitmapLoaded(null, url, false));
            return;
        }
        // A URL with maxSize 200 is keyed as the URL, a newline and 200, so scaled and full-size
        // copies are cached apart.
        final String key = maxSize > 0 ? url + "\n" + maxSize : url;
        Bitmap cached = CACHE.get(key);
        if (cached != null) {
            handler.post(() -> callback.onBitmapLoaded(cached, url, true));
            return;
        }
        EXECUTOR.execute(() -> {
            // Polls every 50 ms while paused, holding its pool thread; an interrupt ends the job
            // without any callback.
            while (paused) {
                try {
                    Thread.sleep(50);
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                    return;
                }
            }
            Bitmap bitmap = download(url, maxSize);
            // Failed downloads are not cached, so the next request retries.
            if (bitmap != null) {
                CACHE.put(key, bitmap);
            }
            handler.post(() -> callback.onBitmapLoaded(bitmap, url, false));
        });
    }

    @Nullable
    private static Bitmap download(String url, int maxSize) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            // An error status makes getInputStream throw, which lands in the catch and gives null.
            try (InputStream in = connection.getInputStream()) {
                Bitmap bitmap = BitmapFactory.decodeStream(in);
                // Only an image whose longer side exceeds maxSize is shrunk: 1000x500 with maxSize
                // 200 gives scale 0.2 and 200x100, while 4000x1 gives a height rounding to 0,
                // raised to 1.
                if (bitmap != null && maxSize > 0 && Math.max(bitmap.getWidth(), bitmap.getHeight()) > maxSize) {
                    float scale = maxSize / (float) Math.max(bitmap.getWidth(), bitmap.getHeight());
                    bitmap = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                            Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
                }
                return bitmap;
            }
        } catch (IOException | RuntimeException e) {
            DebugLog.logStackTrace(e);
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
