package com.draratro.nfx.app.sfrc.notification

import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.common.NotificationJobInfo
import com.draratro.nfx.app.sfrc.repository.item.ItemRepository
import app.tls.AppEntryPoint
import dagger.hilt.EntryPoints

/**
 * What a notification job shows, for the screens that list notifications: its content type and
 * title strings, read from NotificationJobUtils.
 */
object NotificationInfoHelper {
    enum class NotificationContentType { INVALID, DAILY, RANKING, PUSH, CUSTOM }

    val itemRepository: ItemRepository
        get() = EntryPoints.get(NewsSuiteApplication.instance!!, AppEntryPoint::class.java).getItemRepository()

    fun getContentType(job: NotificationJobInfo): NotificationContentType = NotificationJobUtils.getContentType(job)

    fun getDailyTitleResId(job: NotificationJobInfo): Int = NotificationJobUtils.getTitleResId(job)

    fun getRankingTitleResId(job: NotificationJobInfo): Int = NotificationJobUtils.getSummaryResId(job)
}
