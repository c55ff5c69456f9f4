/*
 * Exercises the first run from the launcher against FirstRun's mock servers, whose CMS answers the
 * ToS/PP promotion with ToS version 3 and PP version 2. Most tests call Device.start, launch
 * InitialActivity and poll with waitFor, which runs the main looper until a fragment of the given
 * type exists. The cases are agreeing on the welcome screen, pressing back there and a device
 * language the servers do not list. The last case, the operator feed sign-up step, starts its own
 * activity and checks the lists it passes on.
 */
package com.draratro.nfx.app.sfrc.ui.init

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.draratro.nfx.app.sfrc.Background
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.strapi.response.Document
import com.draratro.nfx.app.sfrc.ui.dialog.DialogID
import com.draratro.nfx.app.sfrc.ui.init.FirstRun.Companion.find
import com.draratro.nfx.app.sfrc.ui.init.FirstRun.Companion.waitFor
import com.draratro.nfx.app.sfrc.ui.main.MainScreen
import com.draratro.nfx.app.sfrc.ui.tutorial.TutorialFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import start.Device

/** The first run: splash, welcome with the agreement, then on agreeing the setup status and the tutorial. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class FirstRunTest {
    /**
     * The ToS version 3 and PP version 2 here are the numbers the agreement test expects to find
     * in userInfo after the welcome button.
     */
    private val run = FirstRun(mapOf("tos-pp-promotion" to
        """{"data":{"tos_page_url":"https://t","tos_version":3,"tos_display_type":"Dialog","pp_page_url":"https://p","pp_version":2,"pp_display_type":"Dialog"}}"""))

    @After
    fun stop() = run.stop()

    /** The texts shown in this view, its buttons left out. */
    private fun View.shownTexts(): List<String> = if (this is ViewGroup) (0 until childCount).flatMap { getChildAt(it).shownTexts() }
        else listOfNotNull((this as? TextView)?.takeIf { isShown && it !is Button }?.text?.toString())

    @Test
    fun agreeingSetsUpAndLeadsToTheTutorial() {
        val app = Device.start()
        val activity = run.launch(app)
        val welcome = activity.waitFor(WelcomeFragment::class.java)
        assertNotNull("welcome shown after the splash", welcome)
        val preferences = FirstRun.preferences(app)
        // Setup has not started before agreeing, so the status holds no value yet.
        assertEquals("", preferences.getSetupStatus())
        welcome!!.requireView().findViewById<View>(R.id.welcome_start_button).performClick()
        // Idling the looper lets the work the click posted run, so the status reads ready right
        // after.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("ready", preferences.getSetupStatus())
        assertNotNull("tutorial shown", activity.waitFor(TutorialFragment::class.java))
        // The versions agreed to are kept, so the main screen does not ask again.
        val agreed = Background.entry(app).accountRepository().userInfo
        assertEquals(listOf(3, 2), listOf(agreed.getVersion(Document.TERMS), agreed.getVersion(Document.PRIVACY)))
    }

    @Test
    fun backWithoutAgreeingAsksAndStaysOnWelcome() {
        val app = Device.start()
        val activity = run.launch(app)
        assertNotNull(activity.waitFor(WelcomeFragment::class.java))
        // Back goes through the dispatcher, as a system back would. The activity answers with the
        // INITIAL_EXIT dialog instead of finishing, and the setup status stays unset.
        activity.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        // Dialog fragments are tagged with the string form of their DialogID value.
        assertNotNull("exit question", activity.supportFragmentManager.findFragmentByTag(DialogID.INITIAL_EXIT.value.toString()))
        assertFalse(activity.isFinishing)
        assertNotNull(activity.find(WelcomeFragment::class.java))
        assertEquals("", FirstRun.preferences(app).getSetupStatus())
    }

    /** A device language the news server does not serve: the splash says so, and its "No" closes the app. */
    @Test
    @Config(qualifiers = "fr-rFR")
    fun anUnservedLanguageIsToldAndNoClosesTheApp() {
        // The fr-rFR qualifier makes the device language French, which the Locales answer (en_US
        // and ja_JP) does not list.
        val app = Device.start()
        val activity = run.launch(app)
        val notice = MainScreen.waitFor { activity.supportFragmentManager.findFragmentByTag(DialogID.SERVICE_DISCONTINUED.value.toString()) }
        val dialog = (notice as DialogFragment).dialog as AlertDialog
        // shownTexts skips buttons, so the message must be the dialog's only visible text outside
        // its buttons.
        assertEquals(listOf(app.getString(R.string.service_discontinued_message)), dialog.window!!.decorView.shownTexts())
        assertEquals(app.getString(R.string.button_ok_info), dialog.getButton(DialogInterface.BUTTON_POSITIVE).text.toString())
        // The neutral button is the one pressed here, and the test expects it to finish the
        // activity; the positive button only has its label checked.
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(activity.isFinishing)
    }

    /** Sign-up's operator feed step hands the feeds and keywords already registered on to registration. */
    @Test
    fun theOperatorFeedStepForwardsTheRegisteredLists() {
        val app = Device.start()
        val lists = listOf("registered_url_list", "registered_keyword_list")
        // The activity is started with signin_mode 0 and one entry in each of the two registered
        // lists.
        val intent = Intent(app, LoginOperatorFeedActivity::class.java).putExtra("signin_mode", 0)
            .putStringArrayListExtra(lists[0], arrayListOf("https://r/")).putStringArrayListExtra(lists[1], arrayListOf("k"))
        val activity = Robolectric.buildActivity(LoginOperatorFeedActivity::class.java, intent).setup().get()
        // Idling lets the activity start its next screen, which nextStartedActivity then returns.
        shadowOf(Looper.getMainLooper()).idle()
        val next = shadowOf(activity).nextStartedActivity
        // Each extra is read from the next intent by the same name, so both lists must be handed
        // on under the keys they came in with.
        assertEquals(listOf(listOf("https://r/"), listOf("k")), lists.map { next.getStringArrayListExtra(it) })
    }
}
