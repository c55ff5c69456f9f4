/*
 * Handles a dialog button click according to the type fixed at construction: types 0 to 3 cancel
 * the dialog, while 4 and any other value pass the dialog and button to WeatherManager handlers.
 */
package app.ads

import android.content.DialogInterface
import com.draratro.nfx.app.sfrc.weather.WeatherManager

class DialogClickListener(
        val type: Int
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface?, which: Int) {
        when (type) {
            /* Dialog Cancel */
            0 -> {
                dialog!!.cancel()
            }
            1 -> {
                // A null dialog is skipped here, whereas types 0, 2 and 3 throw on it.
                dialog?.cancel()
            }
            2 -> {
                dialog!!.cancel()
            }
            3 -> {
                dialog!!.cancel()
            }
            4 -> WeatherManager.onLocationSettingCancelled(dialog, which)
            else -> WeatherManager.onPermissionSettingCancelled(dialog, which)
        }
    }
}
