/*
 * A spacer item whose placement is given by a ReadSpacer value.
 */
package com.draratro.nfx.app.sfrc.ui.read

data class Spacer(
    val spacePlace: ReadSpacer,
) : ReadComponent()
