/*
 * Holds a post together with its logic type and logic detail text for a daily notification.
 */
package com.draratro.nfx.app.sfrc.repository.item

import com.draratro.nfx.app.sfrc.database.account.entity.LogicType
import com.draratro.nfx.app.sfrc.database.item.entity.Post

data class DailyNotificationPostDetail(
    val post: Post,
    val logicType:LogicType,
    val logicDetail:String
)
