/*
 * Maps the raw string and integer codes on DailyNotificationLogicParam to enums, using INVALID for
 * unknown values, and checks whether a list holds score or sub-category entries.
 */
@file:JvmName("ConfigDailyNotificationLogicEntityKt")

package com.draratro.nfx.app.sfrc.database.account.entity

fun DailyNotificationLogicParam.getLogicType(): LogicType =

    when (logicType) {
        "new" -> LogicType.NEW
        "score" -> LogicType.SCORE
        "sub_category" -> LogicType.SUB_CATEGORY
        "ranking" -> LogicType.RANKING
        else -> LogicType.INVALID
    }

fun DailyNotificationLogicParam.getNotificationType(): NotificationType =

    when (notificationType) {
        // Codes 0 to 3 map in order to morning, daytime, evening and night; for example, 4 or -1
        // becomes INVALID.
        0 -> NotificationType.MORNING
        1 -> NotificationType.DAYTIME
        2 -> NotificationType.EVENING
        3 -> NotificationType.NIGHT
        else -> NotificationType.INVALID
    }

fun List<DailyNotificationLogicParam>.hasScoreLogic(): Boolean =
    any { it.getLogicType() == LogicType.SCORE }

fun List<DailyNotificationLogicParam>.hasSubCategoryLogic(): Boolean =
    any { it.getLogicType() == LogicType.SUB_CATEGORY }
