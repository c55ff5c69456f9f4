package com.draratro.nfx.app.sfrc.ui.main

import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.npam.InitialActivity
import com.draratro.nfx.app.sfrc.ui.bookmark.BookmarkFragment
import com.draratro.nfx.app.sfrc.ui.category.CategoryFragment
import com.draratro.nfx.app.sfrc.ui.history.HistoryFragment
import com.draratro.nfx.app.sfrc.ui.init.FirstRun.Companion.find
import com.draratro.nfx.app.sfrc.ui.init.WelcomeFragment
import com.draratro.nfx.app.sfrc.ui.menu.MenuFragment
import com.draratro.nfx.app.sfrc.ui.mymagazine.MyMagazineFragment
import com.draratro.nfx.app.sfrc.ui.skim.NewsServers
import com.draratro.nfx.app.sfrc.ui.tutorial.TutorialFragment
import com.draratro.nfx.app.sfrc.ui.tutorial.TutorialProfileFragment
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad
import start.Device
import start.Looks
import java.time.Duration

/**
 * The way in from the launcher on a phone of 360 x 740 dp, by touch: welcome, tutorial, then the main screen and its
 * bottom tabs. On each screen every control has a size, lies on the screen and is not under another; each tap
 * lands where it is meant to (the next screen comes).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h740dp")
@LazyApplication(LazyLoad.ON)
class PhoneWalkTest {

    @Test
    fun theFirstRunAndTheMainScreensFitAPhoneAndTakeTouches() {
        val servers = NewsServers.start(
            extra = mapOf("/api/Locales" to """{"code":0,"locales":[{"en_US":{}},{"ja_JP":{}}],"discoverable_locales":[]}"""),
            cms = mapOf("/app-info" to """{"app_infos":[],"variants":[]}""",
                "/tutorial-subcategories" to """{"selectLimit":3,"data":[{"id":1,"order":1,"display_name":"Soccer","subcategory_id":"sports__soccer"}]}"""))
        try {
            val app = Device.start()
            val activity = Robolectric.buildActivity(InitialActivity::class.java,
                Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setClass(app, InitialActivity::class.java)).setup().get()
            fun <T : Fragment> shows(type: Class<T>): T = MainScreen.waitFor { activity.find(type)?.takeIf { it.isResumed && it.view?.isShown == true } }
                .also { settle(); fits(activity, type.simpleName) }

            val welcome = shows(WelcomeFragment::class.java)
            Looks.tap(welcome.requireView().findViewById<View>(R.id.welcome_start_button))
            val profile = shows(TutorialProfileFragment::class.java)
            Looks.tap(profile.binding.tutorialGenderWoman)
            Looks.tap(profile.binding.tutorialAge25To29)
            // An answer turns the tutorial's Skip into Next.
            val next = MainScreen.waitFor { activity.find(TutorialFragment::class.java)!!.binding.titleView.takeIf { it.isShown } }
            settle()
            fits(activity, "TutorialNext")
            Looks.tap(next)
            val main = shows(MainFragment::class.java)
            val bar = main.binding.bottomNav
            // The bottom tabs, then the title bar's switcher tabs (first: My Magazine, second: the categories).
            for ((control, type) in listOf(R.id.fragMyMagazine to MyMagazineFragment::class.java, R.id.fragHistory to HistoryFragment::class.java,
                R.id.fragFavorite to BookmarkFragment::class.java, R.id.fragMenu to MenuFragment::class.java, R.id.fragLatest to CategoryFragment::class.java)
                    .map { (item, type) -> bar.findViewById<View>(item) to type } +
                    listOf(main.binding.firstTab to MyMagazineFragment::class.java, main.binding.secondTab to CategoryFragment::class.java)) {
                Looks.tap(control)
                MainScreen.waitFor { MainScreen.tab(activity)?.takeIf { type.isInstance(it) && it.isResumed } }
                settle()
                fits(activity, "${type.simpleName}-${control.resources.getResourceEntryName(control.id)}")
            }
            assertEquals(emptyMap<String, List<String>>(), faults)
        } finally {
            servers.forEach { it.shutdown() }
        }
    }

    /** The faults of each screen on the way, by screen. */
    private val faults = linkedMapOf<String, List<String>>()

    private fun fits(activity: InitialActivity, screen: String) {
        val root = activity.window.decorView
        Looks.dump(root, screen, 360, 740)
        Looks.faults(root, 360, 740).takeIf { it.isNotEmpty() }?.let { faults[screen] = it }
    }

    /** Lets the screen change's animations end, as they do on a phone in a moment. */
    private fun settle() = repeat(10) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); Thread.sleep(20) }
}
