package app.startup

import android.os.Bundle

import androidx.annotation.StringRes

import com.google.gson.Gson
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.ui.dialog.DialogID
import com.draratro.nfx.app.sfrc.ui.dialog.DialogManager
import com.draratro.nfx.app.sfrc.ui.dialog.MessageProgressDialog

/**
 * The app's start-up helpers: the account database's converters instance, the type-list parser and
 * the progress dialog. (R8 had merged library singletons of profileinstaller, Firebase components,
 * WorkManager's migration and an ad SDK parser into this class; those stay in their libraries.)
 */
class StartupHelper {
    companion object {
        @JvmField
        var instance: StartupHelper? = null

        @JvmStatic
        fun parseTypeList(jsonStr: String?): MutableList<Int>? {
            // The anonymous TypeToken subclass keeps the List<Int> type argument available to Gson
            // at runtime.
            val token = object : com.google.gson.reflect.TypeToken<MutableList<Int>> () {}.type
            // Gson returns null for null or empty input.
            return Gson().fromJson(jsonStr, token)
        }

        /** Bit 2 of [flags] replaces [messageResId] with the default loading message. */
        @JvmStatic
        fun showProgressDialog(
            launcher: DialogManager,
            @StringRes messageResId: Int,
            flags: Int
        ) {
            var message = messageResId
            // Only the bit with value 2 is checked. Any other flag bits have no effect.
            if (flags and 2 != 0) {
                message = R.string.dialog_loading
            }

            val args =
                Bundle().apply {
                    putInt("message_res_id", message)
                }

            launcher.showWithListener(MessageProgressDialog(),
                DialogID.PROGRESS, false, args, null)
        }
    }
}
