// Stands in for Jetpack Compose (ui-text fonts): font families and weights as plain values.
@file:Suppress("ClassName", "unused", "UNUSED_PARAMETER")

package androidx.compose.ui.text.font

import android.content.Context

/** R8 name of FontFamily. */
open class FontFamily(val name: String) {
    companion object {
        val Default = FontFamily("default")
        val SansSerif = FontFamily("sans-serif")
        val Serif = FontFamily("serif")
        val Monospace = FontFamily("monospace")

        /** the R8 name by which lowered code reads SansSerif */
        @JvmField val b = SansSerif
    }
}

/** R8 name of FontFamily.Companion: [b] the default family. */
object k_2 {
    @JvmField val b = FontFamily.Default
}

data class FontWeight(val weight: Int) {
    companion object {
        val Normal = FontWeight(400)
        val Medium = FontWeight(500)
        val SemiBold = FontWeight(600)
        val Bold = FontWeight(700)
        @JvmField val d = Bold
        @JvmField val e = Medium
        @JvmField val f = Normal
    }
}

/** R8 name of FontWeight.Companion: [d] Bold, [f] Normal. */
object s_2 {
    @JvmField val d = FontWeight.Bold
    @JvmField val f = FontWeight.Normal
}

data class FontStyle(val value: Int) {
    companion object {
        val Normal = FontStyle(0)
        val Italic = FontStyle(1)
    }
}

/** R8 names of FontStyle and FontSynthesis equality. */
object p_2 {
    @JvmStatic fun a(a: Int, b: Int): Boolean = a == b
}

object q_2 {
    @JvmStatic fun a(a: Int, b: Int): Boolean = a == b
}

/** R8 name of FontFamily.Resolver. */
interface j_2

class AndroidFontLoader(val context: Context)
class AndroidFontResolveInterceptor(val fontWeightAdjustment: Int)
class FontFamilyResolverImpl(val platformFontLoader: AndroidFontLoader, val interceptor: AndroidFontResolveInterceptor) : j_2

object FontWeightAdjustmentHelperApi31 {
    @JvmStatic fun fontWeightAdjustment(context: Context): Int = context.resources.configuration.fontWeightAdjustment
}
