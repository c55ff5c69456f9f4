/*
 * Holds one process-wide DiskLruCache in the adgcache folder under the app cache directory, keyed
 * by Utils.sha1 of each caller key, so callers can pass raw URLs. initializeDiskCache has to
 * succeed first: until then lookups report a miss or null, puts return false and
 * getFilePathDiskCache returns null. Each entry holds a single value at index 0.
 * getFilePathDiskCache builds a path ending in .0.mp4 from the hashed key, and ADGVideoView plays
 * that path directly.
 */
package com.socdm.d.adgeneration.nativead.video;

import android.content.Context;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class CacheService {
    /**
     * Null until initializeDiskCache succeeds, and null again after clearAndNullCaches; the
     * lookup, put and path methods treat null as an empty cache.
     */
    private static DiskLruCache diskCache = null;

    @Deprecated
    public static void clearAndNullCaches() {
        // The field becomes null whether or not delete throws, so a later initializeDiskCache
        // opens a fresh cache.
        if (diskCache != null) {
            try {
                diskCache.delete();
                diskCache = null;
            } catch (IOException e) {
                diskCache = null;
            }
        }
    }

    public static boolean containsKeyDiskCache(String key) {
        boolean result = false;

        if (diskCache != null) {
            try {
                // Only the presence of a snapshot matters, so it is closed at once; any exception
                // counts as a miss.
                DiskLruCache$Snapshot snapshot = diskCache.get(createValidDiskCacheKey(key));
                if (snapshot != null) {
                    result = true;
                    snapshot.close();
                }
            } catch (Exception e) {
            }
        }

        return result;
    }

    public static String createValidDiskCacheKey(String key) {
        return Utils.sha1(key);
    }

    public static File getDiskCacheDirectory(Context context) {
        final String cachePath = context.getCacheDir().getPath();
        String ADG_DISK_CACHE_DIR = "adgcache";
        return new File(cachePath + File.separator + ADG_DISK_CACHE_DIR);
    }

    @Deprecated
    public static DiskLruCache getDiskLruCache() {
        return diskCache;
    }

    public static String getFilePathDiskCache(String key) {
        return diskCache == null ? null : diskCache.getDirectory() + File.separator + createValidDiskCacheKey(key) + ".0.mp4";
    }

    public static byte[] getFromDiskCache(String key) {
        byte[] data = null;

        if (diskCache != null) {
            DiskLruCache$Snapshot snapshot = null;

            try {
                snapshot = diskCache.get(createValidDiskCacheKey(key));
                if (snapshot != null) {
                    InputStream inputStream = snapshot.getInputStream(0);
                    if (inputStream != null) {
                        // The buffer is sized from the entry's recorded length for value 0.
                        data = new byte[(int) snapshot.getLength(0)];
                        BufferedInputStream bis = new BufferedInputStream(inputStream);

                        try {
                            Streams.readStream(bis, data);
                        } finally {
                            Streams.closeStream(bis);
                        }
                    }
                }
            } catch (Exception e) {
                data = null;
            } finally {
                if (snapshot != null) {
                    snapshot.close();
                }
            }
        }

        return data;
    }

    /**
     * The result arrives through the listener on the main thread; see
     * CacheService$DiskLruCacheGetTask.
     */
    public static void getFromDiskCacheAsync(String key, CacheService$DiskLruCacheGetListener listener) {
        (new CacheService$DiskLruCacheGetTask(key, listener)).execute(new Void[0]);
    }

    public static void initialize(Context context) {
        initializeDiskCache(context);
    }

    /**
     * A second call while a cache is open returns true without reopening. It returns false for a
     * null context, or when DiskLruCache.open throws, leaving the field null.
     */
    public static boolean initializeDiskCache(Context context) {
        if (context != null) {
            if (diskCache == null) {
                File diskCacheDir = getDiskCacheDirectory(context);
                if (!diskCacheDir.exists()) {
                    diskCacheDir.mkdir();
                }

                long diskCacheSize = DeviceUtils.diskCacheSizeBytes(diskCacheDir);

                try {
                    // Opens with app version 1 and one value per entry, with the size limit that
                    // DeviceUtils gives for the directory.
                    diskCache = DiskLruCache.open(diskCacheDir, 1, 1, diskCacheSize);
                } catch (IOException e) {
                    return false;
                }
            }

            return true;
        } else {
            return false;
        }
    }

    /**
     * Copies the stream into value 0 of the hashed key's entry. When edit returns null, which
     * DiskLruCache does while another edit of that key is open, nothing is written and false is
     * returned. Any exception aborts the edit and also returns false.
     */
    public static boolean putToDiskCache(String key, InputStream inputStream) {
        boolean result = false;

        if (diskCache != null) {
            DiskLruCache$Editor editor = null;

            try {
                editor = diskCache.edit(createValidDiskCacheKey(key));
                if (editor != null) {
                    OutputStream outputStream = new BufferedOutputStream(editor.newOutputStream(0));
                    try {
                        Streams.copyContent(inputStream, outputStream);
                        outputStream.flush();
                    } finally {
                        outputStream.close();
                    }
                    diskCache.flush();
                    editor.commit();
                    result = true;
                }
            } catch (Exception e) {
                try {
                    if (editor != null) {
                        editor.abort();
                    }
                } catch (IOException e1) {
                }
            }
        }

        return result;
    }

    /**
     * Wraps the bytes in a stream and uses the stream overload, so the same rules apply.
     */
    public static boolean putToDiskCache(String key, byte[] data) {
        return putToDiskCache(key, new ByteArrayInputStream(data));
    }

    public static void putToDiskCacheAsync(String key, byte[] data) {
        (new CacheService$DiskLruCachePutTask(key, data)).execute(new Void[0]);
    }
}
