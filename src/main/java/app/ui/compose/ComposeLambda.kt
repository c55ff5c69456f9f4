/*
 * Supplies composable content as a three-argument function whose branch is chosen by kind. Kinds 0
 * to 4 treat the first argument as a RowScope and pass value, cast to String, to q3_2.b. Any other
 * kind treats it as a ColumnScope and passes the comment of a WeatherTop value, together with a
 * full-width modifier, a theme color and a size of 15. The second argument must be a Composer and
 * the third a Number of change flags; a wrong type throws ClassCastException. Every branch returns
 * Unit.
 */
package app.ui.compose

import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.q3_2
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.e0_2
import app.function.ThreeArgFunction
import app.ui.theme.NewsSuiteColors.primaryText as primaryTextColor
import com.draratro.nfx.app.sfrc.ui.weather.WeatherTop

/**
 * TextButton / ElevatedCard の中身を描画するラムダ
 *
 */
class ComposeLambda(val value: Any?, val kind: Int) : ThreeArgFunction {
    override fun invoke(
        p1: Any?,
        p2: Any?,
        p3: Any?
    ): Any = when (kind) {
        0, 1, 2, 3, 4 -> {
            p1 as RowScope
            val composer = p2 as Composer
            val changed = (p3 as Number).toInt()
            // The group is skipped only when the flags masked with 17 equal 16 and the composer
            // reports skipping. For example, changed 16 can skip, while 17 or 0 always take the
            // drawing path.
            if ((changed and 17) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                q3_2.b(
                    value as String, null, 0L, 0L, null, null, null, 0L, null, null, 0L, 0, false, 0, 0, null,
                    null, composer, 0, 0, 131070
                )
            }
            Unit
        }

        else -> {
            p1 as ColumnScope
            val composer = p2 as Composer
            val changed = (p3 as Number).toInt()
            if ((changed and 17) == 16 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                val modifier = androidx.compose.foundation.layout.b_2.C(Modifier.fillMaxWidth(1.0f), 0.0f, 3, 1)
                val fontSize = (composer.consume(e0_2.h) as U.c_2).B(15)
                val color = primaryTextColor(composer)
                q3_2.b(
                    (value as WeatherTop).weatherItem.commentInfo.comment, modifier, color, fontSize,
                    null, null, null, 0L, null, androidx.compose.ui.text.style.j_2(3), 0L, 0, false, 0,
                    0, null, null, composer, 48, 0, 130544
                )
            }
            Unit
        }
    }
}
