package app.dispatch2

import com.inmobi.commons.core.configs.AdConfig
import com.inmobi.media.N9
import com.inmobi.media.ia
import com.draratro.nfx.app.sfrc.ui.main.ActionMainToNotificationDirections
import com.draratro.nfx.app.sfrc.ui.main.ScreenManager
import com.draratro.nfx.app.sfrc.ui.notification.NotificationArgs

/**
 * kind selects the job; target and data must have the types cast for that kind, or run throws
 * ClassCastException.
 */
class DispatchRunnable(
    val position: Int,
    val target: Any,
    val data: Any,
    val extra: Int,
    val kind: Int) : Runnable {

  override fun run() {
    when (kind) {
      0 -> ia.a(
          target as AdConfig.OmidConfig, position, data as N9, extra)
      else -> {
        val screenManager = target as ScreenManager
        // When s() returns false, nothing is navigated and the run does nothing.
        if (screenManager.transitionHelper.s()) {
          val directions = ActionMainToNotificationDirections(
              NotificationArgs(
                  position, data as String, extra))
          screenManager.navController.o(directions)
        }
      }
    }
  }
}
