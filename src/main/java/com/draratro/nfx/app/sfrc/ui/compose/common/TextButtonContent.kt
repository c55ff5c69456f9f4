/*
 * Draws a button label as text in the given color at size StrapiUtils.getSp(14) when invoked as a
 * composable row lambda; the RowScope argument is not used.
 */
package com.draratro.nfx.app.sfrc.ui.compose.common

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.q3_2
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import com.draratro.nfx.app.sfrc.strapi.StrapiUtils

class TextButtonContent(
    val label: String,
    val color: Long,
) : (RowScope, Composer, Int) -> Unit {
    override fun invoke(
        scope: RowScope,
        composer: Composer,
        changed: Int,
    ) {
        // The text is emitted unless the masked change flags equal 16 while the composer is
        // skipping; then the earlier output is reused.
        if (changed and 0x11 != 16 || !composer.skipping) {
            // Modifier here is the empty companion, so the text gets no extra layout or drawing
            // changes.
            q3_2.b(
                label,
                Modifier,
                color,
                StrapiUtils.getSp(14),
                null,
                null,
                null,
                0,
                null,
                null,
                0,
                0,
                false,
                0,
                0,
                null,
                null,
                composer,
                3120,
                0,
                131056,
            )
        } else {
            composer.skipToGroupEnd()
        }
    }
}
