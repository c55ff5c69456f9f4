/*
 * In the map role, storage is an access-ordered LinkedHashMap and deadline holds the size limit.
 * In the file role, storage is a FileChannel, deadline is the region start and totalSize its
 * length. In the exception role, storage holds the first pending exception, and deadline and
 * totalSize are elapsed-realtime times. A method from another role fails on a cast.
 */
package app.store;

import android.os.SystemClock;

import com.google.android.gms.internal.ads.W0_2;
import com.google.android.gms.internal.ads.zzro;

import java.io.IOException;
import java.nio.Buffer;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.security.MessageDigest;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

// The fields serve an LRU cache, a mapped file range digester or a retry deadline tracker, depending on the constructor.
public class LruCache implements W0_2 {
    public long deadline;
    public long totalSize;
    public Object storage;

    public LruCache() {
        // The value -9223372036854775807 marks a field as unset; handleException checks for it and
        // resets to it.
        deadline = -9223372036854775807L;
        totalSize = -9223372036854775807L;
    }

    public LruCache(FileChannel channel, long offset, long size) {
        storage = channel;
        this.deadline = offset;
        this.totalSize = size;
    }

    public LruCache(long maxSize) {
        // The true flag orders entries by access, so iteration starts at the least recently used
        // entry; totalSize starts at 0.
        storage = new LinkedHashMap(100, 0.75f, true);
        this.deadline = maxSize;
    }

    public int weigh(Object key) {
        return 1;
    }

    public void onEntryRemoved(Object key, Object value) {
    }

    /**
     * Evicts least recently used entries until totalSize is at most maxSize. For example, entries
     * sized 2 and 2 with maxSize 3 go from 4 to 2. totalSize must equal the sum of entry sizes, or
     * an emptied map makes next throw.
     */
    public synchronized void trimToSize(long maxSize) {
        while (totalSize > maxSize) {
            Iterator iterator = ((LinkedHashMap) storage).entrySet().iterator();
            Map.Entry eldest = (Map.Entry) iterator.next();
            CacheEntry entry = (CacheEntry) eldest.getValue();
            totalSize -= (long) entry.size;
            Object key = eldest.getKey();
            iterator.remove();
            onEntryRemoved(key, entry.value);
        }
    }

    /**
     * Maps length bytes read-only, starting at the stored base plus offset, and feeds the whole
     * region to each digest.
     */
    @Override
    public void d(MessageDigest[] digests, long offset, int length) throws IOException {
        MappedByteBuffer buffer = ((FileChannel) storage).map(FileChannel.MapMode.READ_ONLY, deadline + offset, (long) length);
        buffer.load();
        for (MessageDigest digest : digests) {
            ((Buffer) buffer).position(0);
            digest.update(buffer);
        }
    }

    /**
     * Holds the first failure and throws it only after a time limit passes. With no limit set, the
     * first call sets the limit to now plus 200 ms unless zzro.f0 is positive. Before the limit,
     * or forever if none was set, each call only sets totalSize to now plus 50 ms. For example, a
     * failure at 1000 sets limit 1200; a call at 1250 throws.
     */
    public void handleException(Exception exc) {
        long elapsedRealtime = SystemClock.elapsedRealtime();
        if ((Exception) storage == null) {
            storage = exc;
        }
        if (deadline == -9223372036854775807L) {
            boolean active;
            synchronized (zzro.d0) {
                active = zzro.f0 > 0;
            }
            long deadline = elapsedRealtime + 200;
            if (!active) {
                this.deadline = deadline;
            }
        }
        long limit = this.deadline;
        if (limit == -9223372036854775807L || elapsedRealtime < limit) {
            totalSize = elapsedRealtime + 50;
            return;
        }
        Exception pending = (Exception) storage;
        if (pending != exc) {
            pending.addSuppressed(exc);
        }
        Exception toThrow = (Exception) storage;
        // Clears all state, so the next failure opens a fresh window.
        storage = null;
        deadline = -9223372036854775807L;
        totalSize = -9223372036854775807L;
        throw sneakyThrow(toThrow);
    }

    @Override
    public long zza() {
        return totalSize;
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast lets a checked exception pass undeclared, so the throw in
        // handleException is never itself reached.
        throw (T) thrown;
    }
}
