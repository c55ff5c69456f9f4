/*
 * Pairs a feed name with a post id; AdditionalPartsState keeps lists of these pairs for its
 * snackbars.
 */
package com.draratro.nfx.app.sfrc.ui.skim

data class DeleteInfo(
    val feedName: String,
    val postId: String
)
