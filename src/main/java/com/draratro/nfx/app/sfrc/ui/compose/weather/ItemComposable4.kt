/*
 * Draws one row of a lazy list by passing the entry at index in items, cast to HourlyForecastInfo,
 * to HourlyForecastItem. An index outside items, or an entry of another type, throws.
 */
package com.draratro.nfx.app.sfrc.ui.compose.weather

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import com.draratro.nfx.app.sfrc.weather.HourlyForecastInfo

// Item content of items(): shows the hourly forecast at the given index.
class ItemComposable4(
    private val items: List<*>
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(scope: LazyItemScope, index: Int, composer: Composer, changed: Int) {
        var changed = changed
        if (changed and 0x6 == 0) {
            changed = changed or (if ((composer as ComposerImpl).g(scope)) 0x4 else 0x2)
        }

        if (changed and 0x30 == 0) {
            changed = changed or (if ((composer as ComposerImpl).e(index)) 0x20 else 0x10)
        }

        val composerImpl = composer as ComposerImpl
        // The second argument is false only when changed has 0x80, 0x10 and 0x2 set and 0x1 clear.
        // For example, 0x12 masked with 0x93 stays 0x12, which is not 0x92, so it is true.
        if (composerImpl.M(changed and 0x1, changed and 0x93 != 0x92)) {
            val item = items[index] as HourlyForecastInfo
            composerImpl.V(307051307)
            HourlyForecastItem(item, composerImpl, 0x0)
            composerImpl.p(false)
        } else composerImpl.P()
    }
}
