/*
 * Drives the first-run flow under Robolectric, from the welcome screen's start button to the
 * tutorial profile and then the tutorial screen. `FirstRun` serves canned server answers keyed by
 * path fragment, launches the activity and waits for each fragment in turn. Each test gets its own
 * `run`, which is stopped after it, and `Device.start()` must run before `run.launch`.
 */
package com.draratro.nfx.app.sfrc.ui.tutorial

import android.os.Looper
import android.view.View
import com.draratro.nfx.app.sfrc.NewsSuitePreferences.PrefKey
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.common.Age
import com.draratro.nfx.app.sfrc.common.Gender
import com.draratro.nfx.app.sfrc.ui.dialog.DialogID
import com.draratro.nfx.app.sfrc.ui.init.FirstRun
import com.draratro.nfx.app.sfrc.ui.init.FirstRun.Companion.waitFor
import com.draratro.nfx.app.sfrc.ui.init.WelcomeFragment
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import start.Device
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.RecordedRequest

/** The tutorial reached from the welcome screen: the profile picked there is kept. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class TutorialTest {
    /**
     * The one sub-category listed becomes the profile's first sub-category button, so clicking
     * `tutorialSubCategory1` picks `sports__soccer`.
     */
    private val run = FirstRun(mapOf(
        "tutorial-subcategories" to """{"selectLimit":3,"data":[{"id":1,"order":1,"display_name":"Soccer","subcategory_id":"sports__soccer"}]}""",
    ))

    /**
     * Runs after every test, including one that fails an assertion.
     */
    @After
    fun stop() = run.stop()

    @Test
    fun profileIsKept() {
        val app = Device.start()
        val activity = run.launch(app)
        activity.waitFor(WelcomeFragment::class.java)!!.requireView().findViewById<View>(R.id.welcome_start_button).performClick()
        val profile = activity.waitFor(TutorialProfileFragment::class.java)!!
        // Idles the main looper 20 times with 50 ms sleeps, about one second in all, so the
        // sub-category answer can reach the profile before it is clicked.
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }
        profile.binding.tutorialGenderWoman.performClick()
        profile.binding.tutorialAge25To29.performClick()
        profile.binding.tutorialSubCategory1.performClick()
        val tutorial = activity.waitFor(TutorialFragment::class.java)!!
        tutorial.binding.titleView.performClick()
        val preferences = FirstRun.preferences(app)
        assertEquals(Gender.WOMAN.id, preferences.getIntPref(PrefKey.KEY_TUTORIAL_PROFILE_GENDER_ID))
        assertEquals(Age.AGE_25_29.id, preferences.getIntPref(PrefKey.KEY_TUTORIAL_PROFILE_AGE_ID))
        // The picked sub-categories go to the server (the main screen comes after its answer).
        var posted: String? = null
        // At most 50 rounds. Each round idles the looper while nothing has been seen yet, then
        // drains recorded requests until one takes longer than 100 ms to arrive, which breaks only
        // the inner loop.
        repeat(50) {
            if (posted == null) shadowOf(Looper.getMainLooper()).idle()
            while (posted == null) {
                val request = run.strapi.takeRequest(100, TimeUnit.MILLISECONDS) ?: break
                if (request.path!!.contains("post-tutorial-subcategories")) posted = request.body.readUtf8()
            }
        }
        // The message shows the posted body, or null if the post never arrived.
        assertTrue("$posted", posted!!.contains("sports__soccer"))
    }

    /** A sub-category answer without its list: the sub-category section is hidden and the loading dialog closes. */
    @Test
    fun subCategoriesWithoutTheirListAreHidden() {
        // The old dispatcher is kept so that every other path still gets its usual answer.
        val served = run.strapi.dispatcher
        // Replaced before the app starts, so the very first sub-category request already gets the
        // answer with no list.
        run.strapi.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse =
                if (request.path!!.contains("tutorial-subcategories")) MockResponse().setBody("""{"selectLimit":3}""") else served.dispatch(request)
        }
        val app = Device.start()
        val activity = run.launch(app)
        activity.waitFor(WelcomeFragment::class.java)!!.requireView().findViewById<View>(R.id.welcome_start_button).performClick()
        val profile = activity.waitFor(TutorialProfileFragment::class.java)!!
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(50) }
        assertEquals(View.GONE, profile.binding.tutorialSelectSubCategoryLayout.visibility)
        // A null result means no fragment holds the progress dialog's tag, so the dialog is
        // closed.
        assertNull(activity.supportFragmentManager.findFragmentByTag(DialogID.PROGRESS.value.toString()))
    }
}
