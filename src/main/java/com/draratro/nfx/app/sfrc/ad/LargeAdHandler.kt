package com.draratro.nfx.app.sfrc.ad

/**
 * The full-screen ad rules as the activity and the workers name them; FullScreenAdManager
 * implements them. VerificationFrom tells a check before loading from one before showing.
 */
interface LargeAdHandler {
    val isAdBlocked: Boolean

    enum class VerificationFrom {
        LOAD_AD,
        SHOW_AD,
    }
}
