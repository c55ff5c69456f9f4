package com.draratro.nfx.app.sfrc.ui.main

import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.ui.bookmark.BookmarkFragment
import com.draratro.nfx.app.sfrc.ui.category.CategoryFragment
import com.draratro.nfx.app.sfrc.ui.history.HistoryFragment
import com.draratro.nfx.app.sfrc.ui.menu.MenuFragment
import com.draratro.nfx.app.sfrc.ui.mymagazine.MyMagazineFragment
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.experimental.LazyApplication
import org.robolectric.annotation.experimental.LazyApplication.LazyLoad

/** A set-up user starts the app: the splash opens the main screen, whose bottom tabs switch screens. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyLoad.ON)
class MainFragmentTest {

    @Test
    fun bottomNavigationShowsEachTab() {
        val activity = MainScreen.start()
        assertTrue(MainScreen.tab(activity) is CategoryFragment)
        for ((item, type) in listOf(R.id.fragMyMagazine to MyMagazineFragment::class.java, R.id.fragHistory to HistoryFragment::class.java,
            R.id.fragFavorite to BookmarkFragment::class.java, R.id.fragMenu to MenuFragment::class.java, R.id.fragLatest to CategoryFragment::class.java)) {
            MainScreen.main(activity).binding.bottomNav.selectedItemId = item
            MainScreen.idle()
            assertTrue("$item shows ${MainScreen.tab(activity)}", type.isInstance(MainScreen.tab(activity)))
        }
    }
}
