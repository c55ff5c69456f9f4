package newsitem

import com.draratro.nfx.app.sfrc.activitylog.LogParam
import com.draratro.nfx.app.sfrc.database.account.entity.LogicType

/**
 * A post as a notification carries it: the news it belongs to, the post id, and why it was
 * picked (the logic type and top-news reason the logs and the tap intent report).
 */
open class ItemInfo(
    val newsId: String,
    val postId: String,
    val dailyNotifyLogicType: LogicType = LogicType.INVALID,
    val topNewsReason: LogParam.TopNewsReason? = null,
    val reasonDetail: String = ""
) {
    /** The logic type's name as the logs write it. */
    val logicType: String get() = dailyNotifyLogicType.apiName
}
