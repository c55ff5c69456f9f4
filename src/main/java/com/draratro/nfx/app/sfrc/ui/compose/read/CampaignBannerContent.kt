package com.draratro.nfx.app.sfrc.ui.compose.read

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Modifier
import coil.compose.rememberAsyncImagePainter
import com.draratro.nfx.app.sfrc.ui.skim.SkimActionListener
import com.draratro.nfx.app.sfrc.ui.skim.SkimSection

/**
 * Composable lambda (composer, flags) of the campaign result section: kind 1 draws the banner at
 * bannerUrl full width; a tap opens the section's more page through the listener.
 */
class CampaignBannerContent(
    private val listener: SkimActionListener?,
    private val kind: Int,
    private val section: SkimSection,
    private val bannerUrl: String,
) : Function2<Any?, Any?, Unit> {
    override fun invoke(composer: Any?, changed: Any?) {
        Image(
            rememberAsyncImagePainter(bannerUrl), null,
            Modifier.fillMaxWidth().clickable { listener?.onSectionMoreClicked(section) },
        )
    }
}
