/*
 * Holds per-locale keyword-search URL entries and resolves one service URL for a caller's locale.
 * Each of the five getters runs the same lookup over params. It takes the entries whose locale
 * equals the argument exactly, otherwise the entries tagged DEFAULT_LOCALE, otherwise it returns
 * an empty string. The getters differ only in which URL field they read from the chosen entry.
 */
package com.draratro.nfx.app.sfrc.database.account.entity

import android.text.TextUtils

data class ConfigKeywordSearchEntity(
    val params: List<KeywordSearchUrlParam>
) : ConfigInfoValue() {

    /**
     * TextUtils.isEmpty is true for both null and zero-length text, so either case returns an
     * empty string before params is searched.
     */
    fun getXSearchUrl(locale: String?): String {

        if(TextUtils.isEmpty(locale)){
            // 現在のロケールがNullだった場合
            return ""
        }

        // Collects every exact, case-sensitive match, but only the first is used, so later
        // duplicates for the same locale are ignored.
        val list = ArrayList<KeywordSearchUrlParam>()
        for(data in params){
            if(data.locale == locale){
                list.add(data)
            }
        }
        // Example: with entries for ja and default, the argument en finds no match, so the default
        // entry's twitterSearchUrl is returned, while ja returns the ja entry's.
        return if(list.isEmpty()){
            // 現在のロケールのパラメータ取得に失敗した場合
            val listDefault = ArrayList<KeywordSearchUrlParam>()
            for(data in params){
                if(data.locale == DEFAULT_LOCALE){
                    listDefault.add(data)
                }
            }

            // If neither the locale nor the fallback tag is present, the result is an empty
            // string, the same as for a null locale.
            if(!listDefault.isEmpty()) listDefault.first().twitterSearchUrl else ""

        }else{
            list.first().twitterSearchUrl
        }

    }

    /**
     * Same lookup and fallback as getXSearchUrl, reading instagramSearchUrl from the chosen entry.
     */
    fun getInstagramSearchUrl(locale: String?): String {

        if(TextUtils.isEmpty(locale)){
            // 現在のロケールがNullだった場合
            return ""
        }

        val list = ArrayList<KeywordSearchUrlParam>()
        for(data in params){
            if(data.locale == locale){
                list.add(data)
            }
        }
        return if(list.isEmpty()){
            // 現在のロケールのパラメータ取得に失敗した場合
            val listDefault = ArrayList<KeywordSearchUrlParam>()
            for(data in params){
                if(data.locale == DEFAULT_LOCALE){
                    listDefault.add(data)
                }
            }

            if(!listDefault.isEmpty()) listDefault.first().instagramSearchUrl else ""

        }else{
            list.first().instagramSearchUrl
        }

    }

    /**
     * Same lookup and fallback, reading wikipediaSearchUrl.
     */
    fun getWikipediaSearchUrl(locale: String?): String {

        if(TextUtils.isEmpty(locale)){
            // 現在のロケールがNullだった場合
            return ""
        }

        val list = ArrayList<KeywordSearchUrlParam>()
        for(data in params){
            if(data.locale == locale){
                list.add(data)
            }
        }
        return if(list.isEmpty()){
            // 現在のロケールのパラメータ取得に失敗した場合
            val listDefault = ArrayList<KeywordSearchUrlParam>()
            for(data in params){
                if(data.locale == DEFAULT_LOCALE){
                    listDefault.add(data)
                }
            }

            if(!listDefault.isEmpty()) listDefault.first().wikipediaSearchUrl else ""

        }else{
            list.first().wikipediaSearchUrl
        }

    }

    /**
     * Same lookup and fallback, reading amazonSearchUrl.
     */
    fun getAmazonSearchUrl(locale: String?): String {

        if(TextUtils.isEmpty(locale)){
            // 現在のロケールがNullだった場合
            return ""
        }

        val list = ArrayList<KeywordSearchUrlParam>()
        for(data in params){
            if(data.locale == locale){
                list.add(data)
            }
        }
        return if(list.isEmpty()){
            // 現在のロケールのパラメータ取得に失敗した場合
            val listDefault = ArrayList<KeywordSearchUrlParam>()
            for(data in params){
                if(data.locale == DEFAULT_LOCALE){
                    listDefault.add(data)
                }
            }

            if(!listDefault.isEmpty()) listDefault.first().amazonSearchUrl else ""

        }else{
            list.first().amazonSearchUrl
        }

    }

    /**
     * Same lookup and fallback, reading googleSearchUrl.
     */
    fun getGoogleSearchUrl(locale: String?): String {

        if(TextUtils.isEmpty(locale)){
            // 現在のロケールがNullだった場合
            return ""
        }

        val list = ArrayList<KeywordSearchUrlParam>()
        for(data in params){
            if(data.locale == locale){
                list.add(data)
            }
        }
        return if(list.isEmpty()){
            // 現在のロケールのパラメータ取得に失敗した場合
            val listDefault = ArrayList<KeywordSearchUrlParam>()
            for(data in params){
                if(data.locale == DEFAULT_LOCALE){
                    listDefault.add(data)
                }
            }

            if(!listDefault.isEmpty()) listDefault.first().googleSearchUrl else ""

        }else{
            list.first().googleSearchUrl
        }

    }

    companion object {
        /**
         * Locale tag of the fallback entry, compared exactly and case-sensitively.
         */
        private const val DEFAULT_LOCALE = "default"
    }
}
