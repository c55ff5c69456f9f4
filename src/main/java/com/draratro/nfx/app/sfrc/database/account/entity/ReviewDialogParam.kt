/*
 * Immutable per-locale settings for a review dialog: an enable flag plus three integer read
 * counts.
 */
package com.draratro.nfx.app.sfrc.database.account.entity

data class ReviewDialogParam(
        val locale: String,
        val enable: Boolean,
        val readNum: Int,
        val mymagazineReadNum: Int,
        val latestWeekReadNum: Int
)
