/*
 * Four codes mapped to the int values 0 to 3. The empty companion lets extension functions attach
 * to the enum.
 */
package com.draratro.nfx.app.sfrc.common

enum class NotificationLockScreenCode(val value: Int) {
    UNKNOWN(0),
    PUBLIC(1),
    PRIVATE(2),
    SECRET(3);

    companion object
}
