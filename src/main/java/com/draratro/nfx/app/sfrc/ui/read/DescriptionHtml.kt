/*
 * ReadComponent holding an HTML text string and a profile URL string.
 */
package com.draratro.nfx.app.sfrc.ui.read

data class DescriptionHtml(
        val htmlText: String,
        val profileUrl: String
) : ReadComponent()
