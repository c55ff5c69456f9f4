/*
 * Stores the ten arguments of one SkimComposables.SkimSection call plus an int of flags, and makes
 * that same call each time invoke runs. The constructor only stores values and never changes them
 * later. invoke casts its first argument to j_2, checks that the second is an Integer, and passes
 * everything on with the stored flags adjusted. It always returns Unit.INSTANCE.
 */
package com.draratro.nfx.app.sfrc.ui.compose.screen;

import com.draratro.nfx.app.sfrc.ui.notification.NotificationViewModel;
import com.draratro.nfx.app.sfrc.ui.skim.AdditionalPartsState;
import com.draratro.nfx.app.sfrc.ui.skim.SkimActionListener;
import com.draratro.nfx.app.sfrc.ui.skim.SkimActionListener2;
import com.draratro.nfx.app.sfrc.ui.skim.SkimAdCallback;
import com.draratro.nfx.app.sfrc.ui.skim.SkimItemListener;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// Recomposition lambda: re-invokes SkimSection with the captured arguments.
public final class ScreenContentLambda2 implements Function2 {
    public final androidx.compose.ui.s_2 modifier;
    public final NotificationViewModel notificationViewModel;
    public final String title;
    public final List items;
    public final String keyword;
    public final SkimActionListener2 skimCallbacks;
    public final SkimActionListener sectionCallbacks;
    public final SkimAdCallback sectionData;
    public final SkimItemListener headerData;
    public final AdditionalPartsState bodyData;
    /**
     * Flag bits as given at construction. invoke ORs in bit 0 on each call but never writes back,
     * so every call starts from this same value.
     */
    public final int changed;

    public ScreenContentLambda2(androidx.compose.ui.s_2 modifier, NotificationViewModel notificationViewModel, String title, List items, String keyword, SkimActionListener2 skimCallbacks, SkimActionListener sectionCallbacks, SkimAdCallback sectionData, SkimItemListener headerData, AdditionalPartsState bodyData, int changed) {
        this.modifier = modifier;
        this.notificationViewModel = notificationViewModel;
        this.title = title;
        this.items = items;
        this.keyword = keyword;
        this.skimCallbacks = skimCallbacks;
        this.sectionCallbacks = sectionCallbacks;
        this.sectionData = sectionData;
        this.headerData = headerData;
        this.bodyData = bodyData;
        this.changed = changed;
    }

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        // Throws ClassCastException if the first argument is not a j_2.
        androidx.compose.runtime.j_2 composer = (androidx.compose.runtime.j_2) composerArg;
        ((Integer) changedArg).getClass();
        // The cast just above throws if the second argument is not an Integer, and getClass throws
        // on null; its value is otherwise unused. Bit 0 is set before b_2.J, so a stored 6 goes in
        // as 7 and a stored 7 stays 7.
        int updatedChanged = androidx.compose.runtime.b_2.J(this.changed | 1);
        SkimItemListener skimItemListener = this.headerData;
        AdditionalPartsState additionalPartsState = this.bodyData;
        androidx.compose.ui.s_2 composeModifier = this.modifier;
        SkimActionListener skimActionListener = this.sectionCallbacks;
        SkimAdCallback skimAdCallback = this.sectionData;
        // Arguments follow the constructor's parameter order, with the j_2 and the recomputed
        // flags appended last. Swapping any two of the four listener or state arguments here would
        // pass values to the wrong SkimSection parameters.
        SkimComposables.SkimSection(composeModifier, notificationViewModel, title, items, keyword, this.skimCallbacks, skimActionListener, skimAdCallback, skimItemListener, additionalPartsState, composer, updatedChanged);
        return Unit.INSTANCE;
    }
}
