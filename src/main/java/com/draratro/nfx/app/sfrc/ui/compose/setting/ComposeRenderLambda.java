package com.draratro.nfx.app.sfrc.ui.compose.setting;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.b_2;
import androidx.compose.ui.Modifier;
import androidx.navigation.NavHostController;
import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import app.abtest.ComposeHelpers;
import app.errorlevel.NewsUtils;
import app.support.AppUtils;
import app.ui.helpers.AppUiUtils;

/**
 * Restart lambda for the settings screen composables; the case index selects the composable to re-invoke.
 */
public final class ComposeRenderLambda implements Function2 {

    /**
     * Selects which composable invoke() re-runs: two indices per settings sub-screen, and any
     * other value falls through to the weather notification screen.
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
            // The settings sub-screens in pairs (screen, content): about app, bookmark
            // notification, bookmark, daily notification, detailed settings, push notification and
            // weather notification.
            case 0:
                ComposeHelpers.SettingsScreen(modifier, navController, (Composer) p1, b_2.J(changedFlags | 1));
                return Unit.INSTANCE;
            case 1:
                ComposeHelpers.SettingsContent(modifier, navController, (Composer) p1, b_2.J(changedFlags | 1));
                return Unit.INSTANCE;
            case 2:
            case 3:
                SettingsScreensKt.BookmarkNotificationSettingsScreen(modifier, navController);
                return Unit.INSTANCE;
            case 4:
            case 5:
                SettingsScreensKt.BookmarkSettingsScreen(modifier, navController);
                return Unit.INSTANCE;
            case 6:
            case 7:
                SettingsScreensKt.DailyNotificationSettingsScreen(modifier, navController);
                return Unit.INSTANCE;
            case 8:
                AppUtils.SettingsScreen(modifier, navController, (Composer) p1, b_2.J(changedFlags | 1));
                return Unit.INSTANCE;
            case 9:
                AppUtils.SettingsContent(modifier, navController, (Composer) p1, b_2.J(changedFlags | 1));
                return Unit.INSTANCE;
            case 10:
                NewsUtils.PushNotificationSettingScreen(modifier, navController);
                return Unit.INSTANCE;
            case 11:
                NewsUtils.PushNotificationSettingContent(modifier, navController);
                return Unit.INSTANCE;
            // Catches 12, 13 and any out-of-range value, so a wrong index still renders the
            // weather notification screen rather than failing.
            default:
                AppUiUtils.WeatherNotificationScreen(modifier, navController);
                return Unit.INSTANCE;
        }
    }
}
