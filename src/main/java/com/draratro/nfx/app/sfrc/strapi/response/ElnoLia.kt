/*
 * Holds one immutable record of values, mostly strings, with no behavior beyond what a Kotlin data
 * class generates. Every property has a default, so a record can be built with no arguments, and
 * any unset value reads as an empty string or false.
 */
package com.draratro.nfx.app.sfrc.strapi.response

/**
 * Only enabled is typed, so readers must parse version bounds, counts, flags and the timestamp
 * themselves and treat an empty string as unset. Generated equals, hashCode and copy cover all
 * properties, so records with identical values compare equal.
 */
data class ElnoLia(
    val popupId: String = "",
    val description: String = "",
    val enabled: Boolean = false,
    val minOsVersion: String = "",
    val maxOsVersion: String = "",
    val minClientVersion: String = "",
    val maxClientVersion: String = "",
    val vendors: String = "",
    val subcategories: String = "",
    val weeklyLaunchNum: String = "",
    val weeklyReadNum: String = "",
    val subscribeFeedNum: String = "",
    val subscribeKeywordNum: String = "",
    val appWidgetNum: String = "",
    val weatherLocationCustomized: String = "",
    val notificationChannelEnable: String = "",
    val pushNotificationChannelEnable: String = "",
    val dailyNotificationChannelEnable: String = "",
    val weatherNotificationChannelEnable: String = "",
    val pushNotificationSettingEnable: String = "",
    val dailyNotificationSettingEnable: String = "",
    val weatherNotificationSettingEnable: String = "",
    val displayTiming: String = "",
    val displayPriority: String = "",
    val displayFrequency: String = "",
    val displayExpirationTimestamp: String = "",
    val popupType: String = "",
    val dialogTitle: String = "",
    val dialogMessage: String = "",
    val dialogImageUrl: String = "",
    val dialogPositive: String = "",
    val dialogNegative: String = "",
    val dialogNeutral: String = "",
    val dialogPositiveAction: String = "",
    val dialogNeutralAction: String = "",
    val coachmarkMessage: String = "",
    val coachmarkStyle: String = "",
    val coachmarkImageUrl: String = "",
    val coachmarkPosition: String = "",
    val reservedDialogType: String = ""
)
