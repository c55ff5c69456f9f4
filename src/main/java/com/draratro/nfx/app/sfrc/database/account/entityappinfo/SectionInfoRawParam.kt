/*
 * Mirrors SectionInfoParam, but keeps sectionType and sectionLayout as unparsed strings.
 */
package com.draratro.nfx.app.sfrc.database.account.entityappinfo

data class SectionInfoRawParam(var newsId: String, var insertRowIndex: Int, var sectionType: String, var sectionLayout: String)
