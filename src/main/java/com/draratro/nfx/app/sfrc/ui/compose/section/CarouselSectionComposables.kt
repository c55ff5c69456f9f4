@file:JvmName("CarouselSectionComposables")

package com.draratro.nfx.app.sfrc.ui.compose.section

import com.draratro.nfx.app.sfrc.ui.skim.SkimActionListener
import com.draratro.nfx.app.sfrc.ui.skim.SkimActionListener2
import com.draratro.nfx.app.sfrc.ui.skim.SkimSectionCarousel

/** The lowered form that SkimSectionLambda's restarts pass their composer to: the carousel section. */
fun CarouselSection(sectionItem: SkimSectionCarousel, actionListener: SkimActionListener2?, sectionListener: SkimActionListener?, composer: androidx.compose.runtime.j_2?, changed: Int) =
    SkimSectionCarouselCompose(sectionItem, actionListener, sectionListener)
