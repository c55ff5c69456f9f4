/*
 * An empty public class with no fields or methods.
 */
package com.draratro.nfx.app.sfrc.item.entity;

public class InsertedItemEntity {
}
