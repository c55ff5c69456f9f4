/*
 * Pick the first valid entry of the My Magazine feed-area type or latest type from a section list,
 * falling back to a built-in default entry otherwise.
 */
@file:JvmName("ConfigSectionInfoEntityKt")

package com.draratro.nfx.app.sfrc.database.account.entity

fun List<SectionInfoParam>.getMyMagazineFeedAreaInfo(): SectionInfoParam {
    return this.firstOrNull {
        it.isValidData() && it.sectionType.isMyMagazineFeedAreaType()
    } ?: SectionInfoParam.createDefaultFeedAreaData()
}

fun List<SectionInfoParam>.getMyMagazineLatestInfo(): SectionInfoParam {
    return this.firstOrNull {
        it.isValidData() && it.sectionType.isMyMagazineLatestType()
    } ?: SectionInfoParam.createDefaultLatestData()
}
