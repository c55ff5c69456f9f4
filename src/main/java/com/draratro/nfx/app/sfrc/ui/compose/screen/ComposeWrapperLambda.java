/*
 * Function2 that, when called with an object and a boxed Integer, re-calls one of four composables
 * with the values captured at construction. The first constructor takes the selector from its
 * caller and stores an s_2 and a Function0; the second always sets selector 3 and stores a
 * CustomClickablePreference and a FontSize in the same two Object fields. Each branch casts those
 * fields back to the types its target expects.
 */
package com.draratro.nfx.app.sfrc.ui.compose.screen;

import com.draratro.nfx.app.sfrc.theme.FontSize;

import androidx.compose.runtime.b_2;
import androidx.compose.runtime.j_2;
import androidx.compose.ui.s_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Recomposition callback that re-invokes a composable with its captured arguments.
 */
public final class ComposeWrapperLambda implements Function2 {
    public final Object content;
    public final boolean enabled;
    public final int selector;
    public final Object state;
    public final int changedFlags;

    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        // Selectors 0–2 cast state to s_2 and content to Function0, so only the first constructor
        // fits them; any other selector takes the default branch, which expects the second
        // constructor's types and would throw ClassCastException otherwise.
        switch (this.selector) {
            case 0:
                j_2 bookmarkComposer = (j_2) composerArg;
                ((Integer) changedArg).intValue();
                // The boxed Integer argument is unboxed and discarded, so a null or non-Integer
                // value throws before the target is called. The flags passed on are changedFlags
                // with its lowest bit set, run through b_2.J.
                int bookmarkFlags = b_2.J(this.changedFlags | 1);
                BookmarkScreenKt.EmptyState(bookmarkFlags, bookmarkComposer, (s_2) this.state, (Function0) this.content, this.enabled);
                return Unit.INSTANCE;
            case 1:
                j_2 historyComposer = (j_2) composerArg;
                ((Integer) changedArg).intValue();
                int historyFlags = b_2.J(this.changedFlags | 1);
                HistoryScreenContent.EmptyHistoryView(historyFlags, historyComposer, (s_2) this.state, (Function0) this.content, this.enabled);
                return Unit.INSTANCE;
            case 2:
                j_2 emptyViewComposer = (j_2) composerArg;
                ((Integer) changedArg).intValue();
                int emptyViewFlags = b_2.J(this.changedFlags | 1);
                com.google.firebase.b_2.a(emptyViewFlags, emptyViewComposer, (s_2) this.state, (Function0) this.content, this.enabled);
                return Unit.INSTANCE;
            default:
                ((Integer) changedArg).intValue();
                int settingsFlags = b_2.J(this.changedFlags | 1);
                // This target takes its arguments in a different order, with the j_2 and the flags
                // last.
                SettingsScreenKt.renderCardItem((CustomClickablePreference) this.state, (FontSize) this.content, this.enabled, (j_2) composerArg, settingsFlags);
                return Unit.INSTANCE;
        }
    }

    public ComposeWrapperLambda(s_2 modifier, boolean enabled, Function0 function0, int changedFlags, int selector) {
        this.selector = selector;
        this.state = modifier;
        this.enabled = enabled;
        this.content = function0;
        this.changedFlags = changedFlags;
    }

    public ComposeWrapperLambda(CustomClickablePreference customClickablePreference, FontSize fontSize, boolean enabled, int changedFlags) {
        this.selector = 3;
        this.state = customClickablePreference;
        this.content = fontSize;
        this.enabled = enabled;
        this.changedFlags = changedFlags;
    }
}
