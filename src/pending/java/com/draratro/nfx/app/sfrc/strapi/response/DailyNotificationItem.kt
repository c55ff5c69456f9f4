package com.draratro.nfx.app.sfrc.strapi.response

import H4.c_2

/**
 * logicType and logicDetail carry explicit c_2 names, but post has none.
 */
data class DailyNotificationItem(
    val post: UnionPost,
    @c_2("logicType") val logicType: String,
    @c_2("logicDetail") val logicDetail: String
)
