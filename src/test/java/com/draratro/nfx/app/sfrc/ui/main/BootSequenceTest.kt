package com.draratro.nfx.app.sfrc.ui.main

import android.app.Dialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.app.AlertDialog
import androidx.fragment.app.DialogFragment
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.draratro.nfx.app.sfrc.Background
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.database.item.entity.FeedReference
import com.draratro.nfx.app.sfrc.strapi.response.Document
import com.draratro.nfx.app.sfrc.ui.dialog.DialogID
import com.draratro.nfx.app.sfrc.ui.skim.NewsServers
import com.draratro.nfx.app.sfrc.worker.LocaleWorker
import com.draratro.nfx.app.sfrc.worker.TosPpPromotionWorker
import java.time.Duration
import java.util.UUID
import java.util.concurrent.TimeUnit
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

/** The main screen's start sequence: 2 s after the screen starts, the locale and ToS/PP promotion checks. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class BootSequenceTest {
    private var servers = serve(0, "Silent")

    /** The news server's locales and the CMS's ToS (version 3, asked in a dialog) and PP [ppVersion] shown as [ppDisplay]. */
    private fun serve(ppVersion: Int, ppDisplay: String) = NewsServers.start(
        mapOf("/api/Locales" to """{"code":0,"locales":[{"en_US":"US"},{"ja_JP":"JP"}],"discoverable_locales":[]}"""),
        mapOf("/tos-pp-promotion" to """{"data":{"tos_page_url":"https://t","tos_version":3,"tos_display_type":"Dialog",
            "pp_page_url":"https://p","pp_version":$ppVersion,"pp_display_type":"$ppDisplay","promotion_version":0}}"""))

    @After
    fun stop() = servers.forEach { it.shutdown() }

    /** The clock runs until both checks finish (10 s at most). */
    private fun finished(vararg workers: Class<*>): List<WorkInfo.State> {
        val workManager = WorkManager.getInstance(start.Device.start())
        // Runs that an earlier test of this process left in WorkManager's store are not this start's.
        val earlier = workers.map { workManager.getWorkInfosByTag(it.name).get().map { info -> info.id }.toSet() }
        fun states() = workers.mapIndexed { n, worker -> workManager.getWorkInfosByTag(worker.name).get().singleOrNull { it.id !in earlier[n] }?.state }
        repeat(100) {
            if (states().all { it?.isFinished == true }) return states().map { it!! }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(50)
        }
        return states().map { it ?: WorkInfo.State.BLOCKED }
    }

    /** The newest dialog shown under [id]. */
    private fun dialog(activity: android.app.Activity, id: DialogID): Dialog = MainScreen.waitFor {
        ((activity as androidx.fragment.app.FragmentActivity).supportFragmentManager.findFragmentByTag(id.value.toString()) as DialogFragment?)?.dialog?.takeIf { it.isShowing }
    }

    /** The checks run 2 s after the start; a newer ToS than the agreed one is asked for until agreed. */
    @Test
    fun theStartChecksLocalesAndAsksForANewerToS() {
        val activity = NewsServers.startMain()
        assertEquals(listOf(WorkInfo.State.SUCCEEDED, WorkInfo.State.SUCCEEDED), finished(LocaleWorker::class.java, TosPpPromotionWorker::class.java))
        val accounts = Background.entry(activity).accountRepository()
        assertEquals(listOf("en_US", "ja_JP"), accounts.functionNames)

        // Refusing asks whether to leave; staying keeps the ToS dialog up (one dialog per id).
        dialog(activity, DialogID.UPDATE_TOS).findViewById<View>(R.id.beforebtn).performClick()
        (dialog(activity, DialogID.TAB_TOS_PP_EXIT) as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        MainScreen.idle()
        assertEquals(0, accounts.userInfo.getVersion(Document.TERMS))
        dialog(activity, DialogID.UPDATE_TOS).findViewById<View>(R.id.afterbtn).performClick()
        MainScreen.idle()
        assertEquals(3, accounts.userInfo.getVersion(Document.TERMS))
        assertEquals("/app-info", cmsAsked("/app-info"))
    }

    /** What the CMS is asked for from now, until a path starting with [path] (30 s at most). */
    private fun cmsAsked(path: String): String = MainScreen.waitFor { servers[1].takeRequest(50, TimeUnit.MILLISECONDS)?.path?.takeIf { it.startsWith(path) } }.substringBefore('?')

    /** Agreeing to both in the combined dialog stores both versions and goes on with the start (the app info check, ...). */
    @Test
    fun agreeingToBothUpdatesGoesOnWithTheStart() {
        stop()
        servers = serve(2, "Dialog")
        val activity = NewsServers.startMain()
        finished(LocaleWorker::class.java, TosPpPromotionWorker::class.java)
        dialog(activity, DialogID.UPDATE_TOS_AND_PP).findViewById<View>(R.id.afterbtn).performClick()
        val agreed = Background.entry(activity).accountRepository().userInfo
        assertEquals(listOf(3, 2), listOf(agreed.getVersion(Document.TERMS), agreed.getVersion(Document.PRIVACY)))
        assertEquals("/app-info", cmsAsked("/app-info"))
    }

    /** When the category update ends, a feed that was agreed to and switched off stays off. */
    @Test
    fun aSwitchedOffFeedStaysOffWhenTheCategoryUpdateEnds() {
        val scheduler = MainScreen.main(NewsServers.startMain()).bootSequenceManager
        val feeds = scheduler.itemRepository.categoryManager.feedReferenceHolder
        feeds.references["t1"] = listOf(FeedReference("t1", "f1", false, true, false, 0))
        WorkInfoHandler(scheduler, 3)(WorkInfo(UUID.randomUUID(), WorkInfo.State.SUCCEEDED, emptySet()))
        assertFalse(feeds.isEnabled("t1", "f1"))
    }
}
