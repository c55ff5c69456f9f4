/*
 * A menu row: type picks its layout and log id, and id is matched against adapter positions.
 */
package com.draratro.nfx.app.sfrc.ui.menu

class MenuItem2(
    val type: MenuItemType,
    val id: Int)
