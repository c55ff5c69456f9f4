/*
 * Holds per-locale in-article ad settings, and every getter resolves its value by the same
 * fallback: first the entry whose locale matches exactly, then the entry whose locale is
 * "default", then a hard-coded constant from the companion object.
 */
package com.draratro.nfx.app.sfrc.database.account.entityappinfo

data class AppInArticleAdEntity(
    val params : List<InArticleAdParam>
)  : AppInfoValue(){
    /**
     * 広告間隔
     */
    fun getAdIntervalLength(locale: String?): Int {
        // A null or empty locale skips both lookups, so even a "default" entry is ignored and the
        // constant is returned.
        if(locale.isNullOrEmpty()) return DEFAULT_AD_INTERVAL
        // Example: with entries for "ja" and "default", a call with "en" uses the "default" entry;
        // with only a "ja" entry, the same call returns 500.
        val adParam = params.find{ it.locale == locale}
            ?: params.find{it.locale == DEFAULT_LOCALE}
        return adParam?.adIntervalLength ?: DEFAULT_AD_INTERVAL
    }

    /**
     * 最初の広告の表示位置
     */
    fun getFirstAdPosition(locale: String?): Int {
        if(locale.isNullOrEmpty()) return DEFAULT_FIRST_AD_POSITION
        val adParam = params.find{ it.locale == locale}
            ?: params.find{it.locale == DEFAULT_LOCALE}
        return adParam?.firstAdPosition  ?: DEFAULT_FIRST_AD_POSITION
    }

    /**
     * 最大広告表示数
     */
    fun getMaxAdNum(locale: String?): Int {
        if(locale.isNullOrEmpty()) return DEFAULT_MAX_AD_NUM
        val adParam = params.find{ it.locale == locale}
            ?: params.find{it.locale == DEFAULT_LOCALE}
        return adParam?.maxAdNum  ?: DEFAULT_MAX_AD_NUM
    }

    /**
     * img背後広告の使用可否
     */
    fun getBehindImgAdEnable(locale: String?): Boolean {
        if(locale.isNullOrEmpty()) return DEFAULT_BEHIND_IMG_AD_ENABLE
        val adParam = params.find{ it.locale == locale}
            ?: params.find{it.locale == DEFAULT_LOCALE}
        return adParam?.behindImgAdEnable  ?: DEFAULT_BEHIND_IMG_AD_ENABLE
    }

    /**
     * 区切り線の表示有効フラグ
     */
    fun getDividerEnable(locale: String?): Boolean {
        if(locale.isNullOrEmpty()) return DEFAULT_DIVIDER_ENABLE
        val adParam = params.find{ it.locale == locale}
            ?: params.find{it.locale == DEFAULT_LOCALE}
        return adParam?.dividerEnableV2 ?: DEFAULT_DIVIDER_ENABLE
    }

    /**
     * DEFAULT_LOCALE is the locale value that marks the fallback entry in params; the other
     * constants are what the getters return when neither lookup finds an entry.
     */
    companion object{
        private const val DEFAULT_LOCALE = "default"

        const val DEFAULT_AD_INTERVAL = 500
        const val DEFAULT_FIRST_AD_POSITION = 200
        const val DEFAULT_MAX_AD_NUM = 6
        const val DEFAULT_BEHIND_IMG_AD_ENABLE = true
        const val DEFAULT_DIVIDER_ENABLE = true
    }
}
