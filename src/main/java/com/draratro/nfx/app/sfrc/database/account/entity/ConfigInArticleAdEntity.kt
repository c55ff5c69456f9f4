/*
 * Holds the in-article ad settings per locale as a ConfigInfoValue, filled by Gson from the
 * IN_ARTICLE_AD_PARAMS JSON in convertParamType. Each of the five getters resolves one field the
 * same way. A null or empty locale returns the companion constant. Otherwise the first entry whose
 * locale matches exactly is used, then the first "default" entry, and if neither exists the
 * constant is returned.
 */
package com.draratro.nfx.app.sfrc.database.account.entity

import com.draratro.nfx.app.sfrc.database.account.entityappinfo.InArticleAdParam

import android.text.TextUtils

data class ConfigInArticleAdEntity(
        val params: List<InArticleAdParam>
) : ConfigInfoValue() {

    /**
     * The fallback values are returned when the locale is empty or when the params have neither a
     * matching entry nor a "default" entry.
     */
    companion object {
        const val DEFAULT_DIVIDER_ENABLE = true
        const val DEFAULT_BEHIND_IMG_AD_ENABLE = true
        const val DEFAULT_FIRST_AD_POSITION = 200
        const val DEFAULT_AD_INTERVAL = 500
        const val DEFAULT_MAX_AD_NUM = 6
        private const val DEFAULT_LOCALE = "default"
    }

    // Each getter uses the entry for the given locale, falling back to the "default" locale entry.
    fun getDividerEnable(locale: String?): Boolean {
        // A null or empty locale never looks at params, so a "default" entry is ignored in this
        // case.
        return if (TextUtils.isEmpty(locale)) {
            DEFAULT_DIVIDER_ENABLE
        } else {
            // Matching is plain case-sensitive string equality, and when a locale has several
            // entries only the first counts. For example, with entries "ja" and "default" and
            // locale "en", there is no match, so the "default" entry's dividerEnableV2 is
            // returned.
            var localizedParams = params.filter { it.locale == locale }
            if (localizedParams.isEmpty()) {
                localizedParams = params.filter { it.locale == DEFAULT_LOCALE }
                if (localizedParams.isNotEmpty()) {
                    localizedParams.first().dividerEnableV2
                } else {
                    DEFAULT_DIVIDER_ENABLE
                }
            } else {
                localizedParams.first().dividerEnableV2
            }
        }
    }

    /**
     * Same lookup as getDividerEnable, reading behindImgAdEnable.
     */
    fun getBehindImgAdEnable(locale: String?): Boolean {
        return if (TextUtils.isEmpty(locale)) {
            DEFAULT_BEHIND_IMG_AD_ENABLE
        } else {
            var localizedParams = params.filter { it.locale == locale }
            if (localizedParams.isEmpty()) {
                localizedParams = params.filter { it.locale == DEFAULT_LOCALE }
                if (localizedParams.isNotEmpty()) {
                    localizedParams.first().behindImgAdEnable
                } else {
                    DEFAULT_BEHIND_IMG_AD_ENABLE
                }
            } else {
                localizedParams.first().behindImgAdEnable
            }
        }
    }

    /**
     * Same lookup, reading firstAdPosition. For example, with locale "fr" and no "fr" or "default"
     * entry, the result is 200.
     */
    fun getFirstAdPosition(locale: String?): Int {
        return if (TextUtils.isEmpty(locale)) {
            DEFAULT_FIRST_AD_POSITION
        } else {
            var localizedParams = params.filter { it.locale == locale }
            if (localizedParams.isEmpty()) {
                localizedParams = params.filter { it.locale == DEFAULT_LOCALE }
                if (localizedParams.isNotEmpty()) {
                    localizedParams.first().firstAdPosition
                } else {
                    DEFAULT_FIRST_AD_POSITION
                }
            } else {
                localizedParams.first().firstAdPosition
            }
        }
    }

    /**
     * Same lookup, reading adIntervalLength, with 500 as the fallback.
     */
    fun getAdIntervalLength(locale: String?): Int {
        return if (TextUtils.isEmpty(locale)) {
            DEFAULT_AD_INTERVAL
        } else {
            var localizedParams = params.filter { it.locale == locale }
            if (localizedParams.isEmpty()) {
                localizedParams = params.filter { it.locale == DEFAULT_LOCALE }
                if (localizedParams.isNotEmpty()) {
                    localizedParams.first().adIntervalLength
                } else {
                    DEFAULT_AD_INTERVAL
                }
            } else {
                localizedParams.first().adIntervalLength
            }
        }
    }

    /**
     * Same lookup, reading maxAdNum, with 6 as the fallback.
     */
    fun getMaxAdNum(locale: String?): Int {
        return if (TextUtils.isEmpty(locale)) {
            DEFAULT_MAX_AD_NUM
        } else {
            var localizedParams = params.filter { it.locale == locale }
            if (localizedParams.isEmpty()) {
                localizedParams = params.filter { it.locale == DEFAULT_LOCALE }
                if (localizedParams.isNotEmpty()) {
                    localizedParams.first().maxAdNum
                } else {
                    DEFAULT_MAX_AD_NUM
                }
            } else {
                localizedParams.first().maxAdNum
            }
        }
    }
}
