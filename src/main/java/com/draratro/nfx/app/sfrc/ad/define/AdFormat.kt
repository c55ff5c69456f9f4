/*
 * Lists ad formats, each with a string log id and a config key. The key's prefix sorts a format
 * into the banner or native group, and formatByAdInfoKey turns a key string back into its format.
 */
package com.draratro.nfx.app.sfrc.ad.define

enum class AdFormat(val logId: String, val adInfoKey: String) {
    UNKNOWN("0", ""),
    B_BANNER("1", "b_banner"),
    B_LARGE_BANNER("2", "b_large_banner"),
    B_RECTANGLE("3", "b_rectangle"),
    B_ADAPTIVE("4", "b_adaptive"),
    N_NATIVE("5", "n_native"),
    N_LARGE_LIST("6", "n_large_list"),
    N_LARGE("7", "n_large"),
    N_TEXT("8", "n_text"),
    N_CAROUSEL("9", "n_carousel"),
    B_INTERSTITIAL("10", "b_interstitial"),
    B_APP_OPEN("11", "b_app_open"),
    B_COLLAPSIBLE_BANNER("12", "b_collapsible_banner")
    ;

    /**
     * This only tests the prefix, so B_INTERSTITIAL and B_APP_OPEN also count as banners, while
     * UNKNOWN is neither banner nor native.
     */
    fun isBannerType() = adInfoKey.startsWith("b_")

    fun isNativeType() = adInfoKey.startsWith("n_")

    companion object {
        val formatByAdInfoKey = values().associateBy { it.adInfoKey }
    }
}
