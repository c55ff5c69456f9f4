/*
 * Immutable Int settings split into high, middle and low tiers.
 */
package com.draratro.nfx.app.sfrc.database.account.entity

/**
 * Being a data class, equality compares all eight fields by value.
 */
data class SectionSubCategoryParam (
    val thresholdPostNum :Int
    ,val highPostNum    :Int
    ,val middlePostNum  :Int
    ,val lowPostNum     :Int
    ,val highSubCategoryWeight      :Int
    ,val middleSubCategoryWeight    :Int
    ,val lowSubCategoryWeight       :Int
    ,val subCategoryNum         :Int
)
