/*
 * Stores a byte array under a key in the disk cache on a background thread, with no result and no
 * callback, so the caller is not told when the write ends.
 */
package com.socdm.adgeneration.video.cache;

import android.os.AsyncTask;

public final class DiskCacheWriteTask extends AsyncTask<Void, Void, Void> {
    public final String key;
    public final byte[] data;

    public DiskCacheWriteTask(final String key, final byte[] data) {
        this.key = key;
        this.data = data;
    }

    @Override
    public Void doInBackground(final Void... params) {
        CacheService.putToDiskCache(key, data);
        return null;
    }

}
