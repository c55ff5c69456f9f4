/*
 * Holds a news id with its locale, profile group and an on/off flag.
 */
package com.draratro.nfx.app.sfrc.database.account.entity

data class TutorialNewsParam(
    val locale: String,
    val profileGroup: String,
    val newsId: String,
    val enable: Boolean
)
