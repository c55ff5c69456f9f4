/*
 * Picks a grid section's card content on each composition from two readings: whether its state is
 * VISIBLE, and which value its layout's ordinal maps to in the switch map. The value 2 takes the
 * compact renderer or the empty placeholder. Any other value takes the full renderer or the
 * loading placeholder.
 */
package com.draratro.nfx.app.sfrc.ui.compose.section

import androidx.compose.runtime.j_2
import com.draratro.nfx.app.sfrc.theme.FontSize
import com.draratro.nfx.app.sfrc.ui.skim.SectionState
import com.draratro.nfx.app.sfrc.ui.skim.SkimActionListener
import com.draratro.nfx.app.sfrc.ui.skim.SkimActionListener2
import com.draratro.nfx.app.sfrc.ui.skim.SkimSectionGrid

/**
 * The card content of a grid section (renderSection): the big-header layout (GLID_BH_3CONTENT) or
 * the two rows of two, each with its placeholder until the section is VISIBLE.
 */
class ContentCardLambda(
    private val sectionItem: SkimSectionGrid,
    private val fontSize: FontSize,
    private val actionListener2: SkimActionListener2?,
    private val actionListener: SkimActionListener?,
    private val kind: Int,
) : Function3<Any?, j_2, Int, Unit> {
    override fun invoke(scope: Any?, composer: j_2, changed: Int) {
        // Read once, so both branches test the same state.
        val visible = sectionItem.getState() == SectionState.VISIBLE
        when (SectionLayoutSwitchMap.`$SwitchMap$com$sony$nfx$app$sfrc$common$SectionLayout`[sectionItem.getLayout().ordinal]) {
            // Every call below is given 0 as its change flags rather than the incoming changed.
            2 -> if (visible) {
                renderCompactSectionItem(sectionItem, actionListener2, actionListener, composer, 0)
            } else {
                renderEmptyPlaceholder(composer, 0)
            }
            else -> if (visible) {
                renderSectionItem(sectionItem, actionListener2, actionListener, composer, 0)
            } else {
                renderLoadingPlaceholder(composer, 0)
            }
        }
    }
}
