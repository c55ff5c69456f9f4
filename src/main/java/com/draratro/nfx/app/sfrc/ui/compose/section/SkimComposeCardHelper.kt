@file:JvmName("SkimComposeCardHelper")

package com.draratro.nfx.app.sfrc.ui.compose.section

import androidx.compose.ui.Modifier
import com.draratro.nfx.app.sfrc.theme.FontSize
import com.draratro.nfx.app.sfrc.ui.skim.SkimActionListener
import com.draratro.nfx.app.sfrc.ui.skim.SkimActionListener2
import com.draratro.nfx.app.sfrc.ui.skim.SkimContent
import com.draratro.nfx.app.sfrc.ui.skim.SkimSectionCarousel

/** The lowered form that SectionBodyContent's restarts pass their composer to: a carousel's card. */
fun SkimItemCard(modifier: androidx.compose.ui.s_2?, item: SkimContent, actionListener: SkimActionListener2?, section: SkimSectionCarousel?, sectionListener: SkimActionListener?, size: FontSize?, composer: androidx.compose.runtime.j_2?, changed: Int) =
    SkimItemCard(modifier as? Modifier ?: Modifier, item, actionListener, section, sectionListener, size)
