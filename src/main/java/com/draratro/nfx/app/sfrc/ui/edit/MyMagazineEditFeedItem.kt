/*
 * Immutable row data for the My Magazine editor; equality compares all six fields.
 */
package com.draratro.nfx.app.sfrc.ui.edit

data class MyMagazineEditFeedItem(
    val feedId: String,
    val title: String,
    val iconUrl: String,
    val movable: Boolean,
    val deletable: Boolean,
    val editable: Boolean,
)
