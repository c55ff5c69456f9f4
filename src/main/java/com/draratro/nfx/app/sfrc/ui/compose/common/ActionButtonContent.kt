/*
 * Holds one action button's arguments and, when invoked as a composable lambda, forwards them
 * unchanged to AppBarComposables.showActionRow.
 */
package com.draratro.nfx.app.sfrc.ui.compose.common

import androidx.compose.material3.O2_2
import androidx.compose.runtime.Composer

class ActionButtonContent(
    val text: String,
    val textColor: Long,
    val containerColor: Long,
    val testTag: String,
    val borderColor: Long,
    val onClick: () -> Unit,
    val modifier: androidx.compose.ui.g,
) : (O2_2, Composer, Int) -> Unit {
    override fun invoke(
        it: O2_2,
        composer: Composer,
        changed: Int,
    ) {
        // The row is redrawn unless the masked change flags equal 16 while the composer is
        // skipping, in which case the previous output is kept.
        if (changed and 0x11 != 16 || !composer.skipping) {
            AppBarComposables.showActionRow(
                text,
                textColor,
                containerColor,
                testTag,
                borderColor,
                onClick,
                modifier,
                composer,
                0,
            )
        } else {
            composer.skipToGroupEnd()
        }
    }
}
