// Stand-in for the R8 merge class kotlin.text.t_2: String comparisons of kotlin.text (startsWith, endsWith, equals).
package kotlin.text

object t_2 {
    @JvmStatic fun p(text: String, prefix: String, ignoreCase: Boolean): Boolean = text.startsWith(prefix, ignoreCase)
    @JvmStatic fun h(text: String, suffix: String, ignoreCase: Boolean): Boolean = text.endsWith(suffix, ignoreCase)
    @JvmStatic fun i(a: String?, b: String?, ignoreCase: Boolean): Boolean = a.equals(b, ignoreCase)
}
