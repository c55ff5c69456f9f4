/*
 * Immutable custom-setting record with value equality and copy; any of its eight properties may be
 * null.
 */
package com.draratro.nfx.app.sfrc.scp.response

data class CustomSetting(
        val order: Int?,
        val scope: String?,
        val newsId: String?,
        val place: String?,
        val service: String?,
        val format: String?,
        val windowId: String?,
        val bufferNum: Int?
)
