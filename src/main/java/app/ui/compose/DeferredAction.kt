/*
 * Bundles several deferred no-argument actions into one function object chosen by kind, casting
 * first, second and third differently per branch. Kind 0 runs a dismiss callback, then a menu-item
 * callback. Kind 1 builds a WebView with an ExternalUrlDialog client. Kind 2 delegates to
 * BaseRoomConnectionManager.DriverWrapper.a, and kind 3 stores WorkManager progress inside a
 * WorkDatabase transaction. Kind 4 forwards a section tap and logs TAP_THEME_SEARCH, and other
 * kinds open a follow-up post and log it. ContextMenuContent creates kinds 0 and 1 as cached click
 * and factory lambdas.
 */
package app.ui.compose

import android.content.Context
import android.webkit.WebView

import androidx.fragment.app.FragmentActivity
import app.ui.compose.BaseRoomConnectionManager
import androidx.room.RoomDatabase
import androidx.work.Data
import androidx.work.Logger
import androidx.work.WorkInfo
import androidx.work.impl.WorkDatabase
import androidx.work.impl.WorkDatabase_Impl
import androidx.work.impl.model.WorkProgress
import app.ui.compose.WorkProgressDao_Impl
import app.ui.compose.WorkProgressUpdater

import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.activitylog.ActionLog
import com.draratro.nfx.app.sfrc.activitylog.LogEvent
import com.draratro.nfx.app.sfrc.activitylog.LogParam.FollowUpPlace
import com.draratro.nfx.app.sfrc.common.ReadReferrer
import com.draratro.nfx.app.sfrc.database.item.entity.Post
import com.draratro.nfx.app.sfrc.ui.compose.dialog.ContextMenuItem
import com.draratro.nfx.app.sfrc.ui.skim.SkimActionListener
import com.draratro.nfx.app.sfrc.ui.skim.SkimActionListener2
import com.draratro.nfx.app.sfrc.ui.skim.SkimContent
import com.draratro.nfx.app.sfrc.ui.skim.SkimFollowUpContent
import com.draratro.nfx.app.sfrc.ui.skim.SkimSection

import app.tls.AppEntryPoint

import app.activitylog.tasks.ActivityLogManager
import app.activitylog.tasks.PairLogTask

import dagger.hilt.EntryPoints
import java.util.UUID

class DeferredAction(
    @JvmField val first: Any?,
    @JvmField val kind: Int,
    @JvmField val second: Any?,
    @JvmField val third: Any?
) : Function0<Any?> {
    /**
     * Kind 1 returns the WebView, kind 2 returns what DriverWrapper.a gives back and kind 3
     * returns null. Every other branch returns Unit.
     */
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                (first as () -> Unit)()
                (second as (ContextMenuItem?) -> Unit)(third as ContextMenuItem?)
                // A null third is passed on as a null item rather than being skipped.
                return Unit
            }
            1 -> {
                val context = first as Context
                // The WebView is built on context. The client gets the activity when present,
                // otherwise context, and the URL with null replaced by an empty string.
                val view = WebView(context)
                val activity = second as FragmentActivity?
                val viewContext: Context = activity ?: context
                val url = third as String?
                view.webViewClient = ExternalUrlDialog(activity, viewContext, url ?: "")
                return view
            }
            2 -> {
                val connectionManager = first as BaseRoomConnectionManager
                val driverWrapper = second as BaseRoomConnectionManager.DriverWrapper
                val string = third as String
                return BaseRoomConnectionManager.DriverWrapper.a(connectionManager, driverWrapper, string)
            }
            3 -> {
                // Stores the worker's progress only while its spec is still running.
                val updater = first as WorkProgressUpdater
                val id = second as UUID
                val string = id.toString()
                val data = third as Data
                Logger.get().a(WorkProgressUpdater.c, "Updating progress for $id ($data)")
                // The outer transaction covers both the spec lookup and the progress write, so the
                // state check and the insert commit together.
                val database: WorkDatabase = updater.a
                database.beginTransaction()
                try {
                    // A missing spec throws inside the try, and the catch logs and rethrows it.
                    // The finally block then ends the transaction without it being marked
                    // successful, so Room commits nothing.
                    val workSpec = database.m().j(string)
                        ?: throw IllegalStateException("Calls to setProgressAsync() must complete before a ListenableWorker signals completion of work by returning an instance of Result.")
                    if (workSpec.b == WorkInfo.State.RUNNING) {
                        val progress = WorkProgress(string, data)
                        val progressDao: WorkProgressDao_Impl = database.l()
                        val roomDatabase: RoomDatabase = progressDao.a as WorkDatabase_Impl
                        // The inner begin and end run on the same Room database as a nested level.
                        // Its finally closes that level even when insert throws, and the exception
                        // then reaches the outer catch.
                        roomDatabase.assertNotSuspendingTransaction()
                        roomDatabase.beginTransaction()
                        try {
                            (progressDao.b as androidx.work.impl.model.b_2).insert(progress)
                            roomDatabase.setTransactionSuccessful()
                        } finally {
                            roomDatabase.endTransaction()
                        }
                    } else {
                        // A spec in any other state is not an error: the outer transaction is
                        // still marked successful and the method returns null.
                        Logger.get().g(WorkProgressUpdater.c, "Ignoring setProgressAsync(...). WorkSpec (" + string + ") is not in a RUNNING state.")
                    }
                    database.setTransactionSuccessful()
                } catch (th: Throwable) {
                    Logger.get().c(WorkProgressUpdater.c, "Error updating Worker progress", th)
                    throw th
                } finally {
                    database.endTransaction()
                }
                return null
            }
            4 -> {
                val listener = first as SkimActionListener?
                listener?.onSectionMoreClicked(second as SkimSection)
                val activityLogManager = third as ActivityLogManager?
                activityLogManager?.logAction(ActionLog.TAP_THEME_SEARCH)
                return Unit
            }
            else -> {
                val action = first as SkimFollowUpContent
                val onItemOpened = second as SkimActionListener2?
                val originContent = third as SkimContent
                // The logged pair is the uid of the action's own origin post and the uid of
                // third's post, which can differ.
                val item: Post = action.originContent.post
                // Only BOOKMARK and HISTORY places do anything; any other place opens nothing and
                // logs nothing.
                if (action.place == FollowUpPlace.BOOKMARK) {
                    onItemOpened?.onItemOpened(originContent, ReadReferrer.BOOKMARK_FOLLOW_UP)
                    // A null NewsSuiteApplication.instance throws NullPointerException here. The
                    // log manager is fetched through the Hilt entry point on every call.
                    val application = NewsSuiteApplication.instance!!
                    val logManager = EntryPoints.get(application, AppEntryPoint::class.java).activityLogManager()
                    val event = LogEvent.SELECT_FOLLOW_UP_POST
                    logManager.postLogTask(event, PairLogTask(5, item.uid, originContent.post.uid, logManager, event))
                } else if (action.place == FollowUpPlace.HISTORY) {
                    // This branch differs from the bookmark branch only in its referrer, its event
                    // and the leading PairLogTask argument.
                    onItemOpened?.onItemOpened(originContent, ReadReferrer.HISTORY_FOLLOW_UP)
                    val application = NewsSuiteApplication.instance!!
                    val logManager = EntryPoints.get(application, AppEntryPoint::class.java).activityLogManager()
                    val event = LogEvent.SELECT_HISTORY_FOLLOW_UP_POST
                    logManager.postLogTask(event, PairLogTask(1, item.uid, originContent.post.uid, logManager, event))
                }
                return Unit
            }
        }
    }
}
