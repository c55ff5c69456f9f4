/*
 * Removes a news feed from My Magazine and then, only if that succeeds, cleans up after it. It
 * deletes the feed's entries from the stored new-post notification list and writes the list back
 * with a fresh timer timestamp. It then resets the custom notifications, rebuilds and redraws the
 * edit list, refreshes the RSS hint and records the edit-tab campaign condition.
 */
package com.draratro.nfx.app.sfrc.ui.edit

import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch

import com.draratro.nfx.app.sfrc.NewsSuitePreferences
import com.draratro.nfx.app.sfrc.campaign.CampaignCondition
import com.draratro.nfx.app.sfrc.common.ResultCode
import com.draratro.nfx.app.sfrc.util.LogUtil
import com.draratro.nfx.app.sfrc.widget.WidgetSettingList
import app.errorlevel.NewsUtils
import notification.NotificationItem

/** Starts the removal of [newsId] in the fragment's lifecycle scope, as the delete confirmation asks. */
fun MyMagazineEditFragment.launchDeleteNews(newsId: String) {
    lifecycleScope.launch { deleteNewsFromMyMagazine(newsId) }
}

internal suspend fun MyMagazineEditFragment.deleteNewsFromMyMagazine(newsId: String) {
    LogUtil.d(itemRepository, "unregister: newsId = $newsId")
    val result = itemRepository.myMagazineManager.unregister(newsId, true)
    // A failed unregister only shows a dialog, and the notification settings are kept.
    if (result != ResultCode.OK) {
        NewsUtils.showErrorMessage(activity, result, 9)
        return
    }

    // The notification list is parsed from its preference string, so the edits below act on this
    // copy until it is saved back.
    val customPostItems = WidgetSettingList(
        userSettings.getStringPref(NewsSuitePreferences.PrefKey.KEY_NEW_POST_NOTIFICATION_ITEM_LIST),
        2
    )
    // Drop the new-post notification entries of the removed news.
    val removeList = mutableListOf<NotificationItem>()
    @Suppress("UNCHECKED_CAST")
    val customItems = customPostItems.items as MutableList<NotificationItem>
    for (item in customItems) {
        if (item.newsId == newsId) {
            removeList.add(item)
        }
    }
    // Matches are gathered first and removed after the loop, because removing from the list while
    // iterating it would throw ConcurrentModificationException.
    customItems.removeAll(removeList)

    val newPostManager = notificationManager
    // The stored value is the JSON of the filtered list, parsed again and serialized once more.
    val savedItems = WidgetSettingList(customPostItems.toJson(), 2)
    LogUtil.d(newPostManager, "saveSettings")
    val settingPreferences = userSettings
    settingPreferences.putStringPref(NewsSuitePreferences.PrefKey.KEY_NEW_POST_NOTIFICATION_ITEM_LIST, savedItems.toJson())
    settingPreferences.putLongPref(NewsSuitePreferences.PrefKey.KEY_NOTIFICATION_TIMER_UPDATE, System.currentTimeMillis())
    newPostManager.resetCustomNotifications()

    // The whole list is rebuilt and redrawn, not just the removed row.
    adapter.items = buildItemList()
    adapter.notifyDataSetChanged()

    updateRssHintVisibility()

    // The campaign conditions are saved only while the fragment is attached to an activity;
    // otherwise this step is skipped.
    activity?.let {
        campaignManager.saveUserCondition(CampaignCondition.EDIT_TAB, it)
        dailyCampaignManager.saveUserCondition(
            CampaignCondition.EDIT_TAB,
            it,
            binding.coordinator
        )
    }
}
