/*
 * Compose content function for the for-you screen, with behaviour chosen by type. Type 0 draws
 * ForYouScreen, passing the fragment in three argument slots along with its view model. Any other
 * type draws ThemedContainer and gives it a new type-0 instance as content, so one nonzero
 * instance nests the screen inside the theme.
 */
package com.draratro.nfx.app.sfrc.ui.foryou;

import androidx.compose.runtime.Composer;

import com.draratro.nfx.app.sfrc.ui.compose.screen.ForYouComposables;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.ui.theme.NewsSuiteMaterialTheme;

public final class ForYouComposable implements Function2 {

    // 0 renders the screen content, any other value wraps it in the theme
    public final int type;

    public final ForYouFragment fragment;

    public ForYouComposable(ForYouFragment forYouFragment, int i) {
        this.type = i;
        this.fragment = forYouFragment;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int i = this.type;
        ForYouFragment forYouFragment = this.fragment;
        switch (i) {
            case 0:
                Composer composer = (Composer) composerArg;
                // Draws unless the low two bits of changedArg equal 2 and the composer reports it
                // may skip. For example, changedArg 2 with skipping on jumps to the group end,
                // while 0 or 3 always draws.
                if ((((Number) changedArg).intValue() & 3) != 2 || !composer.getSkipping()) {
                    ForYouComposables.ForYouScreen(null, forYouFragment, forYouFragment, forYouFragment.getViewModel(), composer, 48);
                } else {
                    composer.skipToGroupEnd();
                }
                return Unit.INSTANCE;
            default:
                Composer composer2 = (Composer) composerArg;
                if ((((Number) changedArg).intValue() & 3) != 2 || !composer2.getSkipping()) {
                    NewsSuiteMaterialTheme.ThemedContainer(false, androidx.compose.runtime.internal.b_2.e(-1636575108, new ForYouComposable(forYouFragment, 0), composer2), composer2, 48);
                } else {
                    composer2.skipToGroupEnd();
                }
                return Unit.INSTANCE;
        }
    }
}
