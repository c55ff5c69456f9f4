/*
 * Implements a two-argument callback whose behaviour is picked by tag: 0 renders BookmarkScreen
 * from a BookmarkFragment and its view model, 1 wraps a new tag-0 instance in
 * NewsSuiteMaterialTheme.ThemedContainer, and any other tag renders the popup value held by a
 * MainFragment's view model. The fragment must therefore be a BookmarkFragment for tags 0 and 1
 * and a MainFragment otherwise, or the cast throws ClassCastException. Each branch returns
 * Unit.INSTANCE.
 */
package com.draratro.nfx.app.sfrc.ui.bookmark;

import androidx.compose.runtime.j_2;
import androidx.compose.runtime.n_2;
import androidx.fragment.app.Fragment;
import com.draratro.nfx.app.sfrc.elnolia.ElnoLiaItem;
import com.draratro.nfx.app.sfrc.ui.compose.screen.BookmarkScreenKt;
import com.draratro.nfx.app.sfrc.ui.main.MainFragment;

import app.ui.helpers.AppUiUtils;
import app.ui.theme.NewsSuiteMaterialTheme;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class BookmarkComposableLambda implements Function2 {
    public final int tag;
    public final Fragment fragment;

    /**
     * The tag is fixed at construction and chooses the branch on every invoke; nothing checks it
     * against the fragment's class.
     */
    public BookmarkComposableLambda(Fragment fragment, int i) {
        this.tag = i;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        // In every branch composerArg is the composer and changedArg a Number. Only the low two bits equal to 2,
        // together with x() returning true, take the P() path.
        switch (this.tag) {
            case 0: {
                j_2 composer = (j_2)composerArg;
                n_2 composerImpl;
                // Skip recomposition when the composer reports nothing has changed
                if ((((Number)changedArg).intValue() & 3) == 2 && (composerImpl = (n_2)composer).x()) {
                    composerImpl.P();
                }
                else {
                    BookmarkViewModel model = ((BookmarkFragment)this.fragment).getViewModel();
                    BookmarkFragment f = (BookmarkFragment)this.fragment;
                    // The same BookmarkFragment is passed for three parameters, and its view model
                    // is fetched before the call.
                    BookmarkScreenKt.BookmarkScreen(null, f, f, f, model, composer, 0x30);
                }
                return Unit.INSTANCE;
            }
            case 1: {
                j_2 composer = (j_2)composerArg;
                n_2 composerImpl;
                if ((((Number)changedArg).intValue() & 3) == 2 && (composerImpl = (n_2)composer).x()) {
                    composerImpl.P();
                }
                else {
                    // Each run of this branch builds a new tag-0 instance around the same
                    // fragment, so the bookmark screen is shown inside the themed container.
                    NewsSuiteMaterialTheme.ThemedContainer(false,
                            androidx.compose.runtime.internal.b_2.e(-828681796,
                            new BookmarkComposableLambda(((BookmarkFragment)this.fragment), 0), composer), composer, 48);
                }
                return Unit.INSTANCE;
            }
            // Any tag other than 0 or 1 lands here, negative values included.
            default: {
                j_2 composer = (j_2)composerArg;
                n_2 composerImpl;
                if ((((Number)changedArg).intValue() & 3) == 2 && (composerImpl = (n_2)composer).x()) {
                    composerImpl.P();
                }
                else {
                    // The popup flow is read through the composer, and its current value is cast
                    // to ElnoLiaItem before display.
                    AppUiUtils.ElnoLiaContent((ElnoLiaItem)androidx.lifecycle.compose.a_2.d(((MainFragment)this.fragment).getViewModel().elnoLiaFlow, composer).getValue(),
                            composer, 0);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
