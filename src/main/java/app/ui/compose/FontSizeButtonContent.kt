/*
 * Renders one fixed text label inside a composition, with the label chosen by the integer selector
 * given at construction and the text styled from the stored font size. The composition runtime
 * calls invoke with the current composer as the second argument and an integer change mask as the
 * third. Each branch reads that mask and the composer's skipping flag, then either skips its group
 * or makes a single Text call. Selectors 0 through 9 use the icon text style with plain layout,
 * while 10, 11 and every other value use the bold accent style, centred alignment and an extra
 * modifier.
 */
package app.ui.compose

import androidx.compose.foundation.layout.F0_2
import androidx.compose.material3.Text
import androidx.compose.runtime.Composer
import androidx.compose.runtime.ComposerImpl
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import app.ui.helpers.AppUiUtils
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.theme.FontSize

/**
 * Button label content scaled by [fontSize]; [selector] picks which label is shown.
 */
class FontSizeButtonContent(
    val fontSize: FontSize,
    val selector: Int,
) : Function3<Any?, Any?, Any?, Any> {
    /**
     * The result is always Unit, and the label appears only as a side effect through the composer.
     * p2 must be a Composer and p3 a Number, or the casts throw ClassCastException before anything
     * is drawn.
     */
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any {
        // The selector is fixed for each instance, so an object takes the same branch on every
        // call. Any value outside 0 to 11, including a negative one, falls into the else branch.
        when (selector) {
            // Selector 0 shows the top-header and initial-position string.
            0 -> {
                // The check below keeps bits 0x10 and 0x01 of the mask. For p3 = 16 the result is
                // 16, so the group may be skipped; p3 = 17 gives 17 and p3 = 0 gives 0, and both
                // redraw. Because && short-circuits, the ComposerImpl cast is only attempted when
                // the masked value equals 16.
                val composer = p2 as Composer
                // Skip recomposition when nothing changed and the composer allows skipping
                if (((p3 as Number).toInt() and 0x11) == 16 && (composer as ComposerImpl).skipping) {
                    // Skipping leaves the content emitted on the last pass in place instead of
                    // calling Text again.
                    composer.skipToGroupEnd()
                } else {
                    // Only the string and the style vary among the icon-style branches. The
                    // positional nulls, zeros and trailing integers are passed exactly as they are
                    // in each of those branches.
                    Text(
                        text = AppUiUtils.getStringRes(
                            composer,
                            R.string.font_size_top_header_and_initial_position
                        ),
                        null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        style = AppUiUtils.iconTextStyle(fontSize, composer),
                        composer, 0, 0, 65534
                    )
                }
                // Unit is returned whether the group was skipped or drawn.
                return Unit
            }
            // Selector 1 shows the popover auto-close string with the same icon style as selector
            // 0.
            1 -> {
                val composer2 = p2 as Composer
                // This uses the same mask test as selector 0, so a mask of 16 together with a
                // skipping composer bypasses the Text call.
                if (((p3 as Number).toInt() and 0x11) == 16 && (composer2 as ComposerImpl).skipping) {
                    composer2.skipToGroupEnd()
                } else {
                    Text(
                        text = AppUiUtils.getStringRes(composer2, R.string.font_size_popover_auto_close),
                        null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        style = AppUiUtils.iconTextStyle(fontSize, composer2),
                        composer2, 0, 0, 65534
                    )
                }
                return Unit
            }
            // Selectors 2, 3, 6, 7, 8 and 9 all pass the same go-to-section string and the same
            // style, so they render identically.
            2 -> {
                val composer3 = p2 as Composer
                if (((p3 as Number).toInt() and 0x11) == 16 && (composer3 as ComposerImpl).skipping) {
                    composer3.skipToGroupEnd()
                } else {
                    Text(
                        text = AppUiUtils.getStringRes(composer3, R.string.action_go_to_section),
                        null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        style = AppUiUtils.iconTextStyle(fontSize, composer3),
                        composer3, 0, 0, 65534
                    )
                }
                return Unit
            }
            // Selector 3 produces the same output as selector 2.
            3 -> {
                val composer4 = p2 as Composer
                if (((p3 as Number).toInt() and 0x11) == 16 && (composer4 as ComposerImpl).skipping) {
                    composer4.skipToGroupEnd()
                } else {
                    Text(
                        text = AppUiUtils.getStringRes(composer4, R.string.action_go_to_section),
                        null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        style = AppUiUtils.iconTextStyle(fontSize, composer4),
                        composer4, 0, 0, 65534
                    )
                }
                return Unit
            }
            // Selector 4 shows the run-tomorrow string in the icon style.
            4 -> {
                val composer5 = p2 as Composer
                if (((p3 as Number).toInt() and 0x11) == 16 && (composer5 as ComposerImpl).skipping) {
                    composer5.skipToGroupEnd()
                } else {
                    Text(
                        text = AppUiUtils.getStringRes(composer5, R.string.font_size_run_tomorrow_plain_ui),
                        null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        style = AppUiUtils.iconTextStyle(fontSize, composer5),
                        composer5, 0, 0, 65534
                    )
                }
                return Unit
            }
            // Selector 5 shows the reset-defaults string in the icon style.
            5 -> {
                val composer6 = p2 as Composer
                if (((p3 as Number).toInt() and 0x11) == 16 && (composer6 as ComposerImpl).skipping) {
                    composer6.skipToGroupEnd()
                } else {
                    Text(
                        text = AppUiUtils.getStringRes(composer6, R.string.action_reset_defaults),
                        null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        style = AppUiUtils.iconTextStyle(fontSize, composer6),
                        composer6, 0, 0, 65534
                    )
                }
                return Unit
            }
            // Selector 6 is again the go-to-section label, the same as selector 2.
            6 -> {
                val composer7 = p2 as Composer
                if (((p3 as Number).toInt() and 0x11) == 16 && (composer7 as ComposerImpl).skipping) {
                    composer7.skipToGroupEnd()
                } else {
                    Text(
                        text = AppUiUtils.getStringRes(composer7, R.string.action_go_to_section),
                        null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        style = AppUiUtils.iconTextStyle(fontSize, composer7),
                        composer7, 0, 0, 65534
                    )
                }
                return Unit
            }
            // Selector 7 produces the same output as selector 2.
            7 -> {
                val composer8 = p2 as Composer
                if (((p3 as Number).toInt() and 0x11) == 16 && (composer8 as ComposerImpl).skipping) {
                    composer8.skipToGroupEnd()
                } else {
                    Text(
                        text = AppUiUtils.getStringRes(composer8, R.string.action_go_to_section),
                        null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        style = AppUiUtils.iconTextStyle(fontSize, composer8),
                        composer8, 0, 0, 65534
                    )
                }
                return Unit
            }
            // Selector 8 produces the same output as selector 2.
            8 -> {
                val composer9 = p2 as Composer
                if (((p3 as Number).toInt() and 0x11) == 16 && (composer9 as ComposerImpl).skipping) {
                    composer9.skipToGroupEnd()
                } else {
                    Text(
                        text = AppUiUtils.getStringRes(composer9, R.string.action_go_to_section),
                        null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        style = AppUiUtils.iconTextStyle(fontSize, composer9),
                        composer9, 0, 0, 65534
                    )
                }
                return Unit
            }
            // Selector 9 produces the same output as selector 2 and is the last icon-style branch.
            9 -> {
                val composer10 = p2 as Composer
                if (((p3 as Number).toInt() and 0x11) == 16 && (composer10 as ComposerImpl).skipping) {
                    composer10.skipToGroupEnd()
                } else {
                    Text(
                        text = AppUiUtils.getStringRes(composer10, R.string.action_go_to_section),
                        null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                        style = AppUiUtils.iconTextStyle(fontSize, composer10),
                        composer10, 0, 0, 65534
                    )
                }
                return Unit
            }
            // Selector 10 shows the wallpaper auto-disabled toast string. It differs from the
            // icon-style branches in three ways: it centres the text, adds a modifier built by
            // F0_2.t from the base Modifier, and uses accentLabelBoldStyle. It also passes
            // different trailing integers, 48 and 65020.
            10 -> {
                val composer11 = p2 as Composer
                if (((p3 as Number).toInt() and 0x11) == 16 && (composer11 as ComposerImpl).skipping) {
                    composer11.skipToGroupEnd()
                } else {
                    // The style comes from accentLabelBoldStyle with the same font size, so this
                    // label scales like the others but with its own look.
                    Text(
                        text = AppUiUtils.getStringRes(composer11, R.string.font_size_toast_wallpaper_auto_disabled),
                        modifier = F0_2.t(Modifier, null, 3),
                        0L, 0L, null, null, null, 0L, null,
                        textAlign = TextAlign.Center,
                        0L, 0, false, 0, 0, null,
                        style = AppUiUtils.accentLabelBoldStyle(fontSize, composer11),
                        composer11, 48, 0, 65020
                    )
                }
                return Unit
            }
            // Selector 11 shows the permission-required suffix with the same centred, bold-accent
            // layout as selector 10.
            11 -> {
                val composer12 = p2 as Composer
                if (((p3 as Number).toInt() and 0x11) == 16 && (composer12 as ComposerImpl).skipping) {
                    composer12.skipToGroupEnd()
                } else {
                    Text(
                        text = AppUiUtils.getStringRes(composer12, R.string.font_size_permission_required_suffix),
                        modifier = F0_2.t(Modifier, null, 3),
                        0L, 0L, null, null, null, 0L, null,
                        textAlign = TextAlign.Center,
                        0L, 0, false, 0, 0, null,
                        style = AppUiUtils.accentLabelBoldStyle(fontSize, composer12),
                        composer12, 48, 0, 65020
                    )
                }
                return Unit
            }
            else -> {
                // Any other selector renders exactly as selector 11, so an unexpected value still
                // shows the permission-required suffix rather than throwing.
                val composer13 = p2 as Composer
                // The mask test and short-circuit cast behave here as in every other branch.
                if (((p3 as Number).toInt() and 0x11) == 16 && (composer13 as ComposerImpl).skipping) {
                    composer13.skipToGroupEnd()
                } else {
                    Text(
                        text = AppUiUtils.getStringRes(composer13, R.string.font_size_permission_required_suffix),
                        modifier = F0_2.t(Modifier, null, 3),
                        0L, 0L, null, null, null, 0L, null,
                        textAlign = TextAlign.Center,
                        0L, 0, false, 0, 0, null,
                        style = AppUiUtils.accentLabelBoldStyle(fontSize, composer13),
                        composer13, 48, 0, 65020
                    )
                }
                // This is the last exit point, and like every other branch it returns Unit.
                return Unit
            }
        }
    }
}
