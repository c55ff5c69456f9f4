/*
 * ReadComponent holding one description string in planeText.
 */
package com.draratro.nfx.app.sfrc.ui.read

data class DescriptionText(
        val planeText: String
) : ReadComponent()
