/*
 * Holds white and black lists for tutorial news, both empty by default.
 */
package com.draratro.nfx.app.sfrc.database.account.entityappinfo

data class TutorialGroupNewsData(
    val whiteList: List<String> = listOf(),
    val blackList: List<String> = listOf(),
)
