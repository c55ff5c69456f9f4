/*
 * Wraps a list of section tab category parameters as one app info value.
 */
package com.draratro.nfx.app.sfrc.database.account.entityappinfo

public data class AppSectionTabCategoryMapEntity(
    val params: List<SectionTabCategoryParam>
): AppInfoValue()
