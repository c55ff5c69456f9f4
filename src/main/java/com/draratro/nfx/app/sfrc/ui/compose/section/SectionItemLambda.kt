package com.draratro.nfx.app.sfrc.ui.compose.section

import androidx.compose.runtime.j_2
import com.draratro.nfx.app.sfrc.theme.FontSize
import com.draratro.nfx.app.sfrc.ui.skim.SectionState
import com.draratro.nfx.app.sfrc.ui.skim.SkimActionListener
import com.draratro.nfx.app.sfrc.ui.skim.SkimActionListener2
import com.draratro.nfx.app.sfrc.ui.skim.SkimAdCallback
import com.draratro.nfx.app.sfrc.ui.skim.SkimSectionList

/**
 * The card content of a list section with ads (renderSectionItem): its posts and ad areas once
 * the section is VISIBLE, the row of placeholders before.
 */
class SectionItemLambda(
    private val sectionItem: SkimSectionList,
    private val size: FontSize,
    private val actionListener: SkimActionListener2?,
    private val adCallback: SkimAdCallback?,
    private val sectionListener: SkimActionListener?,
) : Function3<Any?, j_2, Int, Unit> {
    override fun invoke(scope: Any?, composer: j_2, changed: Int) {
        if (sectionItem.getState() == SectionState.VISIBLE) {
            renderSectionContent(sectionItem, actionListener, sectionListener, adCallback, size, composer, 0)
        } else {
            renderDividers(composer, 0)
        }
    }
}
