package com.draratro.nfx.app.sfrc.ui.edit

/**
 * One editable row; only visible can change after construction.
 */
data class CategoryEditItem (
    val id: String,
    val title: String,
    var visible: Boolean,
    val movable: Boolean,
    val hideable: Boolean
)
