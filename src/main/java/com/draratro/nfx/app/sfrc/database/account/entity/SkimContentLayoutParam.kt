/*
 * Immutable pairing of a string news id with an Int template id.
 */
package com.draratro.nfx.app.sfrc.database.account.entity

data class SkimContentLayoutParam (
    val newsId  : String
    ,val templateId   : Int
)
