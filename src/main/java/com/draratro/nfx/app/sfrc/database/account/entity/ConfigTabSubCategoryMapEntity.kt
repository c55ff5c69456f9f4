/*
 * Wraps the list of tab-to-subcategory entries as a config value.
 */
package com.draratro.nfx.app.sfrc.database.account.entity

internal data class ConfigTabSubCategoryMapEntity(val params: List<TabSubCategoryParam>) : ConfigInfoValue()
