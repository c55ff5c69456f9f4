/*
 * Mirrors SectionSubCategoryParam field for field, with keyword weights and count in place of
 * sub-category ones.
 */
package com.draratro.nfx.app.sfrc.database.account.entity

data class TopNewsKeywordParam (
    val thresholdPostNum :Int
    ,val highPostNum    :Int
    ,val middlePostNum  :Int
    ,val lowPostNum     :Int
    ,val highKeywordWeight      :Int
    ,val middleKeywordWeight    :Int
    ,val lowKeywordWeight       :Int
    ,val keywordNum     :Int
)
