package com.draratro.nfx.app.sfrc.ui.compose.setting;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.b_2;
import androidx.compose.ui.Modifier;
import androidx.navigation.NavHostController;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;
import kotlin.reflect.w;

import adview.ShareMenuComposable;
import app.abtest.ComposeHelpers;
import app.errorlevel.NewsUtils;
import app.support.AppUtils;
import app.ui.helpers.AppUiUtils;
import theme.ThemeUtils;

/**
 * Restart lambda for the settings screen composables; the case index selects the composable to re-invoke.
 */
public final class ComposeRenderLambda implements Function2 {

    /**
     * Selects which composable invoke() re-runs. 0 to 12 each map to one call, and any other value
     * falls through to ThemeContent.
     */
    public final int $caseIndex;

    public final Modifier modifier;

    public final NavHostController navController;

    /**
     * Flags captured from the original call. Every branch passes them on with bit 0 set.
     */
    public final int changedFlags;

    public ComposeRenderLambda(Modifier modifier, NavHostController navController, int changedFlags, int $caseIndex) {
        this.$caseIndex = $caseIndex;
        this.modifier = modifier;
        this.navController = navController;
        this.changedFlags = changedFlags;
    }

    /**
     * p1 must be the Composer, or the cast throws ClassCastException. p2 is never read, so only
     * the captured changedFlags reach the callee.
     */
    @Override
    public final Object invoke(final Object p1, final Object p2) {
        // Every branch passes the same modifier and navController. Only the target differs, so a
        // new screen needs a new case here and a matching index at the construction site.
        switch ($caseIndex) {
            case 0:
                ComposeHelpers.SettingsScreen(modifier, navController, (Composer) p1, b_2.J(changedFlags | 1));
                return Unit.INSTANCE;
            case 1:
                ComposeHelpers.SettingsContent(modifier, navController, (Composer) p1, b_2.J(changedFlags | 1));
                return Unit.INSTANCE;
            case 2:
                ShareMenuComposable.ShareMenuContent(modifier, navController, (Composer) p1, b_2.J(changedFlags | 1));
                return Unit.INSTANCE;
            case 3:
                ShareMenuComposable.ShareMenuContentDefault(modifier, navController, (Composer) p1, b_2.J(changedFlags | 1));
                return Unit.INSTANCE;
            case 4:
                w.b(modifier, navController, (Composer) p1, b_2.J(changedFlags | 1));
                return Unit.INSTANCE;
            case 5:
                w.a(modifier, navController, (Composer) p1, b_2.J(changedFlags | 1));
                return Unit.INSTANCE;
            case 6:
                AppUtils.SettingsScreen(modifier, navController, (Composer) p1, b_2.J(changedFlags | 1));
                return Unit.INSTANCE;
            case 7:
                AppUtils.SettingsContent(modifier, navController, (Composer) p1, b_2.J(changedFlags | 1));
                return Unit.INSTANCE;
            case 8:
                NewsUtils.PushSettingsPreview(modifier, navController, (Composer) p1, b_2.J(changedFlags | 1));
                return Unit.INSTANCE;
            case 9:
                NewsUtils.PushSettingsContent(modifier, navController, (Composer) p1, b_2.J(changedFlags | 1));
                return Unit.INSTANCE;
            case 10:
                AppUiUtils.WeatherNotificationScreen(modifier, navController, (Composer) p1, b_2.J(changedFlags | 1));
                return Unit.INSTANCE;
            case 11:
                AppUiUtils.WeatherNotificationContent(modifier, navController, (Composer) p1, b_2.J(changedFlags | 1));
                return Unit.INSTANCE;
            case 12:
                ThemeUtils.ThemeScreen(modifier, navController, (Composer) p1, b_2.J(changedFlags | 1));
                return Unit.INSTANCE;
            // Catches index 13 and any out-of-range value, so a wrong index still renders
            // ThemeContent rather than failing.
            default:
                ThemeUtils.ThemeContent(modifier, navController, (Composer) p1, b_2.J(changedFlags | 1));
                return Unit.INSTANCE;
        }
    }
}
