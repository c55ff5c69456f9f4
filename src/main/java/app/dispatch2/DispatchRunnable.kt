package app.dispatch2

import com.draratro.nfx.app.sfrc.ui.main.ActionMainToNotificationDirections
import com.draratro.nfx.app.sfrc.ui.main.ScreenManager
import com.draratro.nfx.app.sfrc.ui.notification.NotificationArgs

/**
 * Opens the notification list of one slot and date: target is the screen manager and data the
 * date; a target or data of another type makes run throw ClassCastException.
 */
class DispatchRunnable(
    val position: Int,
    val target: Any,
    val data: Any,
    val extra: Int,
    val kind: Int) : Runnable {

  override fun run() {
    // An ad SDK's viewability task (kind 0), which R8 had merged here, is library code nothing
    // here calls, and is left out; every kind opens the notification list.
    val screenManager = target as ScreenManager
    // Away from the main screen nothing is navigated and the run does nothing.
    if (screenManager.transitionHelper.isMainDestination()) {
      val directions = ActionMainToNotificationDirections(
          NotificationArgs(
              position, data as String, extra))
      screenManager.navController.navigate(directions)
    }
  }
}
