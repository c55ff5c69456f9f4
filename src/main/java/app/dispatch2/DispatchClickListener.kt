package app.dispatch2

import android.os.Handler
import android.os.Looper
import android.view.View
import app.activitylog.tasks.SingleValueLogTask
import com.applovin.mediation.nativeAds.MaxNativeAd
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.inmobi.media.A2
import com.inmobi.media.e9
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.activitylog.LogEvent
import com.draratro.nfx.app.sfrc.common.WebReferrer
import com.draratro.nfx.app.sfrc.ui.common.UrlLaunchHelper
import com.draratro.nfx.app.sfrc.ui.dialog.DescriptionDialogFragment
import com.draratro.nfx.app.sfrc.ui.dialog.LinkTextDialog
import com.draratro.nfx.app.sfrc.ui.dialog.NotificationSettingDialogFragment
import com.draratro.nfx.app.sfrc.ui.image.PlayImageFragment
import java.util.Calendar

/**
 * kind picks the action: 0 to 10 are explicit, and any other value goes to PlayImageFragment's
 * caret handler. target must have the type cast for that kind. The material text-field and date
 * picker handlers R8 had merged here (kinds 2, 3, 4 and 6) are library code nothing here calls,
 * and are left out.
 */
class DispatchClickListener(val target: Any?, val kind: Int) : View.OnClickListener {
  /** Wraps a listener so that a tap disables the view for a second (kind 7). */
  constructor(listener: View.OnClickListener?) : this(listener, 7)

  override fun onClick(view: View) {
    when (kind) {
      0 -> A2.a(target as A2, view)
      1 -> e9.a(target as e9, view)
      5 -> MaxNativeAdView.b(target as MaxNativeAd, view)
      7 -> {
        val p1 = target as View.OnClickListener?

        view.setClickable(false);

        Handler(Looper.getMainLooper())
          .postDelayed(Runnable {
              view.setClickable(true);
          }, 1000)

        if(p1 != null) {
          p1.onClick(view);
        }
      }
      8 -> {
        var q_ = target as NotificationSettingDialogFragment;

         var listener = Calendar.getInstance();
            // Presets the time picker to the current local hour (0 to 23) and minute.
            q_.showTimeSelect(listener.get(Calendar.HOUR_OF_DAY), listener.get(Calendar.MINUTE));
      }
      9 -> {
        var context = view.context
        var url = context.getString(R.string.pref_term)
        UrlLaunchHelper.openUrl(context, url, WebReferrer.OBSOLETE_FUNCTION_DIALOG)

        val descriptionDialogFragment = (target as DescriptionDialogFragment)

        var logClient = descriptionDialogFragment.logClient
        var x = LogEvent.SHOW_OBSOLETE_FUNCTION_LINK
        // The log entry records the URL opened above.
        logClient.postLogTask(x, SingleValueLogTask(3, x, logClient, url))

        descriptionDialogFragment.dismiss()
      }
      10 -> {
        var v_ = target as LinkTextDialog

        v_.sendResult(1001);
        v_.dismiss()
      }
      else -> (target as PlayImageFragment).mainComponent.onActionBarCaretTapped()
    }
  }
}
