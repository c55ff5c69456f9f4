/*
 * Holds a document's text, version and display flags; updateShouldShow sets at most one of the two
 * display flags from a version check.
 */
package com.draratro.nfx.app.sfrc.scp.response

import com.draratro.nfx.app.sfrc.repository.account.ScpDirectInfo

data class DocumentInfo(
    val textId: String,
    val version: Int,
    var text: String,
    var force: Boolean) {
    var shouldNoticeIcon: Boolean = false
    var shouldShowDialog: Boolean = false
    var urgentInfo: Boolean = false
    var scpDirectInfoList: List<ScpDirectInfo> = ArrayList()

    private fun isVersionUpdated(newVersion: Int): Boolean {
        // NOTE: old<new テキストが更新されていたら、更新された扱いにする。
        return newVersion < version
    }

    /**
     * Example: with version 3 and newVersion 2 the document counts as updated, so force picks the
     * dialog and otherwise the icon; newVersion 3 or more clears both.
     */
    fun updateShouldShow(newVersion: Int) {
        shouldShowDialog = force && isVersionUpdated(newVersion)
        shouldNoticeIcon = !force && isVersionUpdated(newVersion)
    }
}
