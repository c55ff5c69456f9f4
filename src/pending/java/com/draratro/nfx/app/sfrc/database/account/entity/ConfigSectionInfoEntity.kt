package com.draratro.nfx.app.sfrc.database.account.entity

import com.draratro.nfx.app.sfrc.common.SectionLayout
import com.draratro.nfx.app.sfrc.common.SectionType

data class ConfigSectionInfoEntity(private var params: List<SectionInfoRawParam>) : ConfigInfoValue() {
    fun getData(): List<SectionInfoParam> {
        val result = mutableListOf<SectionInfoParam>()
        for (param in params) {
            // An entry is dropped when fromString does not recognize its type or layout string.
            // The kept entries stay in their original order.
            val sectionType = SectionType.fromSectionName(param.sectionType) ?: continue
            val sectionLayout = SectionLayout.fromLayoutName(param.sectionLayout) ?: continue
            val data = SectionInfoParam(param.newsId, param.insertRowIndex, sectionType, sectionLayout)
            result.add(data)
        }
        return result
    }
}
