/*
 * Three scopes, each with a string name. scopeByName is built once, so changing the var scopeName
 * later leaves that map on the old key.
 */
package com.draratro.nfx.app.sfrc.ad.define

enum class AdInfoScope(var scopeName: String) {
    ALL_NEWS_IDS("all_news_ids"),
    ALL_PLACES("all_places"),
    SPOT("spot")
    ;

    companion object {
        val scopeByName = values().associateBy { it.scopeName }
    }
}
