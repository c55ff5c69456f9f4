/*
 * Pairs a tutorial news ID with a locale, a profile group and an enable flag.
 */
package com.draratro.nfx.app.sfrc.database.account.entityappinfo

public data class TutorialNewsParam(
    val locale: String,
    val profileGroup: String,
    val newsId: String,
    val enable: Boolean
)
