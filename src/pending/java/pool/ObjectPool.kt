package pool

/**
 * Simple object pool.
 */
open class ObjectPool {

    @JvmField
    val pool: Array<Any?>

    @JvmField
    var count: Int = 0

    /**
     * Initializes a pool for the given size.
     *
     * @param maxSize the size to use, must be > 0.
     */
    constructor(maxSize: Int) {
        // Capacity is fixed at construction and never grows.
        require(maxSize > 0) {
            "The max pool size must be > 0"
        }

        pool = arrayOfNulls(maxSize)
    }

    /**
     * Default pool size of 256.
     */
    constructor() {
        pool = arrayOfNulls(MAX_POOL_SIZE)
    }

    /**
     * Acquires an instance of the object, if any is available in the pool.
     *
     * @return an object instance or null.
     */
    open fun acquire(): Any? {
        if (count > 0) {
            count--
            val ret = pool[count]
            // Clearing the slot stops the pool from keeping a reference to an object it has handed
            // out.
            pool[count] = null
            return ret
        }
        return null
    }

    /**
     * Releases an instance back to the pool.
     *
     * @param instance the instance to release.
     */
    open fun release(instance: PooledObject?) {
        // When full, the instance is silently dropped. Unlike releaseUnique, duplicates are not
        // checked.
        if (count < pool.size) {
            pool[count] = instance
            count++
        }
    }

    /**
     * Releases an instance back to the pool; throws if it is already in there.
     *
     * @param instance the instance to release.
     */
    open fun releaseUnique(instance: Any): Boolean {
        // Identity check over the occupied slots only.
        var inPool = false
        // Linear scan, so each call costs O(count).
        for (i in 0 until count) {
            if (pool[i] === instance) {
                inPool = true
                break
            }
        }
        if (inPool) {
            throw IllegalStateException("Already in the pool!")
        }
        if (count < pool.size) {
            pool[count] = instance
            count++
            return true
        }
        // False means the pool was full and the instance was not stored.
        return false
    }

    companion object {
        private const val MAX_POOL_SIZE: Int = 256
    }
}
