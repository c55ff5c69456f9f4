/*
 * Holds a white list and a black list of strings, both empty by default.
 */
package com.draratro.nfx.app.sfrc.database.account.entity

data class TutorialGroupNewsData(
        val whiteList: List<String> = listOf<String>(),
        val blackList: List<String> = listOf<String>())
