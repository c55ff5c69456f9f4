/*
 * Request body that reports a user's profile, device details, subscription counts, and
 * notification channel and setting flags in one object.
 */
package com.draratro.nfx.app.sfrc.strapi.body

/**
 * No property has a default or is nullable, so every value must be supplied on construction.
 */
data class UserInfoBody(
    val cid: String,

    val ageId: String,

    val genderId: String,

    val jwaLocationCode1: String,

    val jwaLocationName1: String,

    val jwaLocationCode2: String,

    val jwaLocationName2: String,

    val vendor: String,

    val osVersion: String,

    val clientVersion: String,

    val clusterId: String,

    val subcategoryIds: List<String>,

    val subscribeFeedNum: Int,

    val subscribeKeywordNum: Int,

    val appWidgetNum: Int,

    val notificationChannelEnable: Boolean,

    val pushChannelEnable: Boolean,

    val dailyChannelEnable: Boolean,

    val weatherChannelEnable: Boolean,

    val pushNotificationSetting: Boolean,

    val dailyNotificationSetting: Boolean,

    val weatherNotificationSetting: Boolean
)
