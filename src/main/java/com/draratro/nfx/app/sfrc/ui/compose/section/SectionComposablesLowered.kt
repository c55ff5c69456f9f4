/*
 * Gives four list-section composables an overload with a trailing composer and change flags, as
 * the restart path calls them. Each overload drops those two and forwards the section and both
 * listeners, in order, to the three-argument overload of the same name.
 */
@file:JvmName("SectionComposables")

package com.draratro.nfx.app.sfrc.ui.compose.section

import com.draratro.nfx.app.sfrc.ui.skim.SkimActionListener
import com.draratro.nfx.app.sfrc.ui.skim.SkimActionListener2
import com.draratro.nfx.app.sfrc.ui.skim.SkimSectionList

/** The lowered forms that SectionContentLambda's restarts pass their composer to. */
fun SectionContent(sectionItem: SkimSectionList, itemActionListener: SkimActionListener2?, actionListener: SkimActionListener?, composer: androidx.compose.runtime.j_2?, changed: Int) =
    SectionContent(sectionItem, itemActionListener, actionListener)

/**
 * Same forwarding as SectionContent.
 */
fun ThreeSkimsSection(sectionItem: SkimSectionList, itemActionListener: SkimActionListener2?, actionListener: SkimActionListener?, composer: androidx.compose.runtime.j_2?, changed: Int) =
    ThreeSkimsSection(sectionItem, itemActionListener, actionListener)

/**
 * Same forwarding again; only the target overload differs.
 */
fun ThreeSkimsAltSection(sectionItem: SkimSectionList, itemActionListener: SkimActionListener2?, actionListener: SkimActionListener?, composer: androidx.compose.runtime.j_2?, changed: Int) =
    ThreeSkimsAltSection(sectionItem, itemActionListener, actionListener)

/**
 * Same forwarding; the composer argument may be null since it is never read.
 */
fun FourSkimsSection(sectionItem: SkimSectionList, itemActionListener: SkimActionListener2?, actionListener: SkimActionListener?, composer: androidx.compose.runtime.j_2?, changed: Int) =
    FourSkimsSection(sectionItem, itemActionListener, actionListener)
