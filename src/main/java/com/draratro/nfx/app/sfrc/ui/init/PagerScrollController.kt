/*
 * Auto-advances a ViewPager2 and records which illustration page is showing. The controller
 * registers itself on the pager at construction. Every scroll-state change reschedules
 * ViewPagerAutoAdvance on the main-thread handler for 3000 ms, and a nonzero scroll offset cancels
 * it. Page positions are mapped into the shared WelcomeFragment.currentScreenInfo. Each change is
 * sent to the repository on the IO dispatcher.
 */
package com.draratro.nfx.app.sfrc.ui.init

import android.os.Handler
import android.os.Looper
import androidx.viewpager2.widget.ViewPager2
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.activitylog.ScreenInfo
import com.draratro.nfx.app.sfrc.repository.account.AccountRepository
import com.draratro.nfx.app.sfrc.util.AppLogger
import app.tls.AppEntryPoint
import dagger.hilt.EntryPoints
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PagerScrollController(@JvmField val pager: ViewPager2) : ViewPager2.OnPageChangeCallback() {

    val handler = Handler(Looper.getMainLooper())
    val scrollRunnable = ViewPagerAutoAdvance(this)
    /**
     * Nothing in this class sets this back to true once it is cleared in onPageSelected.
     */
    var autoScrollEnabled = true
    val accountRepository: AccountRepository =
        EntryPoints.get(NewsSuiteApplication.instance!!, AppEntryPoint::class.java).accountRepository()

    init {
        pager.registerOnPageChangeCallback(this)
    }

    override fun onPageScrolled(position: Int, offset: Float, offsetPx: Int) {
        // A nonzero offset means the page is moving, so the pending advance is dropped until the
        // next state change reschedules it.
        if (offset != 0f) {
            handler.removeCallbacks(scrollRunnable)
        }
    }

    override fun onPageSelected(position: Int) {
        AppLogger.debug(this, "onPageSelected $position")
        val beforeScreenInfo = WelcomeFragment.currentScreenInfo
        when (position) {
            0 -> {
                WelcomeFragment.currentScreenInfo =
                    ScreenInfo.OOBE_ILLUST_1
                // Returning from the last page to the first stops the auto scroll
                if (beforeScreenInfo == ScreenInfo.OOBE_ILLUST_5) {
                    autoScrollEnabled = false
                }
            }

            1 -> WelcomeFragment.currentScreenInfo =
                ScreenInfo.OOBE_ILLUST_2

            2 -> WelcomeFragment.currentScreenInfo =
                ScreenInfo.OOBE_ILLUST_3

            3 -> WelcomeFragment.currentScreenInfo =
                ScreenInfo.OOBE_ILLUST_4

            else -> WelcomeFragment.currentScreenInfo =
                ScreenInfo.OOBE_ILLUST_5
        }
        // Only real changes are reported, so selecting the same page again sends nothing.
        if (beforeScreenInfo != WelcomeFragment.currentScreenInfo) {
            val afterScreenInfo = WelcomeFragment.currentScreenInfo
            // Both values are captured before launch, so the update uses the pair as it stood at
            // selection. The scope is created here and is not tied to any lifecycle.
            CoroutineScope(Dispatchers.IO).launch {
                accountRepository.updateScreenInfo(beforeScreenInfo, afterScreenInfo)
            }
        }
    }

    override fun onPageScrollStateChanged(state: Int) {
        AppLogger.debug(this, "onPageScrollStateChanged $state")
        scheduleAutoScroll()
    }

    fun scheduleAutoScroll() {
        // Removing first keeps at most one pending advance in the queue.
        handler.removeCallbacks(scrollRunnable)
        if (autoScrollEnabled) {
            handler.postDelayed(scrollRunnable, 3000L)
        }
    }
}
