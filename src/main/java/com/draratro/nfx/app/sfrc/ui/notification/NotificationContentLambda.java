/*
 * Supplies composable content for the notification screen as a two-argument function that takes a
 * composer and a changed-flags number. A non-zero variant wraps the screen in
 * NewsSuiteMaterialTheme.ThemedContainer, whose content is a fresh instance of this class with
 * variant 0. Variant 0 then renders SkimComposables.SkimScreen, fed by the fragment's view model.
 * Both branches return Unit.INSTANCE.
 */
package com.draratro.nfx.app.sfrc.ui.notification;

import com.draratro.nfx.app.sfrc.ui.compose.screen.SkimComposables;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.ui.theme.NewsSuiteMaterialTheme;

public final class NotificationContentLambda implements Function2 {

    /**
     * Selects the branch in invoke: 0 draws the screen itself, and any other value draws the
     * themed wrapper.
     */
    public final int variant;

    public final NotificationFragment fragment;

    public NotificationContentLambda(NotificationFragment notificationFragment, int i) {
        this.variant = i;
        this.fragment = notificationFragment;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.variant) {
            case 0: {
                androidx.compose.runtime.j_2 composer = (androidx.compose.runtime.j_2) composerArg;
                androidx.compose.runtime.n_2 composerImpl;
                // When the low two bits of the flags equal 2 (for example 6 & 3 = 2) and the
                // composer's x() check holds, no content is built and P() is called instead.
                if ((((Number) changedArg).intValue() & 3) == 2 && (composerImpl = (androidx.compose.runtime.n_2) composer).x()) {
                    composerImpl.P();
                } else {
                    NotificationViewModel viewModel = this.fragment.getViewModel();
                    NotificationFragment notificationFragment = this.fragment;
                    // The same fragment fills four parameter slots, and the screen is keyed by the
                    // string notification_view.
                    SkimComposables.SkimScreen(null, viewModel, "notification_view", notificationFragment, notificationFragment, notificationFragment, notificationFragment, composer, 384);
                }
                return Unit.INSTANCE;
            }
            default: {
                androidx.compose.runtime.j_2 composer = (androidx.compose.runtime.j_2) composerArg;
                androidx.compose.runtime.n_2 composerImpl;
                if ((((Number) changedArg).intValue() & 3) == 2 && (composerImpl = (androidx.compose.runtime.n_2) composer).x()) {
                    composerImpl.P();
                } else {
                    // The nested lambda reuses this fragment with variant 0, so the theme wrapper
                    // always contains the screen branch above.
                    NewsSuiteMaterialTheme.ThemedContainer(false, androidx.compose.runtime.internal.b_2.e(578465021, new NotificationContentLambda(this.fragment, 0), composer), composer, 48);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
