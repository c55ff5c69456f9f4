// Stand-in for the WebView feature table (webkit internals R8 merged into CoachmarkComposables.isFeatureSupported, which nothing calls): names only, no feature registered.
package webfeature

/** A WebView feature whose support depends on the framework or the WebView. */
interface ConditionalFeature

/** A feature under its public name, with the framework level that brings it. */
class WebFeature(val publicFeatureValue: String, val frameworkLevel: Int) : ConditionalFeature {
    /** No WebView provider is asked here. */
    fun isSupportedByWebView() = false

    companion object {
        @JvmField
        val values: MutableSet<ConditionalFeature> = HashSet()
    }
}

/** The table's first entry; reading it registers the table. */
object WebFeatureRegistry {
    val firstFeature: ConditionalFeature? get() = WebFeature.values.firstOrNull()
}
