/*
 * Extra read details; each numeric field defaults to -1 when omitted.
 */
package com.draratro.nfx.app.sfrc.strapi.body

data class UserReadInfoOption(
    val score: Int = -1,
    val sortIndex: Int = -1,
    val sortInfo: String = "",
    val notificationIndex: Int = -1,
    val depth: Int = -1
)
