/*
 * Supplies composable content for the read screen, with the variant field choosing what invoke
 * draws. Variant 0 renders the read screen from the fragment's navigation arguments and view
 * model. Any other variant passes a variant-0 instance to ThemedContainer and then draws
 * ElnoLiaContent from the view model's elnoLiaReadOnly.
 */
package com.draratro.nfx.app.sfrc.ui.read;

import com.draratro.nfx.app.sfrc.elnolia.ElnoLiaItem;
import com.draratro.nfx.app.sfrc.ui.compose.screen.ScreenRenderers;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.ui.helpers.AppUiUtils;
import app.ui.theme.NewsSuiteMaterialTheme;

public final class ReadScreenContent implements Function2 {

    public final int variant;
    public final ReadFragment fragment;

    public ReadScreenContent(ReadFragment readFragment, int i) {
        this.variant = i;
        this.fragment = readFragment;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // Only 0 is a distinct case; every other int, such as 1 or -1, takes the default branch.
        switch (this.variant) {
            case 0:
                {
                    androidx.compose.runtime.j_2 composer = (androidx.compose.runtime.j_2) composerArg;
                    androidx.compose.runtime.n_2 composerImpl = (androidx.compose.runtime.n_2) composer;
                    // Nothing changed and the composer may skip this group
                    if ((((Number) changedArg).intValue() & 3) == 2 && composerImpl.x()) {
                        composerImpl.P();
                    } else {
                        androidx.compose.ui.p_2 modifier = androidx.compose.ui.p_2.a;
                        ReadFragment readFragment = this.fragment;
                        // newsId and postId both come from getNavArgs().getReadArgs(); a null
                        // ReadArgs there throws NullPointerException.
                        String postId = readFragment.getNavArgs().getReadArgs().getPostId();
                        ScreenRenderers.ReadScreen(modifier, readFragment.getNavArgs().getReadArgs().getNewsId(), postId, readFragment.getViewModel(), composer, 6);
                    }
                    return Unit.INSTANCE;
                }
            default:
                {
                    androidx.compose.runtime.j_2 composer = (androidx.compose.runtime.j_2) composerArg;
                    androidx.compose.runtime.n_2 composerImpl = (androidx.compose.runtime.n_2) composer;
                    // This is the same skip test as in variant 0: when the low two bits of the
                    // changed flags equal 2 and x() returns true, P() is called and nothing is
                    // drawn.
                    if ((((Number) changedArg).intValue() & 3) == 2 && composerImpl.x()) {
                        composerImpl.P();
                    } else {
                        ReadFragment fragment2 = this.fragment;
                        // A new variant-0 instance is built on each pass and handed to b_2.e with
                        // -681931108 before ThemedContainer receives it.
                        NewsSuiteMaterialTheme.ThemedContainer(false, androidx.compose.runtime.internal.b_2.e(-681931108, new ReadScreenContent(fragment2, 0), composer), composer, 48);
                        // The popup is emitted after the themed content and takes its item from
                        // elnoLiaReadOnly.
                        AppUiUtils.ElnoLiaContent((ElnoLiaItem) androidx.lifecycle.compose.a_2.d(fragment2.getViewModel().getElnoLiaReadOnly(), composer).getValue(), composer, 0);
                    }
                    return Unit.INSTANCE;
                }
        }
    }
}
