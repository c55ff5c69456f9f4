/*
 * Reacts to WorkManager status updates for a WorkSequenceScheduler, and stateCase picks the
 * reaction. Case 1 handles a failed check by showing its result code. Once the check finishes,
 * case 1 updates the notice icon and shows at most one terms, privacy or promotion dialog, and
 * calls runSecondSequence only when none is shown. Case 0 forces the stored locale to ja_JP and
 * logs the recovery. Case 2 starts an app update check through the main event controller. Any
 * other value re-enables feed references and sends pending push news IDs to the skim screen.
 */
package com.draratro.nfx.app.sfrc.ui.main

import android.os.Bundle
import android.view.View
import androidx.work.WorkInfo
import com.draratro.nfx.app.sfrc.MainEventController
import com.draratro.nfx.app.sfrc.NewsSuitePreferences
import com.draratro.nfx.app.sfrc.activitylog.ErrorLog
import com.draratro.nfx.app.sfrc.activitylog.LogEvent
import com.draratro.nfx.app.sfrc.activitylog.LogParam
import com.draratro.nfx.app.sfrc.common.ResultCode
import com.draratro.nfx.app.sfrc.strapi.response.Document
import com.draratro.nfx.app.sfrc.strapi.response.PromotionDisplayType
import com.draratro.nfx.app.sfrc.strapi.response.TosPpDisplayType
import com.draratro.nfx.app.sfrc.ui.dialog.DialogID
import com.draratro.nfx.app.sfrc.ui.dialog.WebDialogFragment
import com.draratro.nfx.app.sfrc.util.AppLogger
import com.draratro.nfx.app.sfrc.worker.TosPpDialogResultListener
import crypto.UrlUtil
import app.errorlevel.NewsUtils
import app.activitylog.tasks.BooleanLogTask
import app.config.DispatchTask

@Suppress("unused")
class WorkInfoHandler(val ownerClass: WorkSequenceScheduler, val stateCase: Int) :
    (WorkInfo?) -> Unit {
    override fun invoke(workInfo: WorkInfo?) {
        // A null WorkInfo is dropped before any case runs, so no branch needs its own null check.
        workInfo ?: return
        when (stateCase) {
            1 -> {
                when (workInfo.state) {
                    WorkInfo.State.FAILED -> {
                        // A failed check reports its result_code (-1 when missing) and goes no
                        // further.
                        ownerClass.pendingLiveData.value = workInfo.outputData.getInt("result_code", -1)
                        // Reads back the value just stored, so the error shown matches the
                        // LiveData. If the LiveData holds null, -1 is used.
                        val code = ResultCode.fromCode(ownerClass.pendingLiveData.value ?: -1)
                        NewsUtils.showResultError(ownerClass.context, code)
                    }
                    else -> {
                        // FAILED is handled above, so only SUCCEEDED or CANCELLED reach these
                        // checks. RUNNING, ENQUEUED and BLOCKED do nothing.
                        if (workInfo.state.isFinished) {
                            // TOS/PP/プロモーションアップデートチェック時用処理
                            ownerClass.tosPpPromotionUpdateHandler.apply {
                                // The scheduler is set as the handler's mainController before any
                                // of the handler's dialog calls below.
                                mainController = ownerClass
                            }.also { handler ->
                                // プロモーションのアップデート有無でアイコン有効化/無効化を行う
                                val hasPromotionUpdate: Boolean = ownerClass.accountRepository.tosPromotionData?.let { promotion ->
                                    if (promotion.promotionDisplayType == PromotionDisplayType.BADGE) {
                                        // 最新バージョンかどうかで有効化するかの判定
                                        val latest = promotion.promotionVersion
                                        // A user with no stored promotion version counts as 0. For
                                        // example, promotionVersion 3 against nothing stored gives
                                        // true, and 3 against 3 gives false. A non-BADGE type or a
                                        // null tosPromotionData gives false.
                                        val current = ownerClass.accountRepository.userInfo.getVersion(Document.PROMOTION) ?: 0
                                        latest > current
                                    }
                                    else{
                                        false
                                    }
                                }?: false

                                // The flag is written before the fragment reads it back, so the
                                // icon and the log both follow this run's result.
                                ownerClass.preferences.putBooleanPref(
                                    NewsSuitePreferences.PrefKey.KEY_NOTICE_ICON,
                                    hasPromotionUpdate
                                )

                                // Runs only when appState is set and a main fragment is found.
                                // Otherwise only the preference changes.
                                ownerClass.appState?.let { appState ->
                                    val fragment = appState.screenManager.transitionHelper.findMainFragment()
                                    if (fragment != null) {
                                        // The icon is VISIBLE when the flag is on and INVISIBLE
                                        // when it is off, so it keeps its layout space either way.
                                        fragment.binding.imageView.visibility =
                                            if (fragment.preferences.getBooleanPref(NewsSuitePreferences.PrefKey.KEY_NOTICE_ICON)) View.VISIBLE else View.INVISIBLE
                                        val fragmentLogClient = fragment.logClient
                                        val isNoticeIconOn = fragment.preferences.getBooleanPref(NewsSuitePreferences.PrefKey.KEY_NOTICE_ICON)
                                        // Posts the same flag value to the fragment's log client
                                        // under UPDATE_NOTICE_ICON.
                                        fragmentLogClient.postLogTask(
                                            LogEvent.UPDATE_NOTICE_ICON,
                                            BooleanLogTask(isNoticeIconOn, fragmentLogClient, LogEvent.UPDATE_NOTICE_ICON, 2)
                                        )
                                    }
                                }

                                // 最新バージョンかどうかでアプデダイアログ出すとき
                                val acRepo = ownerClass.accountRepository
                                val promotionData  = acRepo.tosPromotionData
                                val userInfo = acRepo.userInfo
                                if (promotionData != null) {
                                    // Terms are due when their display type isn't SILENT and the
                                    // server version is higher than the user's stored one, with
                                    // nothing stored counting as 0. For example, tosVersion 2
                                    // against stored 1 is due, and 2 against 2 is not.
                                    val showTos =
                                        promotionData.tosDisplayType != TosPpDisplayType.SILENT &&
                                                promotionData.tosVersion > (userInfo.getVersion(Document.TERMS)
                                            ?: 0)
                                    // Reads tosPromotionData again, so showPp carries its own null
                                    // check.
                                    val ppData = acRepo.tosPromotionData
                                    val showPp = ppData != null &&
                                            ppData.ppDisplayType != TosPpDisplayType.SILENT &&
                                            ppData.ppVersion > (userInfo.getVersion(Document.PRIVACY)
                                        ?: 0)

                                    // Order of precedence: both documents, then terms alone, then
                                    // privacy alone. Each path sets isDialogShowing and returns,
                                    // which skips the promotion dialog and runSecondSequence.
                                    if (showTos && showPp) {
                                        handler.showTosAndPpUpdateDialog(true)

                                        AppLogger.debug(WorkSequenceScheduler::class.java, "[Worker] TosPPUpdate::showTosPPDialog")
                                        ownerClass.isDialogShowing = true
                                        return
                                    }
                                    if (showTos) {
                                        handler.showTosUpdateDialog(true)

                                        AppLogger.debug(WorkSequenceScheduler::class.java, "[Worker] TosPPUpdate::showTosPPDialog")
                                        ownerClass.isDialogShowing = true
                                        return
                                    }
                                    if (showPp) {
                                        handler.showPpUpdateDialog(true)

                                        AppLogger.debug(WorkSequenceScheduler::class.java, "[Worker] TosPPUpdate::showTosPPDialog")
                                        ownerClass.isDialogShowing = true
                                        return
                                    }
                                }

                                // 残り最後のケース プロモーションダイアログ出すとき
                                val promotion = acRepo.tosPromotionData
                                // Reached only when no terms or privacy dialog was shown. A BADGE
                                // promotion never opens a dialog here; it only drives the icon
                                // above.
                                if (promotion != null && promotion.promotionDisplayType == PromotionDisplayType.DIALOG) {
                                    // バージョン比較
                                    val latest = promotion.promotionVersion
                                    val document = Document.PROMOTION
                                    val current: Int = userInfo.getVersion(document) ?: 0
                                    // Uses the same version rule as the badge. Stored version 4
                                    // against promotionVersion 5 shows the dialog; 5 against 5
                                    // does not.
                                    if( latest > current ){
                                        // プロモーションあり
                                        val listener = TosPpDialogResultListener(handler, 1)

                                        // Reads the repository again. The empty text and version 0
                                        // apply only if tosPromotionData has become null since the
                                        // check above.
                                        val promotionText = acRepo.tosPromotionData?.promotionWebHtml ?: ""
                                        val version = acRepo.tosPromotionData?.promotionVersion ?: 0
                                        val docId = document.docId

                                        // Passes the HTML, the document id and the version to the
                                        // dialog under the keys text, document and version.
                                        val bundle = Bundle()
                                        bundle.putString("text", promotionText)
                                        bundle.putString("document", docId)
                                        bundle.putInt("version", version)

                                        handler.dialogLauncher.showWithListener(
                                            WebDialogFragment(),
                                            DialogID.TAB_PROMOTION,
                                            true,
                                            bundle,
                                            listener
                                        )

                                        // DOCログをここで送信
                                        ownerClass.logClient.logShowDocument(document.docId, version, LogParam.ShowDocumentFrom.TAB)

                                        AppLogger.debug(WorkSequenceScheduler::class.java, "[Worker] TosPPUpdate::showPromotionDialog")

                                        // The flag is set after the dialog is shown. The return
                                        // below means runSecondSequence is not called on this
                                        // path.
                                        ownerClass.isDialogShowing = true


                                        return
                                    }
                                }

                                // どちらも不要 => 次にいく
                                AppLogger.debug(WorkSequenceScheduler::class.java, "[Worker] TosPPUpdate::NoDialog > call Next")
                                // Reached only when no dialog was shown, so the next sequence
                                // starts without waiting for any dialog result.
                                ownerClass.runSecondSequence()
                            }
                        }
                    }
                }
            }
            // Runs once the work has finished in any final state, whether it succeeded, failed or
            // was cancelled.
            0 -> {
                if (workInfo.state.isFinished) {
                    // Any stored locale other than ja_JP is overwritten and saved. The log
                    // client's subLangage is then set to the hex-encoded form of ja_JP.
                    if ("ja_JP" != ownerClass.userInfo.locale) {
                        // Kept before the overwrite so the error log can record which locale was
                        // replaced.
                        val oldLocale = ownerClass.userInfo.locale
                        ownerClass.userInfo.locale = "ja_JP"
                        ownerClass.userInfo.saveToPreferences()
                        ownerClass.logClient.subLangage = UrlUtil.hexEncode("ja_JP")
                        // Sends the replaced locale with SERVICE_LOCALE as the recovery target
                        // under INVALID_LOCALE_RECOVERY.
                        ownerClass.logClient.postErrorLogTask(
                            ErrorLog.INVALID_LOCALE_RECOVERY,
                            DispatchTask(
                                oldLocale,
                                LogParam.RecoveryLocaleTarget.SERVICE_LOCALE,
                                ownerClass.logClient,
                                ErrorLog.INVALID_LOCALE_RECOVERY,
                                23
                            )
                        )
                    }
                }
            }
            2 -> {
                if( workInfo.state.isFinished) // 完了後
                {
                    // lazyLaunchInfo.value must hold a MainEventController, as the cast below
                    // requires. The check is started with false and a callback that wraps the
                    // scheduler.
                    val wrappedHandler = AppUpdateCheckCallback(ownerClass)
                    (ownerClass.lazyLaunchInfo.value as MainEventController).checkAppUpdate(wrappedHandler, false)
                }
            }
            else -> {
                // Any stateCase other than 0, 1 or 2 lands here, and only after the work has
                // finished.
                if (workInfo.state.isFinished) {
                    val categoryManager = ownerClass.itemRepository.categoryManager
                    // Feed references that are on are enabled again; switched-off ones are left to the filter below.
                    for (tagId in categoryManager.getTagIds(false)) {
                        for (feedId in categoryManager.getFeedIds(tagId, true)) {
                            categoryManager.enableFeedReference(tagId, feedId)
                        }
                    }
                    // 表示対象または未同意のフィード参照を有効化
                    for (tagId in categoryManager.getTagIds(false)) {
                        for (feedId in categoryManager.getFeedIds(tagId, false)) {
                            // feedList is rebuilt for each feed. It holds the tag's children that
                            // are both agreed and enabled, and stays empty when the tag isn't
                            // visible.
                            val feedList = ArrayList<String>()
                            val feedReferenceHolder = categoryManager.feedReferenceHolder
                            if (categoryManager.isTagVisible(tagId)) {
                                for (childId in feedReferenceHolder.getChildIds(tagId)) {
                                    if (feedReferenceHolder.isAgreed(tagId, childId)
                                        && feedReferenceHolder.isEnabled(tagId, childId)
                                    ) {
                                        feedList.add(childId)
                                    }
                                }
                            }
                            // A feed that is not in feedList is still enabled when its reference
                            // isn't agreed yet; otherwise continue skips it. For example, on a
                            // hidden tag feedList is empty, so only feeds that are not yet agreed
                            // get enabled.
                            if (feedId !in feedList) {
                                val feedIds = ArrayList<String>()
                                for (childId in feedReferenceHolder.getChildIds(tagId)) {
                                    if (!feedReferenceHolder.isAgreed(tagId, childId)) {
                                        feedIds.add(childId)
                                    }
                                }
                                if (feedId !in feedIds) {
                                    continue
                                }
                            }
                            // Reached when the feed is in feedList or is not yet agreed.
                            categoryManager.enableFeedReference(tagId, feedId)
                        }
                    }
                    // プッシュ通知で指定されたニュースIDをタグIDに置き換えて反映
                    val launchInfoHolder = ownerClass.launchInfoHolder
                    val newsIds: List<String> = launchInfoHolder.pushTabData.d
                    if (newsIds.isNotEmpty()) {
                        // Tag IDs are fetched after the enabling passes above, so the lookup sees
                        // the updated category state.
                        val tagIds = ownerClass.itemRepository.categoryManager.getTagIds(false)
                        val newsIdList = ArrayList<String>()
                        // Each news ID maps to the first tag ID that starts with it, compared
                        // case-sensitively, or to an empty string when none does. This keeps
                        // newsIdList the same length and order as newsIds.
                        for (newsId in newsIds) {
                            newsIdList.add(tagIds.firstOrNull { it.startsWith(newsId, false) } ?: "")
                        }
                        // pushTabData is replaced only after its IDs are copied into newsIdList.
                        launchInfoHolder.pushTabData = com.google.firebase.messaging.o_2(4)
                        // Without appState the push IDs are still taken from pushTabData, but no
                        // screen is shown.
                        ownerClass.appState?.let { appState ->
                            appState.screenManager.waitLoadAndShowSkimScreen(newsIdList)
                        }
                    }
                }
            }
        }
    }
}
