/*
 * Recomposition callback that calls SkimScreenComposables.renderSkimList again with the values
 * captured at construction. invoke ignores the changed mask Compose passes in. Instead it sends
 * the two stored changed masks through updateChangedFlags, the first with bit 0 set, and passes
 * the stored extra flags unchanged.
 */
package com.draratro.nfx.app.sfrc.ui.compose.screen;

import androidx.compose.foundation.lazy.grid.LazyGridState;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;
import androidx.compose.ui.Modifier;
import com.draratro.nfx.app.sfrc.ui.skim.SkimActionListener;
import com.draratro.nfx.app.sfrc.ui.skim.SkimActionListener2;
import com.draratro.nfx.app.sfrc.ui.skim.SkimAdCallback;
import com.draratro.nfx.app.sfrc.ui.skim.SkimItemListener;
import com.draratro.nfx.app.sfrc.ui.skim.SkimLayoutListener;
import com.draratro.nfx.app.sfrc.ui.skim.SkimMarker;
import com.draratro.nfx.app.sfrc.ui.skim.SkimSectionCallback;
import com.draratro.nfx.app.sfrc.ui.skim.SkimStateMarker;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class SkimGridContentLambda implements Function2 {

    public final Modifier modifier;
    /**
     * Kept as the same list object. No copy is made here, so changes to that object are seen on
     * the next invoke.
     */
    public final List items;

    public final LazyGridState gridState;

    public final boolean enabled;

    public final String title;

    public final SkimActionListener2 listConfig;

    public final SkimActionListener tabState;

    public final SkimSectionCallback cardState;

    public final SkimAdCallback itemCallbacks;

    public final SkimMarker settingsState;

    public final SkimLayoutListener navState;

    public final SkimItemListener menuState;

    public final SkimStateMarker headerActions;

    public final boolean isSelected;

    public final int columnCount;

    public final boolean showHeader;

    /**
     * changedFlags and changedFlags2 are the two mask words of the original call; only this first
     * one gets bit 0 set before updateChangedFlags.
     */
    public final int changedFlags;

    public final int changedFlags2;

    /**
     * Handed to renderSkimList as is, without going through updateChangedFlags.
     */
    public final int extraFlags;

    public SkimGridContentLambda(Modifier modifier, List items, LazyGridState gridState, boolean enabled, String title, SkimActionListener2 listConfig, SkimActionListener tabState, SkimSectionCallback cardState, SkimAdCallback itemCallbacks, SkimMarker settingsState, SkimLayoutListener navState, SkimItemListener menuState, SkimStateMarker headerActions, boolean isSelected, int columnCount, boolean showHeader, int changedFlags, int changedFlags2, int extraFlags) {
        this.modifier = modifier;
        this.items = items;
        this.gridState = gridState;
        this.enabled = enabled;
        this.title = title;
        this.listConfig = listConfig;
        this.tabState = tabState;
        this.cardState = cardState;
        this.itemCallbacks = itemCallbacks;
        this.settingsState = settingsState;
        this.navState = navState;
        this.menuState = menuState;
        this.headerActions = headerActions;
        this.isSelected = isSelected;
        this.columnCount = columnCount;
        this.showHeader = showHeader;
        this.changedFlags = changedFlags;
        this.changedFlags2 = changedFlags2;
        this.extraFlags = extraFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Number) changedArg).intValue();
        Modifier modifier = this.modifier;
        List items = this.items;
        LazyGridState gridState = this.gridState;
        boolean enabled = this.enabled;
        String title = this.title;
        SkimActionListener2 listConfig = this.listConfig;
        SkimActionListener tabState = this.tabState;
        SkimSectionCallback cardState = this.cardState;
        SkimAdCallback itemCallbacks = this.itemCallbacks;
        SkimMarker settingsState = this.settingsState;
        SkimLayoutListener navState = this.navState;
        SkimItemListener menuState = this.menuState;
        SkimStateMarker headerActions = this.headerActions;
        boolean isSelected = this.isSelected;
        int columnCount = this.columnCount;
        boolean showHeader = this.showHeader;
        int extraFlags = this.extraFlags;
        // Three booleans (enabled, isSelected, showHeader) and several listener types sit side by
        // side, so a swapped argument may still compile; keep this call in renderSkimList's
        // parameter order. With changedFlags 4 and changedFlags2 0, the masks sent are
        // updateChangedFlags(5) and updateChangedFlags(0).
        SkimScreenComposables.renderSkimList(modifier, items, gridState, enabled, title, listConfig, tabState, cardState, itemCallbacks, settingsState, navState, menuState, headerActions, isSelected, columnCount, showHeader, composer, RecomposeScopeImplKt.updateChangedFlags(this.changedFlags | 1), RecomposeScopeImplKt.updateChangedFlags(this.changedFlags2), extraFlags);
        return Unit.INSTANCE;
    }
}
