/*
 * Forwards a dialog click to one of two WeatherManager handlers, passing the location list, the
 * selected-index holder, the manager and the register sequence. The public constructor used fixes
 * the mode. Both constructors take the same types and differ only in argument order.
 */
package com.draratro.nfx.app.sfrc.weather

import android.content.DialogInterface
import com.draratro.nfx.app.sfrc.activitylog.LogParam.WeatherRegisterSequence
import kotlin.jvm.internal.Ref

class WeatherDialogClickListener2 private constructor(
        // Selects which WeatherManager handler the click is forwarded to
        val mode: Int,
        val items: List<JwaWeatherLocation>,
        val selectedIndex: Ref.IntRef,
        val manager: WeatherManager,
        val registerSequence: WeatherRegisterSequence
) : DialogInterface.OnClickListener {

    /**
     * With the items first, mode is 1, so clicks go to the multiple-location handler.
     */
    constructor(
            items: List<JwaWeatherLocation>,
            selectedIndex: Ref.IntRef,
            manager: WeatherManager,
            registerSequence: WeatherRegisterSequence
    ) : this(1, items, selectedIndex, manager, registerSequence)

    /**
     * With the index holder first, mode is 0, so clicks go to the single-location handler.
     */
    constructor(
            selectedIndex: Ref.IntRef,
            items: List<JwaWeatherLocation>,
            manager: WeatherManager,
            registerSequence: WeatherRegisterSequence
    ) : this(0, items, selectedIndex, manager, registerSequence)

    override fun onClick(dialog: DialogInterface, which: Int) {
        when (mode) {
            0 -> WeatherManager.onLocationSelected(items, selectedIndex, manager, registerSequence, dialog, which)
            else -> WeatherManager.onMultipleLocationSelected(items, selectedIndex, manager, registerSequence, dialog, which)
        }
    }
}
