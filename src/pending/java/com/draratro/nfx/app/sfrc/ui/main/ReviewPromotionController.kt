package com.draratro.nfx.app.sfrc.ui.main

import android.app.Activity
import app.activitylog.tasks.ActivityLogManager
import com.draratro.nfx.app.sfrc.NewsSuiteEnvironment
import com.draratro.nfx.app.sfrc.NewsSuitePreferences
import com.draratro.nfx.app.sfrc.common.AppInfoParams
import com.draratro.nfx.app.sfrc.database.account.entityappinfo.AppReviewDialogEntity
import com.draratro.nfx.app.sfrc.npam.InitialActivity
import com.draratro.nfx.app.sfrc.repository.account.AppInfoManager
import com.draratro.nfx.app.sfrc.repository.item.ItemRepository
import com.draratro.nfx.app.sfrc.ui.dialog.DialogManager
import com.draratro.nfx.app.sfrc.ui.dialog.DialogResultDispatcher
import com.draratro.nfx.app.sfrc.util.AppLogger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.concurrent.TimeUnit

/**
 * context must be an InitialActivity, because the cast below throws ClassCastException for any
 * other Activity.
 */
class ReviewPromotionController(
    val context: Activity,
    val environment: NewsSuiteEnvironment,
    val preferences: NewsSuitePreferences,
    val logClient: ActivityLogManager,
    val appInfoManager: AppInfoManager,
    val itemRepository: ItemRepository
) {
    companion object {
        /**
         * 25 days is 2,160,000,000 ms, which is more than Int.MAX_VALUE, so the value has to be a
         * Long.
         */
        val REVIEW_INTERVAL_MILLIS: Long = TimeUnit.DAYS.toMillis(25)
    }

    /**
     * EntryPointProvider is not called until .value is first read.
     */
    val dialogListenerLazy = lazy {
        EntryPointProvider.newsContentListenerLazy(context)
    }

    val initialActivity: InitialActivity = context as InitialActivity

    /**
     * The let receiver is never used; the manager is built from initialActivity alone.
     */
    val dialogLauncher: DialogManager = DialogResultDispatcher.let {
        DialogManager(
            initialActivity
        )
    }

    /**
     * Check conditions and, if met, show the review dialog.
     * - enableFlag  — from preferences (KEY_REVIEW_DIALOG_ENABLE)
     * - timeOkFlag  — (now - KEY_REVIEW_DIALOG_BEFORE_TIME) > REVIEW_INTERVAL_MILLIS
     * - thresholds  — from AppReviewDialogEntity (REVIEW_DIALOG_PARAMS)
     */
    fun showReviewDialogIfNeeded() {
        val enableFlag =
            preferences.getBooleanPref(NewsSuitePreferences.PrefKey.KEY_REVIEW_DIALOG_ENABLE)
        val now = System.currentTimeMillis()
        val beforeTime =
            preferences.getLongPref(NewsSuitePreferences.PrefKey.KEY_REVIEW_DIALOG_BEFORE_TIME)
        // The comparison is strict, so exactly 25 days after the stored time is still too early.
        val timeOkFlag = (now - beforeTime) > REVIEW_INTERVAL_MILLIS

        val params = AppInfoParams.REVIEW_DIALOG_PARAMS
        val userInfo = appInfoManager.getUserInfo()

        // getValue is read again for each field. A missing entity, or one of another type, gives
        // stateEnable false and Int.MAX_VALUE for every threshold.
        val stateEnable =
            (appInfoManager.getValue(params) as? AppReviewDialogEntity)?.getEnable(userInfo.locale)
                ?: false
        val stateReadNum =
            (appInfoManager.getValue(params) as? AppReviewDialogEntity)?.getReadNum(userInfo.locale)
                ?: Int.MAX_VALUE // Int.MAX_VALUE when no entity is available
        val stateMyMagazineReadNum =
            (appInfoManager.getValue(params) as? AppReviewDialogEntity)?.getMyMagazineReadNum(
                userInfo.locale
            ) ?: Int.MAX_VALUE // Int.MAX_VALUE when no entity is available
        val stateLatestWeekReadNum =
            (appInfoManager.getValue(params) as? AppReviewDialogEntity)?.getLatestWeekReadNum(
                userInfo.locale
            ) ?: Int.MAX_VALUE // Int.MAX_VALUE when no entity is available

        // Preferences and the entity are read on the calling thread above. The three repository
        // counts are read on Dispatchers.IO.
        CoroutineScope(Dispatchers.IO).launch {
            val readCount = itemRepository.getTotalReadCount()
            val readArchiveCount = itemRepository.getMagazineReadCount()
            val latestWeekReadCount = itemRepository.getLatestWeekReadCount()
            // The first NorDState entry is passed as the event name in both passes.
            val dialogDefaultState = NorDState.entries.first()

            val firstPass = DialogStateMachine(
                DialogState(
                    enable = enableFlag,
                    timeOk = timeOkFlag,
                    stateEnable = stateEnable,
                    stateReadNum = stateReadNum,
                    stateMyMagazineReadNum = stateMyMagazineReadNum,
                    stateLatestWeekReadNum = stateLatestWeekReadNum,
                    dialogCount = preferences.getIntPref(NewsSuitePreferences.PrefKey.KEY_REVIEW_DIALOG_COUNT),
                    lastOkTime = preferences.getLongPref(NewsSuitePreferences.PrefKey.KEY_REVIEW_DIALOG_BEFORE_TIME),
                    latestOkLocation = preferences.getIntPref(NewsSuitePreferences.PrefKey.KEY_REVIEW_DIALOG_CLICK_PLACE),
                    len = AppInfoUtil.getReviewDialogTable(this@ReviewPromotionController.context).size
                )
            )
            // With dialog = null, this pass only decides whether a dialog is shown.
            val showReviewDialog = firstPass.execute(
                DialogEvent.VALIDATE(
                    name = dialogDefaultState,
                    readNum = readCount,
                    myMagazineReadNum = readArchiveCount,
                    latestWeekReadNum = latestWeekReadCount,
                    timeNow = now,
                ), dialog = null
            )

            AppLogger.log(javaClass, "[App Review Dialog]show dialog state=$showReviewDialog")

            if (showReviewDialog) {
                val nextDialog = AppInfoUtil.getReviewDialogTable(this@ReviewPromotionController.context)

                AppLogger.log(
                    javaClass,
                    "[App Review Dialog] nextDialog=${String.format("%s", nextDialog)}"
                )

                val dialog = AppInfoUtil.getDialog<ADialog>(nextDialog)

                // Starts at kind 0, so the pre-dialog buttons are handled first.
                dialogLauncher.showWithListener(
                    dialog,
                    dialog.dialogID,
                    true,
                    null,
                    ReviewDialogResultListener(this@ReviewPromotionController, 0)
                )

                // Preferences are read again here instead of reusing firstPass's values, so this
                // pass sees anything stored since then. timeNow is still the earlier now.
                val secondPass = DialogStateMachine(
                    DialogState(
                        enable = enableFlag,
                        timeOk = timeOkFlag,
                        stateEnable = stateEnable,
                        stateReadNum = stateReadNum,
                        stateMyMagazineReadNum = stateMyMagazineReadNum,
                        stateLatestWeekReadNum = stateLatestWeekReadNum,
                        dialogCount = preferences.getIntPref(NewsSuitePreferences.PrefKey.KEY_REVIEW_DIALOG_COUNT),
                        lastOkTime = preferences.getLongPref(NewsSuitePreferences.PrefKey.KEY_REVIEW_DIALOG_BEFORE_TIME),
                        latestOkLocation = preferences.getIntPref(NewsSuitePreferences.PrefKey.KEY_REVIEW_DIALOG_CLICK_PLACE),
                        len = AppInfoUtil.getReviewDialogTable(this@ReviewPromotionController.context).size
                    )
                )
                secondPass.execute(
                    DialogEvent.VALIDATE(
                        name = dialogDefaultState,
                        readNum = readCount,
                        myMagazineReadNum = readArchiveCount,
                        latestWeekReadNum = latestWeekReadCount,
                        timeNow = now,
                ), dialog)
            }
        }
    }
}
