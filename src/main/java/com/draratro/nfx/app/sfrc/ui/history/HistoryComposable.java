/*
 * Compose content function for the reading history screen, with the branch picked by type. Type 0
 * draws ReadHistoryScreen, handing it the fragment in four argument slots plus the fragment's view
 * model. Any other type draws ThemedContainer whose content is a fresh type-0 instance, passed
 * through b_2.e together with a fixed integer.
 */
package com.draratro.nfx.app.sfrc.ui.history;

import androidx.compose.runtime.Composer;

import com.draratro.nfx.app.sfrc.ui.compose.screen.HistoryScreenContent;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.ui.theme.NewsSuiteMaterialTheme;

public final class HistoryComposable implements Function2 {

    // 0 renders the screen content, any other value wraps it in the theme
    public final int type;

    public final HistoryFragment fragment;

    public HistoryComposable(HistoryFragment historyFragment, int i) {
        this.type = i;
        this.fragment = historyFragment;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int i = this.type;
        HistoryFragment historyFragment = this.fragment;
        switch (i) {
            case 0:
                Composer composer = (Composer) composerArg;
                // Skips only when changedArg masked with 3 is 2 and the composer is skipping. For
                // changedArg 6, 6 & 3 = 2, so with skipping on the screen is not redrawn.
                if ((((Number) changedArg).intValue() & 3) != 2 || !composer.getSkipping()) {
                    HistoryScreenContent.ReadHistoryScreen(null, historyFragment, historyFragment, historyFragment, historyFragment.getViewModel(), composer, 48);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) composerArg;
                if ((((Number) changedArg).intValue() & 3) != 2 || !composer2.getSkipping()) {
                    NewsSuiteMaterialTheme.ThemedContainer(false, androidx.compose.runtime.internal.b_2.e(2087117650, new HistoryComposable(historyFragment, 0), composer2), composer2, 48);
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
