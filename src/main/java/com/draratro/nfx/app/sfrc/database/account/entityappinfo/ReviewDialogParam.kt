/*
 * Immutable value holder for a locale, an enable flag and three read counts.
 */
package com.draratro.nfx.app.sfrc.database.account.entityappinfo

data class ReviewDialogParam(val locale: String, val enable: Boolean,
                             val readNum: Int, val mymagazineReadNum: Int, val latestWeekReadNum: Int)
