/*
 * Declares an empty final class with no fields or methods.
 */
package com.draratro.nfx.app.sfrc.ui.notification;

public final class NotificationHelper {
}
