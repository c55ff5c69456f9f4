package com.draratro.nfx.app.sfrc.ui.compose.screen

import androidx.compose.runtime.j_2
import androidx.compose.ui.s_2
import com.draratro.nfx.app.sfrc.ui.preview.PreviewViewModel
import com.draratro.nfx.app.sfrc.ui.skim.SkimActionListener2
import com.draratro.nfx.app.sfrc.ui.skim.SkimAdCallback
import com.draratro.nfx.app.sfrc.ui.skim.SkimItemListener
import com.draratro.nfx.app.sfrc.ui.skim.SkimMarker

/**
 * The preview screen's entry as the preview fragment's content calls it (lowered: composer and
 * changed flags last). The fragment fills the four listener positions; [title] is the list's news
 * id. The screen is [PreviewSkimScreen]: the notification view's frame, list and context-menu
 * dialogs on the preview view model.
 */
object SkimScreen {
    @JvmStatic
    fun SkimHost(
        modifier: s_2?,
        title: String?,
        contentListener: SkimActionListener2?,
        adListener: SkimAdCallback?,
        marker: SkimMarker?,
        impressionListener: SkimItemListener?,
        viewModel: PreviewViewModel,
        composer: j_2?,
        changed: Int,
    ) = PreviewSkimScreen(modifier, title, contentListener, adListener, marker, impressionListener, viewModel, composer, changed)
}
