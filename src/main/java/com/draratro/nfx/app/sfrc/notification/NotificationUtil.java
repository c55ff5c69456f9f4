/*
 * Declares an empty final class with no fields or methods, so it holds no state and offers nothing
 * to call.
 */
package com.draratro.nfx.app.sfrc.notification;

public final class NotificationUtil {
}
