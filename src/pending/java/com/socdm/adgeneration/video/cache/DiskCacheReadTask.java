/*
 * Reads the bytes stored under a key from the disk cache on a background thread and passes them to
 * an optional listener on the main thread. A cancelled task reports null for the key instead of
 * data.
 */
package com.socdm.adgeneration.video.cache;

import android.os.AsyncTask;

public final class DiskCacheReadTask extends AsyncTask<Void, Void, byte[]> {
    public final CacheService.DiskLruCacheGetListener listener;
    public final String key;

    public DiskCacheReadTask(final String key, final CacheService.DiskLruCacheGetListener listener) {
        this.listener = listener;
        this.key = key;
    }

    @Override
    public byte[] doInBackground(final Void... params) {
        return CacheService.getFromDiskCache(key);
    }

    @Override
    public void onCancelled() {
        if (listener != null) {
            listener.onComplete(key, null);
        }
    }

    @Override
    public void onPostExecute(final byte[] data) {
        // After cancel, AsyncTask normally calls onCancelled instead of this method; this check
        // sends any overlap to the same null report.
        if (isCancelled()) {
            onCancelled();
        } else if (listener != null) {
            listener.onComplete(key, data);
        }
    }
}
