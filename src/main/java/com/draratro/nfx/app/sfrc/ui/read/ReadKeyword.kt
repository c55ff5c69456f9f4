package com.draratro.nfx.app.sfrc.ui.read

import com.draratro.nfx.app.sfrc.common.ReadReferrer

/**
 * キーワード
 * @param keywords キーワードリスト
 * @param referrer 参照元
 */
data class ReadKeyword(
        val keywords: List<String> = listOf(),
        val referrer: ReadReferrer = ReadReferrer.UNKNOWN
) : ReadComponent() {
    /**
     * Declared outside the constructor, so equals ignores it and copy resets it to false.
     */
    var consumed = false
}
