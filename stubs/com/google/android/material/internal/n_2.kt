// Stands in for material's ViewUtils.RelativePadding under its R8 name: [a] start, [b] top, [c] end, [d] bottom.
@file:Suppress("ClassName", "unused")

package com.google.android.material.internal

class n_2(@JvmField var a: Int, @JvmField var b: Int, @JvmField var c: Int, @JvmField var d: Int)
