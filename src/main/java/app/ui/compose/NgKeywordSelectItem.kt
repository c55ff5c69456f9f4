/*
 * One row of the NG keyword check list and its checked flag.
 */
package app.ui.compose

internal data class NgKeywordSelectItem(val keyword: String, val checked: Boolean)
