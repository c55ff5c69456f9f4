/*
 * Declares an empty interface with no methods or constants.
 */
package com.draratro.nfx.app.sfrc.ui.notification;

public interface NotificationCallbacks {
}
