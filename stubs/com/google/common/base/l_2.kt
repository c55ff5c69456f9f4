// Stand-in for the R8 merge class com.google.common.base.l_2: list access, a styled colour read, null checks and a composable `when`'s error.
package com.google.common.base

import android.content.res.TypedArray

object l_2 {
    /** List.get. */
    @JvmStatic fun f(list: Any, index: Int): Any? = (list as List<*>)[index]

    /** TypedArray.getColor, then recycle; [what] names the array in the null-check message. */
    @JvmStatic
    fun a(array: TypedArray?, what: String, index: Int, defaultColor: Int): Int {
        checkNotNull(array) { "$what must not be null" }
        try {
            return array.getColor(index, defaultColor)
        } finally {
            array.recycle()
        }
    }

    /** Closes an unmatched `when` branch's group (V(key), p(flag)) and returns the error to throw. */
    @JvmStatic
    fun m(composer: androidx.compose.runtime.j_2, key: Int, flag: Boolean): Throwable {
        composer.V(key)
        composer.p(flag)
        return NoWhenBranchMatchedException()
    }

    /** Parameter null checks: [first] and [second] must not be null. */
    @JvmStatic
    fun n(receiver: Any?, first: Any?, firstName: String, second: Any?, secondName: String) {
        if (first == null) throw NullPointerException("Parameter specified as non-null is null: $firstName")
        if (second == null) throw NullPointerException("Parameter specified as non-null is null: $secondName")
    }

    /** The lowered `when` with no matching branch: closes the group the branch opened under [key]. */
    @JvmStatic
    fun m(composer: Any?, key: Int, isNode: Boolean): Throwable {
        (composer as? androidx.compose.runtime.j_2)?.apply { V(key); p(isNode) }
        return NoWhenBranchMatchedException()
    }
}
