/*
 * Assigns each kind of scheduled or tapped-notification intent a fixed integer request code,
 * banded by feature, such as the 23000s for daily alarms and the 73000s for custom alarms. Entries
 * in a slotted family also carry a RequestGroup and a CustomSlot, and the rest fall back to
 * NO_GROUP and SLOT_INVALID. The companion object indexes every entry into a two-level table,
 * keyed by slot index and then by group id. The table is built once when the class is first
 * loaded, so callers can find the code for a given slot and group.
 */
package com.draratro.nfx.app.sfrc.common

import android.util.SparseArray

enum class PendingRequestCode(val requestCode:Int, val requestCodeGroup: RequestGroup = RequestGroup.NO_GROUP, val slot:CustomSlot = CustomSlot.SLOT_INVALID) {
    INVALID(-1),

    WIDGET_ALARM_UPDATE(0),
    WIDGET_VIEW(1),

    // App
    APP_UPDATE(10000),
    APP_START(10001),

    // DAILY_NOTIFICATION
    DAILY_ALARM_SLOT_0(23000, RequestGroup.DAILY_ALARM,CustomSlot.SLOT_0),
    DAILY_ALARM_SLOT_1(23001, RequestGroup.DAILY_ALARM,CustomSlot.SLOT_1),
    DAILY_ALARM_SLOT_2(23002, RequestGroup.DAILY_ALARM,CustomSlot.SLOT_2),
    DAILY_ALARM_SLOT_3(23003, RequestGroup.DAILY_ALARM,CustomSlot.SLOT_3),

    // Click Summary
    DAILY_CLICK_E_SUMMARY(24078, RequestGroup.DAILY_CLICK_SUMMARY,CustomSlot.SLOT_0),
    // Click Detail
    DAILY_CLICK_E_MAIN_1(24079, RequestGroup.DAILY_CLICK_MAIN,CustomSlot.SLOT_0),
    DAILY_CLICK_E_MAIN_2(24080, RequestGroup.DAILY_CLICK_MAIN,CustomSlot.SLOT_0),
    DAILY_CLICK_E_MAIN_3(24081, RequestGroup.DAILY_CLICK_MAIN,CustomSlot.SLOT_0),

    // Push
    PUSH(30000),

    // Ranking
    RANKING_ALARM_FIRST(40001),
    RANKING_ALARM_SECOND(40002),

    // Bookmark
	BOOKMARK(50000),

    // CUSTOM NOTIFICATION
    CUSTOM_ALARM_SLOT_0(73000, RequestGroup.CUSTOM_ALARM,CustomSlot.SLOT_0),
    CUSTOM_ALARM_SLOT_1(73001, RequestGroup.CUSTOM_ALARM,CustomSlot.SLOT_1),
    CUSTOM_ALARM_SLOT_2(73002, RequestGroup.CUSTOM_ALARM,CustomSlot.SLOT_2),
    CUSTOM_ALARM_SLOT_3(73003, RequestGroup.CUSTOM_ALARM,CustomSlot.SLOT_3),
    CUSTOM_ALARM_SLOT_4(73004, RequestGroup.CUSTOM_ALARM,CustomSlot.SLOT_4),
    CUSTOM_ALARM_SLOT_5(73005, RequestGroup.CUSTOM_ALARM,CustomSlot.SLOT_5),
    // CAMPAIGN RESULT NOTIFICATION
    CAMPAIGN_RESULT(60000),
    // WEATHER NOTIFICATION
    WEATHER_SLOT_0(80000),
    WEATHER_SLOT_1(80001),
    // NOTIFICATION PERMISSION
    NOTIFICATION_PRE_OPT_IN_DIALOG(90000),
    ;

    companion object {
        // slot index -> (request group id -> code)
        val codesBySlot: SparseArray<SparseArray<PendingRequestCode>> =
            SparseArray<SparseArray<PendingRequestCode>>().apply {
                for (v in PendingRequestCode.values()) {
                    // get with a default hands back a new inner array without storing it, so the
                    // put two lines down is what adds that array to the outer table.
                    val slotInfos: SparseArray<PendingRequestCode> = get(v.slot.index, SparseArray<PendingRequestCode>())
                    // A later entry with the same slot and group replaces an earlier one.
                    // DAILY_CLICK_E_MAIN_1 to _3 share SLOT_0 and DAILY_CLICK_MAIN, so only _3
                    // remains there. The entries with no group and no slot all collapse into one
                    // cell, which ends up holding NOTIFICATION_PRE_OPT_IN_DIALOG, the last one
                    // declared.
                    slotInfos.put(v.requestCodeGroup.id, v)
                    put(v.slot.index, slotInfos)
                }
            }

        /** The same table under the name the notification scheduler uses. */
        val requestCodeTable: SparseArray<SparseArray<PendingRequestCode>>
            get() = codesBySlot
    }
}
