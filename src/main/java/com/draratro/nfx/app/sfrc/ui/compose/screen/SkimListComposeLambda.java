/*
 * Function2 that re-calls either BookmarkScreenKt.BookmarkContent or
 * HistoryScreenContent.HistoryList with the list, flags, listeners and view model captured at
 * construction. Each constructor fixes action, 0 for the bookmark list and 1 for the history list,
 * and stores its view model in the shared ViewModel field owner, which invoke casts back. The two
 * targets take the same values in different orders, so each branch arranges them itself.
 */
package com.draratro.nfx.app.sfrc.ui.compose.screen;

import com.draratro.nfx.app.sfrc.ui.bookmark.BookmarkViewModel;
import com.draratro.nfx.app.sfrc.ui.history.HistoryViewModel;
import com.draratro.nfx.app.sfrc.ui.skim.AdditionalPartsState;
import com.draratro.nfx.app.sfrc.ui.skim.SkimActionListener2;
import com.draratro.nfx.app.sfrc.ui.skim.SkimItemListener;
import com.draratro.nfx.app.sfrc.ui.skim.SkimLayoutListener;

import androidx.compose.runtime.b_2;
import androidx.compose.runtime.j_2;
import androidx.compose.ui.s_2;
import androidx.lifecycle.ViewModel;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

/**
 * Recomposition callback for the bookmark list (action 0) or the history list (action 1).
 */
public final class SkimListComposeLambda implements Function2 {
    public final int action;
    public final AdditionalPartsState callbacks;
    public final List items;
    public final s_2 modifier;
    /**
     * Holds a BookmarkViewModel when action is 0 and a HistoryViewModel otherwise; the cast in
     * invoke relies on this pairing.
     */
    public final ViewModel owner;
    /**
     * skimListState holds the SkimLayoutListener, skimState the SkimActionListener2 and state the
     * SkimItemListener; each is passed in that role to both targets.
     */
    public final SkimLayoutListener skimListState;
    public final boolean showFooter;
    public final boolean showHeader;
    public final String title;
    public final SkimActionListener2 skimState;
    public final SkimItemListener state;
    public final int changedFlags;

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        // Any action other than 0 takes the history branch; since the constructors only set 0 or
        // 1, the cast of owner to HistoryViewModel there matches what was stored.
        switch (this.action) {
            case 0:
                j_2 bookmarkComposer = (j_2) composerArg;
                ((Integer) changedArg).intValue();
                // The boxed Integer argument is only unboxed, so a null or non-Integer value
                // throws before the list is drawn; the flags passed on are changedFlags with bit 0
                // set, run through b_2.J.
                int bookmarkFlags = b_2.J(this.changedFlags | 1);
                SkimActionListener2 skimActionListener2 = this.skimState;
                SkimItemListener skimItemListener = this.state;
                BookmarkScreenKt.BookmarkContent(this.modifier, (BookmarkViewModel) this.owner, this.items, this.showHeader, this.showFooter, this.title, this.skimListState, skimActionListener2, skimItemListener, this.callbacks, bookmarkComposer, bookmarkFlags);
                return Unit.INSTANCE;
            default:
                j_2 historyComposer = (j_2) composerArg;
                ((Integer) changedArg).intValue();
                int historyFlags = b_2.J(this.changedFlags | 1);
                SkimActionListener2 historyActionListener = this.skimState;
                SkimItemListener historyItemListener = this.state;
                HistoryViewModel historyViewModel = (HistoryViewModel) this.owner;
                // HistoryList takes the view model after callbacks, whereas BookmarkContent takes
                // it second, right after the s_2.
                HistoryScreenContent.HistoryList(this.modifier, this.items, this.showHeader, this.showFooter, this.title, this.skimListState, historyActionListener, historyItemListener, this.callbacks, historyViewModel, historyComposer, historyFlags);
                return Unit.INSTANCE;
        }
    }

    public SkimListComposeLambda(s_2 modifier, BookmarkViewModel bookmarkViewModel, List list, boolean showHeader, boolean showFooter, String title, SkimLayoutListener skimLayoutListener, SkimActionListener2 skimActionListener2, SkimItemListener skimItemListener, AdditionalPartsState additionalPartsState, int changedFlags) {
        this.action = 0;
        this.modifier = modifier;
        this.owner = bookmarkViewModel;
        this.items = list;
        this.showHeader = showHeader;
        this.showFooter = showFooter;
        this.title = title;
        this.skimListState = skimLayoutListener;
        this.skimState = skimActionListener2;
        this.state = skimItemListener;
        this.callbacks = additionalPartsState;
        this.changedFlags = changedFlags;
    }

    /**
     * The history constructor takes the view model as its tenth argument rather than its second,
     * following HistoryList's order.
     */
    public SkimListComposeLambda(s_2 modifier, List list, boolean showHeader, boolean showFooter, String title, SkimLayoutListener skimLayoutListener, SkimActionListener2 skimActionListener2, SkimItemListener skimItemListener, AdditionalPartsState additionalPartsState, HistoryViewModel historyViewModel, int changedFlags) {
        this.action = 1;
        this.modifier = modifier;
        this.items = list;
        this.showHeader = showHeader;
        this.showFooter = showFooter;
        this.title = title;
        this.skimListState = skimLayoutListener;
        this.skimState = skimActionListener2;
        this.state = skimItemListener;
        this.callbacks = additionalPartsState;
        this.owner = historyViewModel;
        this.changedFlags = changedFlags;
    }
}
