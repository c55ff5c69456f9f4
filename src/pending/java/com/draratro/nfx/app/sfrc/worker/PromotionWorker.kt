/*
 * Fetches the promotion document in the background and decides from its flags and a stored
 * preference whether the app should show a promotion dialog, a notice icon, or nothing. Callers
 * learn the decision through the output keys key_notice_update and key_dialog_show. Each branch
 * that returns key_notice_update also writes KEY_NOTICE_ICON first. All three dependencies are
 * resolved from NewsSuiteApplication.instance when the worker is built.
 */
package com.draratro.nfx.app.sfrc.worker

import android.content.Context
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import androidx.work.workDataOf
import com.draratro.nfx.app.sfrc.AppComponent2 as AppComponent
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.NewsSuitePreferences
import com.draratro.nfx.app.sfrc.Preferences
import com.draratro.nfx.app.sfrc.common.ResultCode
import com.draratro.nfx.app.sfrc.repository.account.AccountRepository as DocumentRepository
import com.draratro.nfx.app.sfrc.repository.account.PromotionRepository
import com.draratro.nfx.app.sfrc.scp.Document
import com.draratro.nfx.app.sfrc.util.LogUtil
import entrypoint.AppEntryPoint

class PromotionWorker(private val context: Context, params: WorkerParameters) : CoroutineWorker(context, params) {

    private val promotionRepository: PromotionRepository =
        (L5.c_2.k(NewsSuiteApplication.instance!!, AppEntryPoint::class.java) as AppComponent).promotionRepository()
    private val preferences: Preferences =
        (L5.c_2.k(NewsSuiteApplication.instance!!, AppEntryPoint::class.java) as AppComponent).preferences()
    private val documentRepository: DocumentRepository =
        (L5.c_2.k(NewsSuiteApplication.instance!!, AppEntryPoint::class.java) as AppComponent).documentRepository()

    override suspend fun doWork(): Result {
        LogUtil.log(PromotionWorker::class.java, "[Worker] doWork")

        val code = documentRepository.fetchDocument(Document.PROMOTION)
        return if (code != ResultCode.OK) {
            Result.failure(workDataOf("result_code" to code.code))
        } else {
            // Reads the response the repository now holds for PROMOTION. A null response or
            // document ends the run with plain success, the same as empty text.
            val promotion = documentRepository.getDocumentResponse(Document.PROMOTION)
            val document = promotion?.document

            // nothing to do when the promotion text is empty
            if (document == null || document.text.isEmpty()) {
                Result.success()
            } else {
                // Input key_promotion_force_flag skips every flag check below and defaults to
                // false when absent. Requesting the dialog always clears the notice icon
                // preference.
                val forceFlag = inputData.getBoolean("key_promotion_force_flag", false)
                if (forceFlag) {
                    // When force flag is true, show the dialog right away
                    preferences.putBoolean(NewsSuitePreferences.PrefKey.KEY_NOTICE_ICON, false)
                    Result.success(workDataOf("key_notice_update" to true, "key_dialog_show" to true))
                } else {
                    // initialEnabled keeps the value from before this run stores true, so the
                    // dialog branch can fire only if an earlier run or other code already saved
                    // true.
                    val initialEnabled = preferences.getBoolean(NewsSuitePreferences.PrefKey.KEY_INITIAL_PROMOTION_ENABLED)
                    preferences.putBoolean(NewsSuitePreferences.PrefKey.KEY_INITIAL_PROMOTION_ENABLED, true)
                    when {

                        // 初期promotionでshouldShowDialog=trueの場合は表示
                        document.shouldShowDialog && initialEnabled -> {
                            preferences.putBoolean(NewsSuitePreferences.PrefKey.KEY_NOTICE_ICON, false)
                            Result.success(workDataOf("key_notice_update" to true, "key_dialog_show" to true))
                        }
                        // promotion的內容都是 fasle, 則直接返回
                        !document.shouldNoticeIcon && !document.shouldShowDialog -> Result.success()

                        // 更新promotion update
                        else -> {
                            // Reached when shouldNoticeIcon is true, or when shouldShowDialog is
                            // true but initialEnabled was false. For example,
                            // shouldShowDialog=true and initialEnabled=false lands here, so the
                            // icon is set and no dialog is requested. Both repositories are
                            // updated before the icon preference is written.
                            documentRepository.updateDocument(Document.PROMOTION)
                            promotionRepository.update()
                            preferences.putBoolean(NewsSuitePreferences.PrefKey.KEY_NOTICE_ICON, true)
                            Result.success(workDataOf("key_notice_update" to true))
                        }
                    }
                }
            }
        }
    }
}
