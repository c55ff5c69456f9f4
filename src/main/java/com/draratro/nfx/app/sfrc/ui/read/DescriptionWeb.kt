/*
 * ReadComponent that wraps a single description string named webHtml.
 */
package com.draratro.nfx.app.sfrc.ui.read

data class DescriptionWeb(
        val webHtml: String
) : ReadComponent()
