/*
 * Declares NotificationItem, a public class with no fields or methods.
 */
package com.draratro.nfx.app.sfrc.notification.entity;

public class NotificationItem {
}
