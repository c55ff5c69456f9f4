/*
 * Draws one row of a lazy settings list by looking up the item at the given index and dispatching
 * on its runtime type to one of six render functions. Change bits for scope and index are folded
 * into a dirty mask before M is consulted, and P is called when that check fails. Each branch
 * wraps its render call between V and p(false), inside an outer V and p(false) pair.
 */
package com.draratro.nfx.app.sfrc.ui.compose.screen

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import com.draratro.nfx.app.sfrc.ui.compose.screen.SettingsScreenKt.renderActionItem
import com.draratro.nfx.app.sfrc.ui.compose.screen.SettingsScreenKt.renderCardItem
import com.draratro.nfx.app.sfrc.ui.compose.screen.SettingsScreenKt.renderDescriptionItem
import com.draratro.nfx.app.sfrc.ui.compose.screen.SettingsScreenKt.renderSwitchItem
import com.draratro.nfx.app.sfrc.ui.compose.screen.SettingsScreenKt.renderTextItem
import com.draratro.nfx.app.sfrc.ui.compose.screen.SettingsScreenKt.renderTitleItem

class SettingsItemContent(private val items: List<ComposeScreenBase>) : Function4<Any, Any, Any, Any, Unit> {
    fun invoke(scope: LazyItemScope, index: Int, composerArg: Composer, changed: Int) {
        val composer = composerArg as ComposerImpl
        // Mark which arguments changed since the last composition
        var dirty = changed
        // Bits 2 and 4 carry the scope's state; only when the caller set neither is g(scope)
        // asked, adding 4 if true and 2 if false.
        if ((changed and 6) == 0) {
            dirty = dirty or if (composer.g(scope)) 4 else 2
        }
        // Bits 16 and 32 do the same for index via e(index).
        if ((changed and 0x30) == 0) {
            dirty = dirty or if (composer.e(index)) 32 else 16
        }
        // 0x93 keeps bits 1, 2, 16 and 128, so dirty = 146 passes M(0, false) while dirty = 160
        // masks to 128 and passes M(0, true).
        if (!composer.M(dirty and 1, (dirty and 0x93) != 146)) {
            composer.P()
        } else {
            // The index must lie within items, or this throws IndexOutOfBoundsException.
            val item = items[index]
            composer.V(564805903)
            // Branches are tried in order, so an item matching several types is drawn by the
            // first; only cards also pass noticeIcon.
            when (item) {
                is CheckboxPreference -> {
                    composer.V(564851100)
                    renderSwitchItem(item, item.fontSize, composer, 0)
                    composer.p(false)
                }

                is ClickablePreference -> {
                    composer.V(565028699)
                    renderActionItem(item, item.fontSize, composer, 0)
                    composer.p(false)
                }

                is CustomClickablePreference -> {
                    composer.V(565216807)
                    renderCardItem(item, item.fontSize, item.noticeIcon, composer, 0)
                    composer.p(false)
                }

                is InfoPreference -> {
                    composer.V(565501728)
                    renderDescriptionItem(item, item.fontSize, composer, 0)
                    composer.p(false)
                }

                is InfoRowPreference -> {
                    composer.V(565673437)
                    renderTextItem(item, item.fontSize, composer, 0)
                    composer.p(false)
                }

                is CategoryHeader -> {
                    composer.V(565845270)
                    renderTitleItem(item, item.fontSize, composer, 0)
                    composer.p(false)
                }

                else -> throw com.google.common.base.l_2.m(composer, -1228706444, false)
            }
            composer.p(false)
        }
    }

    /**
     * Each argument is cast first, so a mismatched one throws ClassCastException before composing.
     */
    override fun invoke(p1: Any, p2: Any, p3: Any, p4: Any) =
        invoke(p1 as LazyItemScope, p2 as Int, p3 as Composer, p4 as Int)
}
