package com.draratro.nfx.app.sfrc.campaign

import android.app.NotificationManager
import android.app.job.JobScheduler
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import androidx.preference.Preference
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.draratro.nfx.app.sfrc.Background
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.common.NotificationJobInfo
import com.draratro.nfx.app.sfrc.dailycampaign.DailyCampaignManager
import com.draratro.nfx.app.sfrc.notification.NotificationAlarmBroadcast.AlarmAction
import com.draratro.nfx.app.sfrc.notification.NotificationJobService
import com.draratro.nfx.app.sfrc.ui.common.LaunchInfoHolder.LaunchExtra
import com.draratro.nfx.app.sfrc.ui.dialog.DialogID
import com.draratro.nfx.app.sfrc.ui.main.MainScreen
import com.draratro.nfx.app.sfrc.ui.settings.SettingsActivity
import com.draratro.nfx.app.sfrc.ui.settings.SettingsFragment
import com.draratro.nfx.app.sfrc.worker.AppInfoWorker
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import start.Device

/** The campaign's jobs, on the campaign the start's app-info job (AppInfoWorker) fetches from the CMS. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class CampaignJobsTest {
    private val app = Device.start()
    private val campaign = Background.entry(app).campaignManager.get() as CampaignManager

    /**
     * The CMS's app info: campaign c1 (dates in Japan time) with entry and apply open now and its result open from
     * [resultOpen], and daily campaign d1 open now; both ask for History opened once.
     */
    private fun cms(resultOpen: String) = MainScreen.serve(app.getString(R.string.strapi_server_url), mapOf("/app-info" to """
        {"variants":[],"app_infos":[{"name":"campaign_info_params","type":"params","ab_test_group":"","params":[{"campaignId":"c1",
        "minClientVersion":"0","entryOpenDate":"$PAST","entryCloseDate":"$END","applyCloseDate":"$END","resultOpenDate":"$resultOpen",
        "resultCloseDate":"$END","entryPageBaseUrl":"https://c/entry","resultPageBaseUrl":"https://c/result","resultBannerUrl":"https://c/banner",
        "resultDialogUrl":"https://c/dialog","conditions":"select_history"}]},
        {"name":"daily_campaign_info_params","type":"params","ab_test_group":"","params":[{"campaignId":"d1","campaignType":"0",
        "minClientVersion":"0","minOsVersion":"","targetVendor":"","targetLocale":"","campaignOpenDate":"$PAST","campaignCloseDate":"$END","resultCloseDate":"$END","campaignPageUrl":"https://d/page",
        "resultBannerUrl":"https://d/banner","conditions":"select_history"}]},
        {"name":"campaign_condition_prams","type":"params","ab_test_group":"","params":[{"conditionId":"select_history","conditionParameter":"1"}]}]}"""))

    /** The start's app-info job. */
    private fun fetchAppInfo() {
        val request = OneTimeWorkRequest.Builder(AppInfoWorker::class.java).build()
        WorkManager.getInstance(app).enqueue(request)
        Background.eventually { WorkManager.getInstance(app).getWorkInfoById(request.id).get()!!.state.isFinished }
    }

    private fun fetchCampaign(resultOpen: String) = cms(resultOpen).use { fetchAppInfo() }

    /** Apply from the campaign page sets the result alarm; the alarm's job posts the result notice, once. */
    @Test
    fun anAppliedUserGetsTheResultNotificationOnce() {
        Background.finishSetup(app)
        fetchCampaign(PAST)
        // The entry page, as PlayWebFragment opens it, keeps the user's campaign state; then its apply link.
        assertEquals("https://c/entry?campaignId=c1&entry=false&apply=false&term=true&condition=select_history:1:0", runBlocking { campaign.getEntryPageUrl() })
        assertFalse(runBlocking { campaign.isOpenResultPage() })
        campaign.saveUserApply()

        lateinit var alarm: Intent
        Background.eventually { Background.alarmIntents(app).firstOrNull { it.action == AlarmAction.CAMPAIGN_NOTIFY.id }?.also { alarm = it } != null }
        app.sendBroadcast(alarm)
        val jobId = NotificationJobInfo.CAMPAIGN_RESULT_NOTIFICATION_JOB.jobId
        Background.eventually { app.getSystemService(JobScheduler::class.java).getPendingJob(jobId) != null }
        Robolectric.buildService(NotificationJobService::class.java).create().get().onStartJob(Background.jobParameters(jobId))

        val notifications = shadowOf(app.getSystemService(NotificationManager::class.java))
        Background.eventually { notifications.getNotification(80000) != null }
        val open = shadowOf(notifications.getNotification(80000).contentIntent).savedIntent
        assertEquals("https://c/result", open.getStringExtra(LaunchExtra.NOTIFICATION_URL.key))
        assertEquals("c1", open.getStringExtra(LaunchExtra.NOTIFICATION_CAMPAIGN_ID.key))
        Background.eventually { runBlocking { campaign.dao.findCampaignLinkEntityByCampaignId("c1") }!!.notification.not() }
    }

    /** A tracking redirect link is the result page when its "r" target is; a link without a target is not. */
    @Test
    fun aRedirectLinkIsTheResultPageByItsTarget() {
        fetchCampaign(PAST)
        assertTrue(campaign.isResultPageUrl("https://rpt.ccm.ndmdhs.com/rpt/web/redirect?r=https%3A%2F%2Fc%2Fresult"))
        assertFalse(campaign.isResultPageUrl("https://rpt.ccm.ndmdhs.com/rpt/web/redirect?id=1"))
    }

    /** The settings list shows the entry row in the entry window, and no result row before the result window. */
    @Test
    fun settingsShowTheEntryRowButNoResultBeforeItsWindow() {
        fetchCampaign("2098/01/01 00:00:00")
        val intent = Intent(app, SettingsActivity::class.java).putExtra("key_from_news_tab", true)
        val activity = Robolectric.buildActivity(SettingsActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val host = activity.supportFragmentManager.findFragmentById(R.id.settings_container) as NavHostFragment
        val settings = host.childFragmentManager.primaryNavigationFragment as SettingsFragment
        MainScreen.waitFor { settings.findPreference<Preference>("preferences_campaign_entry")!!.isVisible.takeIf { it } }
        assertFalse(settings.findPreference<Preference>("preferences_campaign_result")!!.isVisible)
    }

    /**
     * History opened on the main screen meets both campaigns' condition: the entered campaign is applied and says
     * so in its feedback dialog, and the entered daily campaign's snackbar tells the day's conditions are met.
     */
    @Test
    fun aConditionMetOnTheMainScreenAppliesTheCampaignAndCompletesTheDay() = cms("2098/01/01 00:00:00").use {
        val daily = Background.entry(app).dailyCampaignRepository.get() as DailyCampaignManager
        val activity = MainScreen.start {
            fetchAppInfo()
            // Each campaign page opened, then its entry link.
            runBlocking { campaign.getEntryPageUrl(); daily.getCampaignPageUrl() }
            campaign.saveUserEntry()
            daily.saveUserEntry()
            Background.eventually { runBlocking { "entry=true" in campaign.getEntryPageUrl() && "entry=true" in daily.getCampaignPageUrl() } }
        }
        MainScreen.main(activity).binding.bottomNav.selectedItemId = R.id.fragHistory
        MainScreen.waitFor { activity.supportFragmentManager.findFragmentByTag(DialogID.CAMPAIGN_APPLY_FEEDBACK_DIALOG.value.toString()) }
        assertTrue(runBlocking { campaign.dao.findCampaignLinkEntityByCampaignId("c1") }!!.apply)
        val done = app.getString(R.string.sfrc_daily_campaign_condition_complete)
        MainScreen.waitFor { activity.window.decorView.takeIf { done in texts(it) } }
        Unit
    }

    private fun texts(view: View): List<String> =
        if (view is ViewGroup) (0 until view.childCount).flatMap { texts(view.getChildAt(it)) } else listOfNotNull((view as? TextView)?.text?.toString())

    companion object {
        const val PAST = "2000/01/01 00:00:00"
        const val END = "2099/01/01 00:00:00"
    }
}
