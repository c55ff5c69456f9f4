/*
 * Callback that receives a disk-cache key together with its bytes, or null when nothing was read.
 */
package com.socdm.d.adgeneration.nativead.video;

public interface CacheService$DiskLruCacheGetListener {
    void onComplete(String key, byte[] data);
}
