package com.draratro.nfx.app.sfrc.ui.read

import com.draratro.nfx.app.sfrc.ui.share.ShareAppItem

/**
 * Every dialog and the snack bar start hidden, and no share app is chosen.
 */
data class ReadComposeState(
    val shareAppData: ShareAppItem? = null,
    val showBookmarkLimitDialog: Boolean = false,
    val showShareListDialog: Boolean = false,
    val showTextSizeDialog: Boolean = false,
    val showThemeDialog: Boolean = false,
    val showNgKeywordDialog: Boolean = false,
    val showSnackBar: Boolean = false,
    val showTargetContentCloseDialog: Boolean = false,
    val closeTargetContentId: String = "",
)
