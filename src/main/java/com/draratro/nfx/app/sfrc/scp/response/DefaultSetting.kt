/*
 * Holds five of CustomSetting's nullable fields, without its order, scope and newsId.
 */
package com.draratro.nfx.app.sfrc.scp.response

data class DefaultSetting(
        val place: String?,
        val service: String?,
        val format: String?,
        val windowId: String?,
        val bufferNum: Int?
)
