// Stand-in for the R8 merge class kotlin.text.w: take and drop of kotlin.text, count first.
package kotlin.text

object w {
    /** take(n). */
    @JvmStatic fun B(n: Int, text: String): String = text.take(n)

    /** drop(n). */
    @JvmStatic fun z(n: Int, text: String): String = text.drop(n)
}
