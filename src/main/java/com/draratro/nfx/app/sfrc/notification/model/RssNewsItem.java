/*
 * Declares RssNewsItem, a public class with no fields or methods.
 */
package com.draratro.nfx.app.sfrc.notification.model;

public class RssNewsItem {
}
