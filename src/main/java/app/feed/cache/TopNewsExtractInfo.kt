/*
 * Records why a post was chosen as top news, together with its sort parameters and sub-category.
 * getDetailLog passes the sub-category id and name to the sort parameters, which build the log
 * text.
 */
package app.feed.cache

import com.draratro.nfx.app.sfrc.activitylog.LogParam.TopNewsReason
import com.draratro.nfx.app.sfrc.database.account.entity.TopNewsSortParam

data class TopNewsExtractInfo(
        val postId: String,
        val reason: TopNewsReason,
        val filterData: TopNewsSortParam,
        val subCategoryId: String,
        val subCategoryName: String,
        val dailyNotificationLogicDetail: String) {

    fun getDetailLog(): String {
        return filterData.getDetailLogString(subCategoryId, subCategoryName)
    }

    fun isValid(): Boolean = postId != null &&
            reason != null &&
            filterData != null &&
            subCategoryId != null &&
            subCategoryName != null &&
            dailyNotificationLogicDetail != null
}
