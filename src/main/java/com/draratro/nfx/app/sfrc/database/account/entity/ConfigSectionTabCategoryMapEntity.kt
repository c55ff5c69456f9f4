/*
 * Config value that only carries the section-tab category parameter list.
 */
package com.draratro.nfx.app.sfrc.database.account.entity

data class ConfigSectionTabCategoryMapEntity(val params: List<SectionTabCategoryParam>) : ConfigInfoValue()
