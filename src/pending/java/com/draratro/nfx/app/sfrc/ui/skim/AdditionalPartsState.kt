package com.draratro.nfx.app.sfrc.ui.skim

/**
 * Every flag defaults to false and both snackbar lists default to empty. Change the state through
 * copy so that unrelated dialogs keep their values.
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
)
