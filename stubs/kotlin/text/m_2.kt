// Stand-in for the R8 merge class kotlin.text.m_2: trim and split of kotlin.text.
package kotlin.text

object m_2 {
    /** trim(). */
    @JvmStatic fun X(text: CharSequence): CharSequence = text.trim()

    /** split$default(text, delimiters, ignoreCase, limit). */
    @JvmStatic
    fun T(text: CharSequence, delimiters: Array<String>, ignoreCase: Boolean, limit: Int, mask: Int): List<String> =
        text.split(*delimiters, ignoreCase = ignoreCase, limit = limit)
}
