/*
 * Turns raw popup records into entities: isValid screens each ElnoLia, toEntities keeps only the
 * records that pass, and toEntity copies their fields. The fromValue helper resolves the stored
 * strings to enum entries, and toEntity parses the numeric strings. An unknown enum string becomes
 * that enum's INVALID entry and an unparsable number becomes -1, so toEntity never rejects
 * anything itself. Rejection happens only in isValid, which is why toEntities filters before it
 * maps.
 */
package com.draratro.nfx.app.sfrc.strapi.response

import elnolia.ElnoLiaEntity

data class ElnoLiaResponse(
    val popup: List<ElnoLia>
)


// Returns the entry whose value matches, or invalidValue when none does
inline fun <V> fromValue(value: String, values: () -> Array<V>, invalidValue: V): V
        where V : Enum<V>, V : EnumWithValue =
    values().firstOrNull { it.value == value } ?: invalidValue

/**
 * A record passes only if its popupId is not blank and it is enabled. Its display timing must also
 * be known and its priority must parse to a non-negative integer. The fields its popup type needs
 * must be set as well. The style, position and reserved type are resolved up front, but only the
 * branch for the record's own type reads them.
 */
internal fun ElnoLia.isValid(): Boolean {
    if (popupId.isBlank())
        return false
    if (!enabled)
        return false
    val displayTiming = fromValue(displayTiming, { ElnoLiaDisplayTiming.values() }, ElnoLiaDisplayTiming.INVALID)
    val popupType = fromValue(popupType, { ElnoLiaType.values() }, ElnoLiaType.INVALID)
    val coachmarkStyle = fromValue(coachmarkStyle, { CoachmarkStyle.values() }, CoachmarkStyle.INVALID)
    val coachmarkPosition = fromValue(coachmarkPosition, { CoachmarkPosition.values() }, CoachmarkPosition.INVALID)
    val reservedDialogType = fromValue(reservedDialogType, { ReservedDialogType.values() }, ReservedDialogType.INVALID)
    // A priority of "abc" becomes -1 and "-3" stays -3, so both fail the check below, while "0"
    // passes.
    val displayPriority = displayPriority.toIntOrNull() ?: -1
    if (displayTiming == ElnoLiaDisplayTiming.INVALID || displayPriority < 0)
        return false
    // This when is exhaustive over ElnoLiaType, so adding an entry forces a new branch here.
    return when (popupType) {
        // The title, the positive label and the positive action are required. A neutral button is
        // optional, but once its label is set it needs an action too: a neutral label of "Later"
        // with a blank action fails.
        ElnoLiaType.DIALOG -> {
            dialogTitle.isNotBlank() &&
                    dialogPositive.isNotBlank() &&
                    dialogPositiveAction.isNotBlank() &&
                    (dialogNeutral.isBlank() || dialogNeutralAction.isNotBlank())
        }
        ElnoLiaType.COACH_MARK -> {
            coachmarkMessage.isNotBlank() &&
                    coachmarkStyle != CoachmarkStyle.INVALID &&
                    coachmarkPosition != CoachmarkPosition.INVALID
        }
        // Only a known reserved type is required here, and no text fields are checked.
        ElnoLiaType.RESERVED_DIALOG -> {
            reservedDialogType != ReservedDialogType.INVALID
        }
        // Any popupType string that matches no entry lands here, so the record is rejected.
        ElnoLiaType.INVALID -> {
            false
        }
    }
}

/**
 * Filtering first means toEntity only receives records that passed isValid, and an empty input
 * gives an empty list.
 */
internal fun List<ElnoLia>.toEntities(): List<ElnoLiaEntity> {
    return this.filter { it.isValid() }.map { it.toEntity() }
}

/**
 * The count fields fall back to -1 when their text does not parse: weeklyLaunchNum "ten" gives -1.
 * The expiration timestamp is parsed as a Long and uses the same -1 fallback.
 */
internal fun ElnoLia.toEntity(): ElnoLiaEntity {
    return ElnoLiaEntity(
            popupId = popupId,
            description = description,
            enabled = enabled,
            minOsVersion = minOsVersion,
            maxOsVersion = maxOsVersion,
            minClientVersion = minClientVersion,
            maxClientVersion = maxClientVersion,
            vendors = vendors,
            subcategories = subcategories,
            weeklyLaunchNum = weeklyLaunchNum.toIntOrNull() ?: -1,
            weeklyReadNum = weeklyReadNum.toIntOrNull() ?: -1,
            subscribeFeedNum = subscribeFeedNum.toIntOrNull() ?: -1,
            subscribeKeywordNum = subscribeKeywordNum.toIntOrNull() ?: -1,
            appWidgetNum = appWidgetNum.toIntOrNull() ?: -1,
            weatherLocationCustomized = weatherLocationCustomized,
            notificationChannelEnable = notificationChannelEnable,
            pushNotificationChannelEnable = pushNotificationChannelEnable,
            dailyNotificationChannelEnable = dailyNotificationChannelEnable,
            weatherNotificationChannelEnable = weatherNotificationChannelEnable,
            pushNotificationSettingEnable = pushNotificationSettingEnable,
            dailyNotificationSettingEnable = dailyNotificationSettingEnable,
            weatherNotificationSettingEnable = weatherNotificationSettingEnable,
            displayTiming = fromValue(displayTiming, { ElnoLiaDisplayTiming.values() }, ElnoLiaDisplayTiming.INVALID),
            displayPriority = displayPriority.toIntOrNull() ?: -1,
            displayFrequency = displayFrequency.toIntOrNull() ?: -1,
            displayExpirationTimestamp = displayExpirationTimestamp.toLongOrNull() ?: -1L,
            popupType = fromValue(popupType, { ElnoLiaType.values() }, ElnoLiaType.INVALID),
            dialogTitle = dialogTitle,
            dialogMessage = dialogMessage,
            dialogImageUrl = dialogImageUrl,
            dialogPositive = dialogPositive,
            dialogNegative = dialogNegative,
            dialogNeutral = dialogNeutral,
            dialogPositiveAction = dialogPositiveAction,
            dialogNeutralAction = dialogNeutralAction,
            coachmarkMessage = coachmarkMessage,
            coachmarkStyle = fromValue(coachmarkStyle, { CoachmarkStyle.values() }, CoachmarkStyle.INVALID),
            coachmarkImageUrl = coachmarkImageUrl,
            coachmarkPosition = fromValue(coachmarkPosition, { CoachmarkPosition.values() }, CoachmarkPosition.INVALID),
            reservedDialogType = fromValue(reservedDialogType, { ReservedDialogType.values() }, ReservedDialogType.INVALID)
    )
}
