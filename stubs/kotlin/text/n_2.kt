// Stand-in for the R8 merge class kotlin.text.n_2: trimIndent.
package kotlin.text

object n_2 {
    @JvmStatic fun c(text: String): String = text.trimIndent()
}
