/*
 * Lets the restart path call two ranking-section composables with a composer and change flags on
 * the end. Each overload drops those two trailing arguments and forwards the rest, in the same
 * order, to the overload of the same name.
 */
@file:JvmName("SectionComposables2")

package com.draratro.nfx.app.sfrc.ui.compose.section

import com.draratro.nfx.app.sfrc.theme.FontSize
import com.draratro.nfx.app.sfrc.ui.skim.SkimActionListener
import com.draratro.nfx.app.sfrc.ui.skim.SkimActionListener2
import com.draratro.nfx.app.sfrc.ui.skim.SkimAd
import com.draratro.nfx.app.sfrc.ui.skim.SkimAdCallback
import com.draratro.nfx.app.sfrc.ui.skim.SkimSectionRanking

/** The lowered forms that SectionComposable's and SectionBodyContent's restarts pass their composer to. */
fun RenderSection(sectionItem: SkimSectionRanking, adArea: SkimAd?, skimActionListener2: SkimActionListener2?, skimActionListener: SkimActionListener?, skimAdCallback: SkimAdCallback?, size: FontSize, composer: androidx.compose.runtime.j_2?, changed: Int) =
    RenderSection(sectionItem, adArea, skimActionListener2, skimActionListener, skimAdCallback, size)

/**
 * Same as RenderSection, but with no font size among the forwarded arguments.
 */
fun SectionHost(sectionItem: SkimSectionRanking, adArea: SkimAd?, skimActionListener2: SkimActionListener2?, skimActionListener: SkimActionListener?, skimAdCallback: SkimAdCallback?, composer: androidx.compose.runtime.j_2?, changed: Int) =
    SectionHost(sectionItem, adArea, skimActionListener2, skimActionListener, skimAdCallback)
