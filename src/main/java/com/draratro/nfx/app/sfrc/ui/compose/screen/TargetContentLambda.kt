/*
 * Reacts to a target content shown on the read screen, using the mode fixed at construction. Modes
 * 0 and 1 gather the same context: the current post id, the stored user cluster id and up to two
 * subcategory keys. They then send a show log or a hidden log and mark the content as shown in
 * targetContentMap. Any other mode only changes the UI state. Every mode does nothing when the
 * view model is null.
 */
package com.draratro.nfx.app.sfrc.ui.compose.screen

import com.draratro.nfx.app.sfrc.NewsSuitePreferences
import com.draratro.nfx.app.sfrc.activitylog.LogParam.TargetContentHiddenReason
import com.draratro.nfx.app.sfrc.common.AppInfoFloat
import com.draratro.nfx.app.sfrc.database.item.entity.getSubCategoryMap
import com.draratro.nfx.app.sfrc.ui.read.ReadTargetContent
import com.draratro.nfx.app.sfrc.ui.read.ReadViewModel

// Mode 0 logs that a target content was shown, mode 1 that it was hidden; other modes dismiss it from the read screen state
class TargetContentLambda(
    val readViewModel: ReadViewModel?,
    val contentItem: ReadTargetContent,
    val mode: Int
) : Function1<Any?, kotlin.Unit> {
    override fun invoke(param: Any?) {
        when (mode) {
            0 -> readViewModel?.let { vm ->
                val item = contentItem
                val currentPost = vm.postLiveData.value
                val subCategories = currentPost?.let {
                    // Subcategory keys come from the current post, filtered by the configured
                    // minimum accuracy. Only the first two in the map's iteration order are kept.
                    // A missing post or map gives an empty list, which joins to an empty string.
                    val subCategoryMap = it.getSubCategoryMap(vm.appInfoManager.getFloat(AppInfoFloat.READ_SUB_CATEGORY_MIN_ACCURACY_V20))
                    subCategoryMap?.keys?.toList()?.take(2) ?: emptyList()
                } ?: emptyList()
                val contentId = item.contentId
                // If no post is loaded, the logged post id is an empty string.
                val postId = vm.postLiveData.value?.uid ?: ""
                val clusterId = vm.sharedPref.getStringPref(NewsSuitePreferences.PrefKey.KEY_USER_CLUSTER_ID)
                val subCategoriesStr = subCategories.joinToString(",")
                vm.logClient.logShowTargetContent(contentId, "read", 0, postId, clusterId, subCategoriesStr)
                item.isShown = true
                vm.targetContentMap.put(item.contentId, item)
            }
            1 -> readViewModel?.let { vm ->
                val item = contentItem
                val currentPost = vm.postLiveData.value
                val subCategories = currentPost?.let {
                    val subCategoryMap = it.getSubCategoryMap(vm.appInfoManager.getFloat(AppInfoFloat.READ_SUB_CATEGORY_MIN_ACCURACY_V20))
                    subCategoryMap?.keys?.toList()?.take(2) ?: emptyList()
                } ?: emptyList()
                // A content flagged close is reported as a user close. Any other hide is reported
                // as a loading error, and the reason is sent by its id.
                val result = if (item.close) TargetContentHiddenReason.USER_CLOSE else TargetContentHiddenReason.LOADING_ERROR
                val postId = vm.postLiveData.value?.uid ?: ""
                val clusterId = vm.sharedPref.getStringPref(NewsSuitePreferences.PrefKey.KEY_USER_CLUSTER_ID)
                val subCategoriesStr = subCategories.joinToString(",")
                vm.logClient.logHiddenTargetContent(item.contentId, "read", 0, postId, clusterId, subCategoriesStr, result.id)
                // The hidden path also sets isShown and stores the item under its content id, the
                // same as the show path.
                item.isShown = true
                vm.targetContentMap.put(item.contentId, item)
            }
            else -> readViewModel?.let { vm ->
                val id = contentItem.contentId
                val uiState = vm.uiState
                // Replaces the whole UI state with a copy of the current one carrying this
                // content's id and its close dialog.
                uiState.value = uiState.value.copy(showTargetContentCloseDialog = true, closeTargetContentId = id)
            }
        }
    }
}
