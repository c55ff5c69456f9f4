/*
 * Resolves which news id to mark as noticeable in the menu for a locale. It uses an exact locale
 * match first, then the "default" entry, and otherwise an empty string, which a null or empty
 * locale also returns immediately.
 */
package com.draratro.nfx.app.sfrc.database.account.entityappinfo

import android.text.TextUtils

class AppMenuNoticeableNewsEntity(
    var params: List<MenuNoticeableParam>
) : AppInfoValue() {


    fun getNoticeableNewsId(locale: String?): String {
        return if (TextUtils.isEmpty(locale)) {
            ""

        } else params.filter { it.locale == locale }.let {
            if (it.isEmpty()) {
                params.filter { it.locale == DEFAULT_LOCALE }.let {
                    if (it.isNotEmpty()) {
                        it.first().newsId
                    } else ""
                }
            } else it.first().newsId
        }
    }

    companion object {
        private const val DEFAULT_LOCALE = "default"
    }
}
