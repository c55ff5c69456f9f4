// Stand-in for the R8 merge class kotlin.text.k_2: contains$default.
package kotlin.text

object k_2 {
    @JvmStatic fun o(text: CharSequence, other: CharSequence, ignoreCase: Boolean, mask: Int): Boolean =
        text.contains(other, ignoreCase)
}
