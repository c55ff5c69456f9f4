// Stand-in for the R8 merge class com.google.common.primitives.a_2: Double.isNaN.
package com.google.common.primitives

object a_2 {
    @JvmStatic fun J(value: Double): Boolean = value.isNaN()
}
