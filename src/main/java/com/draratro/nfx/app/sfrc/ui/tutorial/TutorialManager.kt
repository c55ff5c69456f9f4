/*
 * A process-wide singleton that owns three coach mark presenters and positions a coach mark popup
 * horizontally on screen. Each presenter is built with this manager, the shared preferences and
 * activity logger, and its own CoachMarkFactory constant. showCoachMark works out a centered left
 * edge from the screen width and the popup width dimension, then hands the bounds to the
 * presenter's show method.
 */
package com.draratro.nfx.app.sfrc.ui.tutorial

import android.content.Context
import android.view.WindowManager
import com.draratro.nfx.app.sfrc.NewsSuitePreferences
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.activitylog.ActivityLogger

/**
 * The constructor is private, so instances come only from getInstance.
 */
class TutorialManager private constructor(val preferences: NewsSuitePreferences, val activityLogger: ActivityLogger) {

    lateinit var swipeTabPresenter: CoachMarkPresenter

    lateinit var swipeBackPresenter: CoachMarkPresenter

    lateinit var switchBottomNaviPresenter: CoachMarkPresenter

    init {
        swipeTabPresenter = SwipeTabCoachMarkPresenter(this, preferences,
                activityLogger, CoachMarkFactory.SWIPE_TAB)

        swipeBackPresenter = SwipeBackCoachMarkPresenter(this, preferences,
                activityLogger, CoachMarkFactory.SWIPE_BACK)

        switchBottomNaviPresenter = SwitchBottomNaviCoachMarkPresenter(this, preferences,
                activityLogger, CoachMarkFactory.SWITCH_BOTTOM_NAVI)
    }

    /**
     * すでに表示済であろうと無視して表示する
     */
    fun showAllCoachMarks() {
        // This calls setForceShow(true) on each of the three presenters in turn.
        swipeTabPresenter.setForceShow(true)
        swipeBackPresenter.setForceShow(true)
        switchBottomNaviPresenter.setForceShow(true)
    }

    fun showCoachMark(context: Context,
            presenter: CoachMarkPresenter,
            top: Int, position: Int): Boolean {

        val popupWidth = context.resources.getDimensionPixelSize(R.dimen.coachmark_popup_width)
        val screenWidthDp = context.resources.configuration.screenWidthDp
        val density = context.resources?.displayMetrics?.density ?: 0f
        // The width in dp is converted to pixels and rounded to the nearest integer, e.g. 360dp at
        // density 3.0 gives 1080.5, which becomes 1080.
        val screenWidth = (screenWidthDp * density + 0.5f).toInt()
        // An odd screen width is rounded up to an even one before centering
        val left = ((if (screenWidth % 2 != 0) screenWidth + 1 else screenWidth) - popupWidth) / 2

        presenter.show(context,
                left, top, popupWidth, WindowManager.LayoutParams.WRAP_CONTENT, position)
        // The result is true whatever the presenter does.
        return true
    }

    /**
     * Each id equals its entry's declaration position, from 0 to 4.
     */
    enum class ScheduledEventOrder(val id: Int) {
        COACH_MARK_TAB_SWIPE(0),
        COACH_MARK_SWITCH_BOTTOM_NAVI(1),
        DIALOG_SHORTCUT_RANKING(2),
        NOTIFICATION_SETTING_NEW_USER_OR_CATEGORY_UPDATED(3),
        NONE(4);

        companion object
    }

    companion object {
        private var instance: TutorialManager? = null

        /**
         * The first call creates the manager from this context's preferences and logger. Later
         * calls return the same instance and ignore their context.
         */
        fun getInstance(context: Context): TutorialManager {
            return instance ?: synchronized(this) {
                instance ?: TutorialManager(NewsSuitePreferences.getInstance(context),
                        ActivityLogger.getInstance(context)).also { instance = it }
            }
        }
    }
}
