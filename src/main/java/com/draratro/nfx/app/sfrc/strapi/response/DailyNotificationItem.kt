/*
 * Pairs a post with logicType and logicDetail strings; SerializedName keeps their JSON keys fixed
 * if the properties are renamed.
 */
package com.draratro.nfx.app.sfrc.strapi.response

import com.google.gson.annotations.SerializedName

data class DailyNotificationItem(
    val post: UnionPost,
    @SerializedName("logicType") val logicType: String,
    @SerializedName("logicDetail") val logicDetail: String
)
