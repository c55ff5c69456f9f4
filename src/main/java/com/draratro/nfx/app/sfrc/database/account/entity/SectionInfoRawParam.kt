/*
 * Holds a section placement with its type and layout as plain strings, not enums.
 */
package com.draratro.nfx.app.sfrc.database.account.entity

data class SectionInfoRawParam(
        var newsId: String,
        var insertRowIndex: Int,
        var sectionType: String,
        var sectionLayout: String)
