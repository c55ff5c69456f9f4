package dialogs

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import app.tls.AppEntryPoint
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.common.SetupStatus
import com.draratro.nfx.app.sfrc.ui.dialog.DialogID
import com.draratro.nfx.app.sfrc.ui.dialog.DialogManager
import com.draratro.nfx.app.sfrc.ui.dialog.DialogResultHandler
import com.draratro.nfx.app.sfrc.ui.dialog.TosPPUpdateDialogFragment
import dagger.hilt.EntryPoints

/** The dialog manager of this activity. */
fun FragmentActivity.findDialog(): DialogManager = DialogManager(this)

object DialogHelper {
    /**
     * The weather screen's ad footer that DispatchLambda's mode 11 restarts. Nothing in the code
     * builds that mode, and the footer is not in the first commit, so it draws nothing.
     */
    @JvmStatic
    fun AdFooterContent(ad: com.draratro.nfx.app.sfrc.ui.weather.WeatherAd?, viewModel: Any?, composer: Any?, changed: Int) = Unit

    /**
     * The privacy policy agreement the settings ask for when only the terms were agreed: agreeing
     * (1001) records the privacy policy as agreed too, then [listener] gets the result.
     */
    fun showAgreementDialog(launcher: DialogManager, dialogId: DialogID, listener: DialogResultHandler, byPassWarning: Boolean) {
        val args = Bundle().apply { putBoolean("exe_screen_info", byPassWarning) }
        launcher.show(TosPPUpdateDialogFragment(), dialogId, false, args, object : DialogResultHandler() {
            override fun onDialogResult(dialogID: DialogID, resultCode: Int, args: Bundle?) {
                val userInfo = EntryPoints.get(NewsSuiteApplication.instance!!, AppEntryPoint::class.java).accountProfile()
                if (resultCode == 1001 && userInfo.setupStatus == SetupStatus.AGREE_TO_ONLY_TOS) {
                    userInfo.setSetupStatus(SetupStatus.READY)
                }
                listener.onDialogResult(dialogID, resultCode, args)
            }
        })
    }
}
