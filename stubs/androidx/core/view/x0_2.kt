// Stand-in for the R8 name androidx.core.view.x0_2: WindowInsetsCompat.
package androidx.core.view

typealias x0_2 = WindowInsetsCompat
