/*
 * Holds the read screen's UI flags as one immutable value. It records which dialogs and whether
 * the snack bar are shown, the app item being shared, and the content id a close dialog targets.
 * The companion gives Java callers a copy that takes each field either from an existing state or
 * from an argument.
 */
package com.draratro.nfx.app.sfrc.ui.read

import com.draratro.nfx.app.sfrc.ui.share.ShareAppItem

/**
 * Every field has a default, so ReadComposeState() is the state with everything hidden, no share
 * item and an empty target id.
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
) {
    companion object {
        /**
         * copy in the defaults-mask form the Java callers use: a set bit i keeps field i of [s]. They pass
         * no value for showTargetContentCloseDialog, which becomes false where bit 7 is clear.
         */
        @JvmStatic
        fun `copy$default`(
            s: ReadComposeState, shareAppData: ShareAppItem?, bookmarkLimit: Boolean, shareList: Boolean, textSize: Boolean,
            theme: Boolean, ngKeyword: Boolean, snackBar: Boolean, closeId: String?, mask: Int,
        ) = ReadComposeState(
            if (mask and 1 != 0) s.shareAppData else shareAppData,
            if (mask and 2 != 0) s.showBookmarkLimitDialog else bookmarkLimit,
            if (mask and 4 != 0) s.showShareListDialog else shareList,
            if (mask and 8 != 0) s.showTextSizeDialog else textSize,
            if (mask and 16 != 0) s.showThemeDialog else theme,
            if (mask and 32 != 0) s.showNgKeywordDialog else ngKeyword,
            if (mask and 64 != 0) s.showSnackBar else snackBar,
            mask and 128 != 0 && s.showTargetContentCloseDialog,
            if (mask and 256 != 0) s.closeTargetContentId else closeId.orEmpty(),
        )
    }
}
