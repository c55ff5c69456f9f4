/*
 * One most-read menu entry: news id, title, optional icon, position.
 */
package com.draratro.nfx.app.sfrc.ui.menu

data class MostReadItem(val newsId: String, val title: String, val iconUrl: String?, val index: Int)
