/*
 * Converts raw section configuration into typed section entries. Extension functions then pick the
 * My Magazine feed-area and latest sections from those entries, falling back to default entries.
 */
package com.draratro.nfx.app.sfrc.database.account.entityappinfo

import com.draratro.nfx.app.sfrc.common.SectionLayout
import com.draratro.nfx.app.sfrc.common.SectionType

data class AppSectionInfoEntity(
    private val params: List<SectionInfoRawParam>
) : AppInfoValue() {

    // Entries whose section type or layout name is unknown are skipped
    val data: List<SectionInfoParam>
        get() = ArrayList<SectionInfoParam>().apply {
            // The list is rebuilt on each read of data, and nothing is cached.
            for (param in params) {
                val type = SectionType.fromSectionName(param.sectionType) ?: continue
                val layout = SectionLayout.fromLayoutName(param.sectionLayout) ?: continue
                add(SectionInfoParam(param.newsId, param.insertRowIndex, type, layout))
            }
        }
}

/**
 * Returns the first entry that passes isValidData and has the feed-area type. With no match,
 * including an empty list, it builds a default entry.
 */
fun List<SectionInfoParam>.getMyMagazineFeedAreaInfo(): SectionInfoParam {
    return this
        .firstOrNull { it.isValidData() && it.sectionType.isMyMagazineFeedAreaType() }
        ?: SectionInfoParam.createDefaultFeedAreaData()
}

fun List<SectionInfoParam>.getMyMagazineLatestInfo(): SectionInfoParam {
    return this
        .firstOrNull { it.isValidData() && it.sectionType.isMyMagazineLatestType() }
        ?: SectionInfoParam.createDefaultLatestData()
}
