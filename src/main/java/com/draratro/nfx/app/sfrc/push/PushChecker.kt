package com.draratro.nfx.app.sfrc.push

import com.draratro.nfx.app.sfrc.activitylog.LogParam.RejectPushReason
import com.draratro.nfx.app.sfrc.notification.NotificationChannelManager
import com.draratro.nfx.app.sfrc.repository.account.AccountState
import com.draratro.nfx.app.sfrc.repository.item.ItemRepository
import com.draratro.nfx.app.sfrc.util.TextFormatUtils
import javax.inject.Inject
import org.json.JSONObject

/**
 * What PushService checks a message against (the setup state, the push channel, the visible
 * tabs), and the reason of the last rejection, which its log reads.
 */
class PushChecker @Inject constructor(
    val accountState: AccountState,
    val channelManager: NotificationChannelManager,
    val itemRepository: ItemRepository
) {
    var rejectReason: RejectPushReason? = null
}

/** Puts [value] under [key], dropping it when JSON refuses it. */
fun JSONObject.putJsonQuietly(key: String, value: Any?) = TextFormatUtils.putJsonQuietly(this, key, value)
