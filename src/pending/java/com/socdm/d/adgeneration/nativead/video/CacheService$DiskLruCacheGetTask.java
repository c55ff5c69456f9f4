/*
 * Reads one disk-cache entry off the main thread and passes the key and the bytes, or null, to the
 * listener on the main thread.
 */
package com.socdm.d.adgeneration.nativead.video;

import android.os.AsyncTask;

class CacheService$DiskLruCacheGetTask extends AsyncTask {
    private final CacheService$DiskLruCacheGetListener listener;
    private final String key;

    CacheService$DiskLruCacheGetTask(String key, CacheService$DiskLruCacheGetListener listener) {
        this.listener = listener;
        this.key = key;
    }

    /**
     * getFromDiskCache returns null when the cache is not open, the key is absent or the read
     * fails.
     */
    protected final Object doInBackground(Object... args) {
        return CacheService.getFromDiskCache(this.key);
    }

    /**
     * Cancellation reports null data to the listener, just like a missing entry.
     */
    protected void onCancelled() {
        if (this.listener != null) {
            this.listener.onComplete(this.key, null);
        }
    }

    protected void onPostExecute(Object result) {
        byte[] data = (byte[]) result;
        if (this.isCancelled()) {
            this.onCancelled();
        } else if (this.listener != null) {
            this.listener.onComplete(this.key, data);
        }
    }
}
