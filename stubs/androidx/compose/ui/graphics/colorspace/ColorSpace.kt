// Stands in for Jetpack Compose (ui-graphics colorspace): the parametric transfer functions of RGB colour spaces.
@file:Suppress("ClassName", "unused")

package androidx.compose.ui.graphics.colorspace

import kotlin.math.abs
import kotlin.math.pow
import kotlin.math.sign

/** The parameters of an ICC parametric transfer curve. */
data class TransferParameters(val gamma: Double, val a: Double, val b: Double, val c: Double, val d: Double, val e: Double = 0.0, val f: Double = 0.0)

/** R8 name of DoubleFunction: [c] applies it. */
interface i_2 {
    fun c(d: Double): Double
}

/**
 * R8 name of the transfer functions: [c] sRGB's parameters, [d] BT.709's; [a] and [c] map encoded to linear values,
 * [b] and [d] linear to encoded ones, each mirrored for negative input.
 */
object d_2 {
    @JvmField val c = TransferParameters(2.4, 1 / 1.055, 0.055 / 1.055, 1 / 12.92, 0.04045)
    @JvmField val d = TransferParameters(1 / 0.45, 1 / 1.099, 0.099 / 1.099, 1 / 4.5, 0.081)

    private fun response(p: TransferParameters, x: Double): Double {
        val v = abs(x)
        val y = if (v >= p.d) (p.a * v + p.b).pow(p.gamma) + p.e else p.c * v + p.f
        return y * sign(x)
    }

    private fun inverse(p: TransferParameters, x: Double): Double {
        val v = abs(x)
        val y = if (v >= p.d * p.c) ((v - p.e).pow(1 / p.gamma) - p.b) / p.a else (v - p.f) / p.c
        return y * sign(x)
    }

    @JvmStatic fun a(p: TransferParameters, x: Double) = response(p, x)
    @JvmStatic fun b(p: TransferParameters, x: Double) = inverse(p, x)
    @JvmStatic fun c(p: TransferParameters, x: Double) = response(p, x)
    @JvmStatic fun d(p: TransferParameters, x: Double) = inverse(p, x)
}
