package androidx.work.impl.model

import B0.AppIdHolder
import app.torretro.PushSecretKey

/**
 * The push registration's key holder (kind 2): [b] is the app id and [c] the secret key. The
 * callbacks of other libraries that R8 had merged into this class (compose, room, Firebase
 * installations, ad mediation, Glide) are library code nothing here calls, and are left to their
 * libraries.
 */
class e_2 {
    @JvmField
    val a: Int
    @JvmField
    var b: Any? = null
    @JvmField
    var c: Any? = null

    /**
     * The push registration's keys: b holds the app id and c the secret key, decoded from the
     * embedded hex string; construction throws IllegalArgumentException when that fails.
     */
    constructor(a: Int) {
        this.a = a
        W3.e_2(2)
        // The format check runs before decoding, so a malformed constant gets its own
        // message.
        if (!Regex("^[a-f0-9]+$")
                .matches("1f8b08000000000000000dcac111c0200804c06ef2bb191011efa910fa2f29d9f766ed9b320a415b98150d520257547d89eed9fd0cbd36b73accc83f4982d50b2a7172b89de0fb01cf37fb8349000000")) {
            throw IllegalArgumentException("PushAString did not match the pattern(^[a-f0-9]+$)")
        }
        // Any exception from decoding is rewrapped, so callers see only
        // IllegalArgumentException here.
        val list: List<*> = try {
            W3.e_2.d()
        } catch (e: Exception) {
            throw IllegalArgumentException("PushAString Decode failure.")
        }
        // The decoded list needs at least two String entries. Only
        // IllegalArgumentException from the two builders is rewrapped; a short list or a
        // wrong element type surfaces as its own exception.
        try {
            b = AppIdHolder(list[0] as String, 2)
            c = PushSecretKey(list[1] as String)
        } catch (e: IllegalArgumentException) {
            throw IllegalArgumentException("Internal value is invalid.")
        }
    }
}
