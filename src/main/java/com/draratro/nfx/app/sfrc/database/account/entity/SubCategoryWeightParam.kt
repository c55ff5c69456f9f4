/*
 * Immutable pairing of a sub-category id with a Float weight.
 */
package com.draratro.nfx.app.sfrc.database.account.entity

data class SubCategoryWeightParam (
    val subCategoryId   : String
    ,val weight :Float
)
