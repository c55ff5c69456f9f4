package com.draratro.nfx.app.sfrc.ui.compose.screen

import com.draratro.nfx.app.sfrc.theme.FontSize

/**
 * Wraps a title, a summary and a font size as a value type, with the title and summary nullable.
 * Equality returns early on identity and then compares all three fields. The hash adds the title
 * hash to a constant seed and multiplies by 31, does the same with the summary hash, then adds the
 * font size hash. toString reports a fixed id next to the three fields.
 */
class InfoRowPreference(val title: String?, val summary: String?, val fontSize: FontSize) : ComposeScreenBase() {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is InfoRowPreference) {
            return false
        }
        if (title != other.title) {
            return false
        }
        if (summary != other.summary) {
            return false
        }
        return fontSize == other.fontSize
    }

    override fun hashCode(): Int {
        // The constant seed stands for the fixed id "about_app_version".
        val titleHash = (-1803141640 + (title?.hashCode() ?: 0)) * 31
        val summaryHash = (titleHash + (summary?.hashCode() ?: 0)) * 31
        return fontSize.hashCode() + summaryHash
    }

    override fun toString(): String =
        "InfoRowPreference(id=about_app_version, title=$title, summary=$summary, fontSize=$fontSize)"
}
