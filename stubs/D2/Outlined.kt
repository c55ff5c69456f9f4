// Stands in for Jetpack Compose (runtime): R8's outlined helpers that lowered code calls.
@file:Suppress("ClassName", "unused", "UNCHECKED_CAST")

package D2

import androidx.compose.runtime.j_2

object a_2 {
    /** Sets a node's composite key hash: remembers the hash, then applies the setter. */
    @JvmStatic
    fun B(hash: Int, composer: j_2, key: Int, setter: Function2<*, *, Unit>) {
        composer.g0(hash)
        composer.b(key, setter as Function2<Any?, Int, Unit>)
    }

    /** [B] under the names the renamed lowered files call it by. */
    @JvmStatic fun updateKeyHash(hash: Int, composer: j_2, key: Int, setter: Function2<*, *, Unit>) = B(hash, composer, key, setter)
    @JvmStatic fun updateCompositeKeyHash(hash: Int, composer: j_2, key: Int, setter: Function2<*, *, Unit>) = B(hash, composer, key, setter)
    @JvmStatic fun applyCompositeKeyHash(hash: Int, composer: j_2, key: Int, setter: Function2<*, *, Unit>) = B(hash, composer, key, setter)

    /** An outlined string concatenation. */
    @JvmStatic
    fun v(first: String?, second: String?): StringBuilder = StringBuilder().append(first).append(second)
}
