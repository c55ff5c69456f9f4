/*
 * One Function2 class serves two different render calls, and which one runs depends on actionId,
 * which each constructor fixes. The first constructor sets 0, and invoke then calls
 * SkimComposeCardHelper.SkimItemCard. The second sets 1, and invoke calls
 * SectionComposables2.RenderSection. The shared fields contentData, fontInfo and sectionData hold
 * different types under each constructor and are cast back in invoke, so the casts hold only
 * because each actionId is paired with one constructor. Both paths check that the second argument
 * is an Integer, set bit 0 of changed, and return Unit.INSTANCE.
 */
package com.draratro.nfx.app.sfrc.ui.compose.section;

import com.draratro.nfx.app.sfrc.theme.FontSize;
import com.draratro.nfx.app.sfrc.ui.skim.SkimActionListener;
import com.draratro.nfx.app.sfrc.ui.skim.SkimActionListener2;
import com.draratro.nfx.app.sfrc.ui.skim.SkimAd;
import com.draratro.nfx.app.sfrc.ui.skim.SkimAdCallback;
import com.draratro.nfx.app.sfrc.ui.skim.SkimContent;
import com.draratro.nfx.app.sfrc.ui.skim.SkimItem;
import com.draratro.nfx.app.sfrc.ui.skim.SkimSectionCarousel;
import com.draratro.nfx.app.sfrc.ui.skim.SkimSectionRanking;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SectionBodyContent implements Function2 {
    /**
     * The shown constructors produce only 0 and 1, so the default branch is in effect the actionId
     * 1 path.
     */
    public final int actionId;
    /**
     * Holds the s_2 modifier when actionId is 0 and the SkimSectionRanking when it is 1.
     */
    public final Object contentData;
    /**
     * Holds a SkimContent when actionId is 0 and a SkimAd when it is 1. Both assignments need
     * these to be SkimItem subtypes.
     */
    public final SkimItem fontInfo;
    public final SkimActionListener2 skimCallbacks;
    /**
     * Holds the SkimSectionCarousel when actionId is 0 and the SkimAdCallback when it is 1.
     */
    public final Object sectionData;
    public final SkimActionListener sectionCallbacks;
    public final FontSize fontSize;
    public final int changed;

    /**
     * Carousel-card form: fixes actionId at 0 and stores the modifier in contentData and the
     * content in fontInfo.
     */
    public SectionBodyContent(androidx.compose.ui.s_2 modifier, SkimContent content, SkimActionListener2 skimCallbacks, SkimSectionCarousel carousel, SkimActionListener sectionCallbacks, FontSize fontSize, int changed) {
        this.actionId = 0;
        this.contentData = modifier;
        this.fontInfo = content;
        this.skimCallbacks = skimCallbacks;
        this.sectionData = carousel;
        this.sectionCallbacks = sectionCallbacks;
        this.fontSize = fontSize;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (actionId) {
            case 0: {
                androidx.compose.runtime.j_2 composer = (androidx.compose.runtime.j_2) composerArg;
                ((Integer) changedArg).getClass();
                int updatedChanged = androidx.compose.runtime.b_2.J(this.changed | 1);
                SkimActionListener listener = this.sectionCallbacks;
                FontSize size = this.fontSize;
                // These casts undo the first constructor's storage. Changing which field that
                // constructor fills would make them throw ClassCastException.
                androidx.compose.ui.s_2 modifier = (androidx.compose.ui.s_2) contentData;
                SkimContent content = (SkimContent) fontInfo;
                SkimActionListener2 callbacks = this.skimCallbacks;
                SkimSectionCarousel carousel = (SkimSectionCarousel) sectionData;
                SkimComposeCardHelper.SkimItemCard(modifier, content, callbacks, carousel, listener, size, composer, updatedChanged);
                return Unit.INSTANCE;
            }
            default: {
                androidx.compose.runtime.j_2 composer = (androidx.compose.runtime.j_2) composerArg;
                ((Integer) changedArg).getClass();
                int updatedChanged = androidx.compose.runtime.b_2.J(this.changed | 1);
                // In this branch sectionData holds the ad callback, fontInfo the SkimAd and
                // contentData the ranking, as the second constructor stored them.
                SkimAdCallback adCallback = (SkimAdCallback) sectionData;
                FontSize size = this.fontSize;
                SkimAd skimAd = (SkimAd) fontInfo;
                SkimActionListener2 callbacks = this.skimCallbacks;
                SkimActionListener listener = this.sectionCallbacks;
                // The ad callback is passed after both listeners, not in the order the fields are
                // stored.
                SectionComposables2.RenderSection((SkimSectionRanking) contentData, skimAd, callbacks, listener, adCallback, size, composer, updatedChanged);
                return Unit.INSTANCE;
            }
        }
    }

    /**
     * Ranking form: fixes actionId at 1. The adCallback argument is stored in sectionData even
     * though it comes after sectionCallbacks in the parameter list.
     */
    public SectionBodyContent(SkimSectionRanking ranking, SkimAd skimAd, SkimActionListener2 skimCallbacks, SkimActionListener sectionCallbacks, SkimAdCallback adCallback, FontSize fontSize, int changed) {
        this.actionId = 1;
        this.contentData = ranking;
        this.fontInfo = skimAd;
        this.skimCallbacks = skimCallbacks;
        this.sectionCallbacks = sectionCallbacks;
        this.sectionData = adCallback;
        this.fontSize = fontSize;
        this.changed = changed;
    }
}
