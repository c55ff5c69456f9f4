/*
 * An empty class, with no fields or methods and no state.
 */
package com.draratro.nfx.app.sfrc.common;

public class NotificationSchedule {
}
