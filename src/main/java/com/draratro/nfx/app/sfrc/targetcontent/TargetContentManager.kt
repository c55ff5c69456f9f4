/*
 * Keeps a local store of target content states in step with the target content params from
 * AppInfoManager, and lets callers watch it per place. updateTargetContentFromAppInfo writes each
 * valid, version-available param to the DAO, keeps any stored closed flag, and removes the rest.
 * closeTargetContent marks an existing row closed. Both run in launches on an IO scope whose
 * SupervisorJob keeps one failed launch from cancelling others, so callers see results only
 * through observeTargetContentState.
 */
package com.draratro.nfx.app.sfrc.targetcontent

import com.draratro.nfx.app.sfrc.NewsSuitePreferences
import com.draratro.nfx.app.sfrc.database.account.entityappinfo.TargetContentParam
import com.draratro.nfx.app.sfrc.repository.account.AppInfoManager
import com.draratro.nfx.app.sfrc.util.AppLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import app.targetcontent.db.TargetContentDao
import app.targetcontent.db.TargetContentState

class TargetContentManager(
    private val appInfoManager: AppInfoManager,
    private val preferences: NewsSuitePreferences,
    private val dao: TargetContentDao,
) {
    private val coroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Returns the first param matching both place and index, or null when AppInfoManager gives no
     * list or nothing matches.
     */
    fun findTargetContent(index: Int, place: String): TargetContentParam? =
        appInfoManager.getTargetContentParams()?.filterIsInstance<TargetContentParam>()?.find { it.place == place && it.index == index }

    fun updateTargetContentFromAppInfo() {
        coroutineScope.launch {
            val valueList = appInfoManager.getTargetContentParams()?.filterIsInstance<TargetContentParam>() ?: return@launch
            // Entries that are invalid or not available for this version are removed after the loop
            val deleteTargetContentIds = mutableListOf<String>()

            for (value in valueList) {
                if (!value.isValidData() || !value.isAvailableVersion()) {
                    deleteTargetContentIds.add(value.id)
                    continue
                }

                // The comma-separated subcategory preference is read again for each param and
                // decides the stored enableCluster flag.
                val isAvailableCluster = value.isAvailableCluster(
                    preferences.getStringPref(NewsSuitePreferences.PrefKey.KEY_USER_SUBCATEGORY_IDS).split(",")
                )

                val targetContent = dao.targetContent(value.id)
                // closed is carried over from the stored row, so reapplying app info does not
                // reopen content already closed; new rows start open.
                val newTargetContentState = TargetContentState(
                    value.id, value.place, value.index, value.setOnAd, isAvailableCluster, targetContent?.closed ?: false, value.subcategoryIds
                )
                if (targetContent != null) {
                    dao.update(newTargetContentState)
                } else {
                    dao.insert(newTargetContentState)
                }
            }
            deleteTargetContentIds.forEach { dao.remove(it) }
        }
    }

    fun observeTargetContentState(place: String): Flow<TargetContentState?> {
        return dao.observeTargetContent(place)
    }

    fun closeTargetContent(id: String) {
        AppLogger.log(TargetContentManager::class.java, "closeTargetContent $id")
        coroutineScope.launch {
            // Nothing happens if no row exists yet for this id, so the close is not recorded.
            val targetContent = dao.targetContent(id) ?: return@launch
            AppLogger.log(TargetContentManager::class.java, "closeTargetContent $targetContent")

            // Every field is copied from the stored row except closed, which becomes true.
            val newTargetContentState = TargetContentState(
                targetContentId = targetContent.targetContentId,
                place = targetContent.place,
                index = targetContent.index,
                onAd = targetContent.onAd,
                enableCluster = targetContent.enableCluster,
                closed = true,
                subcategoryIds = targetContent.subcategoryIds
            )
            dao.update(newTargetContentState)
        }
    }
}
