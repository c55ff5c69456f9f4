/*
 * Handles a tapped keyword in two steps: it logs the search with a place chosen from the referrer,
 * then subscribes to the keyword through the screen manager.
 */
package com.draratro.nfx.app.sfrc.ui.compose.screen

import app.activitylog.tasks.ActivityLogManager
import com.draratro.nfx.app.sfrc.activitylog.LogParam.KeywordPlace
import com.draratro.nfx.app.sfrc.activitylog.LogParam.SubscribeKeywordFrom
import com.draratro.nfx.app.sfrc.common.ReadReferrer
import com.draratro.nfx.app.sfrc.ui.main.ScreenManager
import app.function.ThreeArgFunction

// Keyword click; arguments are the keyword, its index and the referrer
class KeywordClickHandler(
    val logger: ActivityLogManager?,
    val screenId: String,
    val screenType: Int,
    val mainViewModel: ScreenManager?
) : ThreeArgFunction {
    override fun invoke(word: Any?, index: Any?, referrer: Any?): Any? {
        // These three unchecked casts throw ClassCastException if a caller passes the arguments in
        // another order or with other types.
        val word = word as String
        val index = index as Int
        val referrer = referrer as ReadReferrer
        // Only READ_TREND_KEYWORD maps to the tag variants. Every other referrer gets the button
        // place and the DEEP_DIG source.
        val keywordPlace = if (referrer == ReadReferrer.READ_TREND_KEYWORD) {
            KeywordPlace.READ_TAG_KEYWORD_BUTTON
        } else {
            KeywordPlace.READ_KEYWORD_BUTTON
        }
        val subscribeFrom = if (referrer == ReadReferrer.READ_TREND_KEYWORD) {
            SubscribeKeywordFrom.READ_TAG_KEYWORD
        } else {
            SubscribeKeywordFrom.DEEP_DIG
        }
        logger?.logSearchKeyword(keywordPlace, index, word, screenId, screenType)
        mainViewModel?.subscribeKeyword(word, subscribeFrom, referrer)
        return Unit
    }
}
