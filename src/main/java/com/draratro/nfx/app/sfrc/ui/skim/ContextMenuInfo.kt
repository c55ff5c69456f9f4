/*
 * Holds one optional SkimContent for each context dialog, and each is null by default.
 */
package com.draratro.nfx.app.sfrc.ui.skim

data class ContextMenuInfo(
    val showContextMenuDialog: SkimContent? = null,
    val showNgKeywordDialog: SkimContent? = null,
    val showShareDialog: SkimContent? = null,
    val showRemovePostDialog: SkimContent? = null,
)
