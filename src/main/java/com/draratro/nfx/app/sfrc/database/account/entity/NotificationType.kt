/*
 * Time-of-day notification slots with numeric ids, where INVALID uses -1.
 */
package com.draratro.nfx.app.sfrc.database.account.entity

enum class NotificationType(val id: Int) {
    INVALID(-1),
    MORNING(0),
    DAYTIME(1),
    EVENING(2),
    NIGHT(3)

}
