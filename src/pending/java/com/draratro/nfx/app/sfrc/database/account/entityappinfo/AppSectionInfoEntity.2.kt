package com.draratro.nfx.app.sfrc.database.account.entityappinfo

/**
 * The first valid feed-area entry wins; with no match, default feed-area data is returned, never
 * null.
 */
fun List<SectionInfoParam>.getMyMagazineFeedAreaInfo(): SectionInfoParam {
    return this
        .firstOrNull { it.isValidData && it.sectionType.isMyMagazineFeedAreaType }
        ?: SectionInfoParam.createDefaultFeedAreaData()
}

/**
 * Same rule for the latest section, falling back to default latest data.
 */
fun List<SectionInfoParam>.getMyMagazineLatestInfo(): SectionInfoParam {
    return this
        .firstOrNull { it.isValidData && it.sectionType.isMyMagazineLatestType }
        ?: SectionInfoParam.createDefaultLatestData()
}
