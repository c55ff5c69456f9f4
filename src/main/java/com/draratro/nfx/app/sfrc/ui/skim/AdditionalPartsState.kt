/*
 * Holds the skim screen's dialog, snackbar and context-menu flags as one immutable value. Every
 * field has a default, so a plain AdditionalPartsState() has each Boolean false, both snackbar
 * lists empty and a default ContextMenuInfo. Changes are made by building copies, either through
 * the data class copy or through the mask-driven static builder in the companion that Java code
 * can call.
 */
package com.draratro.nfx.app.sfrc.ui.skim

/**
 * As a data class, its equality and hashCode cover all thirteen fields, so two states holding
 * equal lists and equal menu info compare equal.
 */
data class AdditionalPartsState(
    val showDeleteAllDialog: Boolean = false,
    val showDeletePostsDialog: Boolean = false,
    val showExpiredPostsDialog: Boolean = false,
    val showProgressDialog: Boolean = false,
    val showCampaignResultBannerCloseDialog: Boolean = false,
    val showDailyCampaignResultBannerCloseDialog: Boolean = false,
    val showTargetContentCloseDialog: Boolean = false,
    val showRssRegisterLimitDialog: Boolean = false,
    val showBookmarkLimitDialog: String = "",
    val deletedPostSnackBar: List<DeleteInfo> = listOf(),
    val expiredPostSnackBar: List<DeleteInfo> = listOf(),
    val contextMenuInfo: ContextMenuInfo = ContextMenuInfo(),
    val closeTargetContentId: String = "",
) {
    /**
     * Example: mask 8191 has all thirteen bits set and rebuilds s unchanged, while mask 8183
     * clears only the 8 bit, so the result is s with showProgressDialog taken from progress. For a
     * clear bit, a null String or list argument becomes empty and a null contextMenu becomes
     * ContextMenuInfo().
     */
    companion object {
        /**
         * copy in the defaults-mask form the Java callbacks call: a set bit i keeps field i of [s],
         * a clear bit takes the value passed for it.
         */
        @JvmStatic
        fun `copy$default`(
            s: AdditionalPartsState, deleteAll: Boolean, deletePosts: Boolean, expiredPosts: Boolean, progress: Boolean,
            campaignClose: Boolean, dailyCampaignClose: Boolean, targetContentClose: Boolean, rssLimit: Boolean,
            bookmarkLimit: String?, deletedSnackBar: List<DeleteInfo>?, expiredSnackBar: List<DeleteInfo>?,
            contextMenu: ContextMenuInfo?, closeId: String?, mask: Int,
        ) = AdditionalPartsState(
            if (mask and 1 != 0) s.showDeleteAllDialog else deleteAll,
            if (mask and 2 != 0) s.showDeletePostsDialog else deletePosts,
            if (mask and 4 != 0) s.showExpiredPostsDialog else expiredPosts,
            if (mask and 8 != 0) s.showProgressDialog else progress,
            if (mask and 16 != 0) s.showCampaignResultBannerCloseDialog else campaignClose,
            if (mask and 32 != 0) s.showDailyCampaignResultBannerCloseDialog else dailyCampaignClose,
            if (mask and 64 != 0) s.showTargetContentCloseDialog else targetContentClose,
            if (mask and 128 != 0) s.showRssRegisterLimitDialog else rssLimit,
            if (mask and 256 != 0) s.showBookmarkLimitDialog else bookmarkLimit.orEmpty(),
            if (mask and 512 != 0) s.deletedPostSnackBar else deletedSnackBar.orEmpty(),
            if (mask and 1024 != 0) s.expiredPostSnackBar else expiredSnackBar.orEmpty(),
            if (mask and 2048 != 0) s.contextMenuInfo else contextMenu ?: ContextMenuInfo(),
            if (mask and 4096 != 0) s.closeTargetContentId else closeId.orEmpty(),
        )
    }
}
