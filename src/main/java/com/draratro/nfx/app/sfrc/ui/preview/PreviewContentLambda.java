/*
 * Supplies Compose content for a PreviewFragment as a two-argument function of a composer object
 * and an integer flag value, with id choosing what to draw. Id 0 calls SkimScreen.SkimHost with
 * the fragment's view model. Any other id builds a fresh id-0 instance and hands it, through
 * b_2.e, to NewsSuiteMaterialTheme.ThemedContainer, so the id-0 content is what the theme
 * container receives.
 */
package com.draratro.nfx.app.sfrc.ui.preview;

import androidx.compose.runtime.j_2;
import androidx.compose.runtime.n_2;

import app.ui.theme.NewsSuiteMaterialTheme;

import com.draratro.nfx.app.sfrc.ui.compose.screen.SkimScreen;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final /* synthetic */ class PreviewContentLambda implements Function2 {
    /**
     * Set at construction: 0 selects the screen branch, and every other value selects the themed
     * branch.
     */
    public final /* synthetic */ int id;
    public final /* synthetic */ PreviewFragment fragment;

    public /* synthetic */ PreviewContentLambda(PreviewFragment previewFragment, int id) {
        this.id = id;
        this.fragment = previewFragment;
    }

    // 0: preview screen content; otherwise: that content wrapped in the app theme.
    @Override // kotlin.jvm.functions.Function2
    public final Object invoke(Object composerObject, Object changedFlags) {
        switch (this.id) {
            case 0:
                j_2 composer = (j_2) composerObject;
                // Only the low two bits of the flags are tested. Flags 6 gives 6 & 3 = 2, so
                // composerImpl.x() is consulted, and when it is true P() is called and nothing is
                // drawn. Flags 1 gives 1, and drawing proceeds.
                if ((((Number) changedFlags).intValue() & 3) == 2) {
                    n_2 composerImpl = (n_2) composer;
                    if (composerImpl.x()) {
                        composerImpl.P();
                        return Unit.INSTANCE;
                    }
                }
                PreviewViewModel previewViewModel = this.fragment.getViewModel();
                PreviewFragment previewFragment = this.fragment;
                // The same fragment fills four argument positions and the view model fills one;
                // the null first argument, the string and 48 are passed as given.
                SkimScreen.SkimHost(null, "for_you_post", previewFragment, previewFragment, previewFragment, previewFragment, previewViewModel, composer, 48);
                return Unit.INSTANCE;
            default:
                j_2 composer2 = (j_2) composerObject;
                if ((((Number) changedFlags).intValue() & 3) == 2) {
                    n_2 composerImpl2 = (n_2) composer2;
                    if (composerImpl2.x()) {
                        composerImpl2.P();
                        return Unit.INSTANCE;
                    }
                }
                NewsSuiteMaterialTheme.ThemedContainer(false, androidx.compose.runtime.internal.b_2.e(650362910, new PreviewContentLambda(this.fragment, 0), composer2), composer2, 48);
                return Unit.INSTANCE;
        }
    }
}
