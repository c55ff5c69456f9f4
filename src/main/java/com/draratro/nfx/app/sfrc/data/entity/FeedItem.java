/*
 * Declares an empty public class, distinct from the data package's FeedItem.
 */
package com.draratro.nfx.app.sfrc.data.entity;

public class FeedItem {
}
