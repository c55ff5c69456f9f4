/*
 * Models one post card in the skim list: the post, its read and bookmark state, its layout, and
 * the ranking or notification data used for logging. The display properties (title, text, date
 * label) return plain post fields unless the DebugInfo flags ask for extra debug text built from
 * topNewsExtractInfo and the post's score. extraValue picks the logging value that matches the
 * area type. Equality is narrowed to the fields that change how the card is drawn.
 */
package com.draratro.nfx.app.sfrc.ui.skim

import com.draratro.nfx.app.sfrc.AppComponent2
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.PrefsDebugEnvironment
import com.draratro.nfx.app.sfrc.activitylog.LogParam
import com.draratro.nfx.app.sfrc.database.item.entity.Post
import com.draratro.nfx.app.sfrc.database.item.entity.getRawScore
import com.draratro.nfx.app.sfrc.database.item.entity.getSubCategoryListWithAccuracy
import com.draratro.nfx.app.sfrc.util.AppLogger
import com.draratro.nfx.app.sfrc.util.TextFormatUtils
import app.tls.AppEntryPoint
import app.feed.cache.TopNewsExtractInfo
import dagger.hilt.EntryPoints

data class SkimContent(
    override var index: Int,
    override var rowIndex: Int,
    override var layoutWeight: Int = 2,
    var impression: Boolean = false,
    val post: Post,
    val isRead: Boolean,
    val isBookmark: Boolean?,
    val showVideoIcon: Boolean,
    val layout: SkimContentLayout,
    val layoutParams: AdaptiveLayoutParams = AdaptiveLayoutParams(false),
    val rankingOrder: Int? = null,
    var topNewsExtractInfo: TopNewsExtractInfo? = null,
    val areaType: LogParam.SkimAreaType = LogParam.SkimAreaType.POST,
    val debugInfo: DebugInfo =
        ((EntryPoints.get(NewsSuiteApplication.instance!!, AppEntryPoint::class.java) as AppComponent2)
            .prefsDebugEnvironment.get() as PrefsDebugEnvironment).run {
                /**
                 * This default reads the skim debug settings (create time, update time, index,
                 * top news) each time an item is built without debugInfo. It needs
                 * NewsSuiteApplication.instance set, or the !! throws.
                 */
                DebugInfo(isPublicBetaTest(), getBindFunction(), getReadPostDebug(), getAdvertiserEnabled())
            },
    val logicType: String = "",
    val rankingCategoryId: String = "",
    val mostReadOrder: Int? = null,
    val notificationViewContentType: LogParam.NotificationViewContentType? = null,
) : SkimItem() {

    // The id is fixed at construction from the index and post uid, so index 5 gives "5-" plus the
    // uid, and later index changes do not update it.
    override val id = "$index-${post.uid}"

    // The weight is 10 when top news debug info is shown and 1 otherwise.
    val weight get() = debugInfo.run { if (showTopNewsInfo) 10 else 1 }

    // Only post uid, isRead, isBookmark, layout and rankingOrder are compared. Index, impression,
    // layoutWeight, debugInfo and topNewsExtractInfo are ignored, so the same post at a new
    // position still compares equal.
    override fun equals(other: Any?): Boolean {
        if (other?.javaClass != SkimContent::class.java) return false
        other as SkimContent
        if (post.uid != other.post.uid) return false
        if (isRead != other.isRead) return false
        if (isBookmark != other.isBookmark) return false
        if (layout != other.layout) return false
        if (rankingOrder != other.rankingOrder) return false
        return true
    }

    // This hashes the same five fields that equals compares.
    override fun hashCode(): Int {
        var result = post.uid.hashCode()
        result = 31 * result + isRead.hashCode()
        result = 31 * result + (isBookmark?.hashCode() ?: 0)
        result = 31 * result + layout.hashCode()
        result = 31 * result + (rankingOrder?.hashCode() ?: 0)
        return result
    }

    // With showIndex on, index 4 and title "Rain" give "[4]Rain".
    val displayTitle get() = debugInfo.run { if (showIndex) "[$index]${post.title}" else post.title }
    // This returns the post name unless showTopNewsInfo is set. Otherwise it builds a multi-line
    // debug string from the extract info, the raw score and the subcategory list.
    val displayText: String get() = debugInfo.run {
        if (!showTopNewsInfo) {
            post.name
        }
        else {
            // When the extract info or its filterData is missing, the prefix is empty, priority is
            // 0 and index is -1, so the tag falls through to "-".
            val prefix = topNewsExtractInfo?.subCategoryName ?: ""
            val priorityExtract = topNewsExtractInfo?.filterData?.priority ?: 0
            val indexExtract = topNewsExtractInfo?.filterData?.index ?: -1

            // Tag showing how the post was extracted: by priority, by index (forced insert or not), or neither
            val extractTag = when {
                // Priority wins over index: a priority of 2 gives "P-2" even when an index is also
                // set.
                priorityExtract > 0 -> "P-${priorityExtract}"
                // Any index of 0 or more gives "FI-" when useForceInsert is true and "I-"
                // otherwise, so index 3 without force insert reads "I-3".
                indexExtract > -1 -> {
                    AppLogger.debug(SkimItem::class.java, "topNewsExtractInfo?.filterData?.useForceInsert ${topNewsExtractInfo?.filterData?.useForceInsert}")
                    topNewsExtractInfo?.let {
                        if (it.filterData?.useForceInsert == true) {
                            "FI-${indexExtract}"
                        } else {
                            "I-${indexExtract}"
                        }
                    } ?: "I-${indexExtract}"
                }
                else -> "-"
            }
            // Subcategory ranking is checked before plain subcategory. Both branches build the
            // same text and differ only in the leading label.
            if (topNewsExtractInfo?.filterData?.useSubcategoryRanking == true) {
                val score = this@SkimContent.post.getRawScore()
                val subCategory = this@SkimContent.post.getSubCategoryListWithAccuracy()
                "SubcategoryRanking:[$prefix]\n<$extractTag>score:$score$subCategory\n[${this@SkimContent.post.name}:${this@SkimContent.post.feedId}]"
            } else if (topNewsExtractInfo?.filterData?.useSubcategory == true) {
                val score = this@SkimContent.post.getRawScore()
                val subCategory = this@SkimContent.post.getSubCategoryListWithAccuracy()
                "Subcategory:[$prefix]\n<$extractTag>score:$score$subCategory\n[${this@SkimContent.post.name}:${this@SkimContent.post.feedId}]"
            } else {
                // The detail is non-null only when dailyNotificationLogicDetail is present and not
                // empty. In that case it replaces the whole NonSubcategory text.
                val detail = topNewsExtractInfo?.let { extractInfo ->
                    extractInfo.dailyNotificationLogicDetail?.let {
                        if (it.isNotEmpty()) {
                            "${this@SkimContent.post.getRawScore()} score:${topNewsExtractInfo?.dailyNotificationLogicDetail}"
                        } else {
                            null
                        }
                    }
                }
                if (detail != null) {
                    detail
                } else {
                    val score = this@SkimContent.post.getRawScore()
                    val subCategory = this@SkimContent.post.getSubCategoryListWithAccuracy()
                    "NonSubcategory:[$prefix]\n<$extractTag>score:$score$subCategory\n[${this@SkimContent.post.name}:${this@SkimContent.post.feedId}]"
                }
            }
        }
    }

    // The ranking view gives rankingOrder as text, which reads "null" when it is absent. The
    // many-read view joins the category id and order, so "10" and 3 give "10,3".
    val extraValue get() = when (areaType) {
        LogParam.SkimAreaType.NOTIFICATION_VIEW_DAILY -> logicType
        LogParam.SkimAreaType.NOTIFICATION_VIEW_RANKING -> rankingOrder.toString()
        LogParam.SkimAreaType.NOTIFICATION_VIEW_MANY_READ -> "$rankingCategoryId,$mostReadOrder"
        else -> ""
    }

    // The debug create and update labels take priority over the push view's post date. Every other
    // area with the debug flags off gets an empty label.
    val dateLabel: String
        get() = post.run {
            debugInfo.run {
                when {
                    showCreateTime && showUpdateTime -> "CT:${TextFormatUtils.formatRelativeDate(created)} UT:${TextFormatUtils.formatElapsedSeconds(updated)}"
                    showCreateTime -> "CT:${TextFormatUtils.formatRelativeDate(created)}"
                    showUpdateTime -> "UT:${TextFormatUtils.formatElapsedSeconds(updated)}"
                    areaType == LogParam.SkimAreaType.NOTIFICATION_VIEW_PUSH -> date
                    else -> ""
                }
            }
        }
}
