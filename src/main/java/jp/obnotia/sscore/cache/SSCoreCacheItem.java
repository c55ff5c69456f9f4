/*
 * Wraps one serializable value with a validity duration and a creation time, and derives expiry by
 * adding the two. isExpired drives eviction in both caches. data returns empty once the item has
 * expired. sizeInBytes measures the value by serializing it and is used for the in-memory size
 * limit. equals and hashCode compare all three fields, with array values compared by content.
 */
package jp.obnotia.sscore.cache;

import androidx.annotation.NonNull;

import model.ResponseData;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.Arrays;
import java.util.Date;
import java.util.Objects;
import java.util.concurrent.TimeUnit;

/**
 * メモリまたはディスク上でキャッシュするためのオブジェクト。
 * 有効期限とキャッシュされたオブジェクトを持つ。
 */
public final
class SSCoreCacheItem
implements Serializable {
    /**
     * Must itself be serializable for DiskCache writes and for sizeInBytes to succeed.
     */
    public final Serializable value;
    public final DurationForCacheValidity durationForCacheValidity;
    /**
     * Defaults to the moment of construction, so expiry counts from when the item was built, not
     * from when it was written.
     */
    public final Date creationDate;

    public SSCoreCacheItem(@NonNull final Serializable value) {
        // With no duration the item uses INFINITE, which in practice never expires.
        this(value, DurationForCacheValidity.INFINITE, new Date());
    }

    public SSCoreCacheItem(@NonNull final Serializable value,
                           @NonNull final DurationForCacheValidity durationForCacheValidity) {
        this(value, durationForCacheValidity, new Date());
    }

    public SSCoreCacheItem(@NonNull final Serializable value,
                           @NonNull final DurationForCacheValidity durationForCacheValidity,
                           @NonNull final Date creationDate) {
        this.value = value;
        this.durationForCacheValidity = durationForCacheValidity;
        this.creationDate = creationDate;
    }

    @NonNull
    public
    Date expiryDate() {
        // Example: creation at 1,000,000 ms with a duration of inHours(2) gives 1,000,000 +
        // 7,200,000 = 8,200,000 ms.
        final long creationTime = this.creationDate.getTime();
        final long validDuration = this.durationForCacheValidity.inMilliseconds();
        final long expiryTime = creationTime + validDuration;
        return new Date(expiryTime);
    }

    public
    boolean isAlive() {
        return !this.isExpired();
    }

    public
    boolean isExpired() {
        final Date expiryDate = this.expiryDate();
        final Date now = new Date();
        // Date.before is strict, so an item whose expiry equals the current millisecond still
        // counts as alive.
        return expiryDate.before(now);
    }

    /**
     * キャッシュしたオブジェクトのデータを取得。
     *
     * @return 期限切れの場合は空のデータ
     */
    @NonNull
    public
    ResponseData data() {
        if (this.isExpired()) {
            return ResponseData.empty();
        } else {
            return new ResponseData(this.value);
        }
    }

    /**
     * for in-memory cache
     */
    public
    int sizeInBytes() {
        // Serializes only the value, not the duration or the date, into a byte array and returns
        // its length.
        try {
            final ByteArrayOutputStream byteOutputStream = new ByteArrayOutputStream();
            final ObjectOutputStream objectOutputStream = new ObjectOutputStream(byteOutputStream);
            objectOutputStream.writeObject(this.value);
            objectOutputStream.close();
            // The length includes the object stream header, so even a tiny value reports a few
            // extra bytes.
            return byteOutputStream.toByteArray().length;
        } catch (final IOException e) {
            // Any serialization failure, including a value with a non-serializable field, reports
            // 0, which adds nothing to the in-memory size total.
            return 0;
        }
    }

    @Override
    public
    boolean equals(final Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || this.getClass() != obj.getClass()) {
            return false;
        }
        final SSCoreCacheItem that = (SSCoreCacheItem) obj;
        // deepEquals compares array values element by element, so two items holding equal arrays
        // are equal.
        return Objects.deepEquals(this.value, that.value) &&
               Objects.equals(this.durationForCacheValidity, that.durationForCacheValidity) &&
               Objects.equals(this.creationDate, that.creationDate);
    }

    @Override
    public
    int hashCode() {
        // deepHashCode hashes array contents, which keeps hashCode consistent with the deepEquals
        // used in equals.
        return Arrays.deepHashCode(new Object[]{
                this.value,
                this.durationForCacheValidity,
                this.creationDate
        });
    }

    @Override
    @NonNull
    public
    String toString() {
        // Includes the computed expiry date, so logging an item also reveals when it stops being
        // served.
        return "SSCoreCacheItem {\n" +
               "object: " + this.value + ",\n" +
               "durationForCacheValidity: " + this.durationForCacheValidity + ",\n" +
               "creationDate: " + this.creationDate + ",\n" +
               "expiryDate: " + this.expiryDate() + ",\n" +
               '}';
    }

    public static final
    class DurationForCacheValidity
    implements Serializable {
        /**
         * 365,000 days is 31,536,000,000 seconds, or 31,536,000,000,000 ms, far beyond any
         * practical creation time.
         */
        public static final DurationForCacheValidity INFINITE = DurationForCacheValidity.inDays(365000);
        public final long inSeconds;

        public static
        DurationForCacheValidity inDays(final long days) {
            // Example: inDays(2) is 2 × 86,400 = 172,800 seconds.
            final long inSeconds = days * TimeUnit.DAYS.toSeconds(1);
            return new DurationForCacheValidity(inSeconds);
        }

        public static
        DurationForCacheValidity inHours(final long hours) {
            final long inSeconds = hours * TimeUnit.HOURS.toSeconds(1);
            return new DurationForCacheValidity(inSeconds);
        }

        public static
        DurationForCacheValidity inMinutes(final long minutes) {
            final long inSeconds = minutes * TimeUnit.MINUTES.toSeconds(1);
            return new DurationForCacheValidity(inSeconds);
        }

        public static
        DurationForCacheValidity inSeconds(final long seconds) {
            return new DurationForCacheValidity(seconds);
        }

        public
        DurationForCacheValidity(final long inSeconds) {
            this.inSeconds = inSeconds;
        }

        public
        long inMilliseconds() {
            // Milliseconds are derived on every call; only seconds are stored and serialized.
            return this.inSeconds * 1000;
        }

        @Override
        public
        boolean equals(final Object obj) {
            if (this == obj) {
                return true;
            }
            if (obj == null || this.getClass() != obj.getClass()) {
                return false;
            }
            final DurationForCacheValidity that = (DurationForCacheValidity) obj;
            // Durations built through different factories are equal when they reach the same
            // number of seconds, e.g. inMinutes(60) and inHours(1).
            return this.inSeconds == that.inSeconds;
        }

        @Override
        public
        int hashCode() {
            return Objects.hash(this.inSeconds);
        }

        @Override
        @NonNull
        public
        String toString() {
            //noinspection StringBufferWithoutInitialCapacity
            final StringBuilder s = new StringBuilder();
            return s.append(this.inSeconds).append(" sec").toString();
        }
    }
}
