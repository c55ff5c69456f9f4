/*
 * Starts the main screen by queuing a NavigationRunnable on the screen manager's transition queue.
 */
package com.draratro.nfx.app.sfrc.ui.init

import com.draratro.nfx.app.sfrc.ui.main.NavigationRunnable

internal fun WelcomeFragment.startMainScreen() {
    screenManager.screenTransitionQueue.executeTransition(NavigationRunnable(screenManager, 2))
}
