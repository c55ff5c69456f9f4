/*
 * Resolves a notice news id for a locale from params. It takes the first exact locale match, else
 * the first entry tagged "default", else an empty string. It is not a data class, so its equality
 * is by reference.
 */
package com.draratro.nfx.app.sfrc.database.account.entity

import android.text.TextUtils

class ConfigMenuNoticeableNewsEntity(
    var params: List<MenuNoticeableParam>
) : ConfigInfoValue() {

    /**
     * A null or empty locale returns an empty string at once. Because params is a var, each call
     * searches whatever list is current.
     */
    fun getNoticeableNewsId(locale: String?): String {
        if(TextUtils.isEmpty(locale)){
            return ""
        }

        val list = ArrayList<MenuNoticeableParam>()
        for(data in params){
            if(data.locale == locale){
                list.add(data)
            }
        }
        return if(list.isEmpty()){
            // 現在のロケールのパラメータ取得に失敗した場合
            val listDefault = ArrayList<MenuNoticeableParam>()
            for(data in params){
                if(data.locale == DEFAULT_LOCALE){
                    listDefault.add(data)
                }
            }

            // An empty string here means neither the locale nor the default tag matched.
            if(!listDefault.isEmpty()) listDefault.first().newsId else ""

        }else{
            list.first().newsId
        }
    }

    companion object {
        private const val DEFAULT_LOCALE = "default"
    }

}
