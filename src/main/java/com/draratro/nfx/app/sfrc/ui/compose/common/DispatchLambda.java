/*
 * Stores two untyped arguments and a mode, and on invoke replays one of fifteen calls, casting
 * arg1 and arg2 to the types that target expects. Modes 0 through 13 each select a fixed target,
 * and any other value reaches the default WeatherItemCompose call. Each branch computes
 * changedFlags OR 1 through b_2.J and returns Unit.INSTANCE. Whoever builds the instance must pair
 * the mode with matching argument types, since a mismatch throws ClassCastException at the cast.
 */
package com.draratro.nfx.app.sfrc.ui.compose.common;

import androidx.compose.ui.s_2;

import app.abtest.ComposeHelpers;
import app.util2.AdFormatResolver;
import app.util2.AppUtilsKt;
import app.skim.util.SkimUtilsKt;

import com.draratro.nfx.app.sfrc.strapi.StrapiUtils;
import com.draratro.nfx.app.sfrc.theme.FontSize;
import com.draratro.nfx.app.sfrc.ui.compose.read.ReadComposablesKt;
import com.draratro.nfx.app.sfrc.ui.compose.screen.CategoryHeader;
import com.draratro.nfx.app.sfrc.ui.compose.screen.CheckboxPreference;
import com.draratro.nfx.app.sfrc.ui.compose.screen.ClickablePreference;
import com.draratro.nfx.app.sfrc.ui.compose.screen.InfoPreference;
import com.draratro.nfx.app.sfrc.ui.compose.screen.InfoRowPreference;
import com.draratro.nfx.app.sfrc.ui.compose.screen.SettingsScreenKt;
import com.draratro.nfx.app.sfrc.ui.compose.weather.HourlyWeatherComposables;
import com.draratro.nfx.app.sfrc.ui.compose.weather.WeatherTopComposeKt;
import dialogs.DialogHelper;
import com.draratro.nfx.app.sfrc.ui.read.DescriptionText;
import com.draratro.nfx.app.sfrc.ui.skim.SkimActionListener;
import com.draratro.nfx.app.sfrc.ui.skim.SkimContent;
import com.draratro.nfx.app.sfrc.ui.skim.SkimFooterContent;
import com.draratro.nfx.app.sfrc.ui.skim.SkimKeywordSearchContent;
import com.draratro.nfx.app.sfrc.ui.skim.SkimMarker;
import com.draratro.nfx.app.sfrc.ui.skim.SkimSection;
import com.draratro.nfx.app.sfrc.ui.weather.WeatherAd;
import com.draratro.nfx.app.sfrc.ui.weather.WeatherRadar;
import com.draratro.nfx.app.sfrc.ui.weather.WeatherTop;
import com.draratro.nfx.app.sfrc.ui.weather.WeatherViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

// Recomposition callback for two-argument composables; mode selects the target.
public final class DispatchLambda implements Function2 {
    /**
     * Selects the branch in invoke: 0 through 13 pick a specific target, and everything else, such
     * as 14 or -1, picks the default.
     */
    public final int mode;
    /**
     * The required type depends on mode, for example ClickablePreference for mode 2 and WeatherTop
     * for the default.
     */
    public final Object arg1;
    public final Object arg2;
    /**
     * OR'd with 1 before use, so 6 becomes 7 and 7 stays 7.
     */
    public final int changedFlags;

    public DispatchLambda(Object arg1, Object arg2, int changedFlags, int mode) {
        this.mode = mode;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        int mode = this.mode;
        androidx.compose.runtime.j_2 composer = (androidx.compose.runtime.j_2) composerArg;
        // changedArg is cast once here but unboxed in each case, so a null changedArg throws
        // NullPointerException inside the chosen branch.
        Integer integer = (Integer) changedArg;
        switch (mode) {
            // Mode 0 expects an a_2 value in arg1 and a Function0 in arg2 for showSwipeBackScreen.
            case 0:
                integer.intValue();
                int i = androidx.compose.runtime.b_2.J(changedFlags | 1);
                AppBarComposables.showSwipeBackScreen((androidx.compose.runtime.internal.a_2) arg1, (Function0) arg2, composer, i);
                return Unit.INSTANCE;

            // Mode 1 pairs a DescriptionText with a Function1 for ReadSourceBanner.
            case 1:
                integer.intValue();
                int j = androidx.compose.runtime.b_2.J(changedFlags | 1);
                ReadComposablesKt.ReadSourceBanner((DescriptionText) arg1, (Function1) arg2, composer, j);
                return Unit.INSTANCE;

            // Modes 2 through 6 all take a preference in arg1 and a FontSize in arg2. Only the
            // preference type and the SettingsScreenKt method differ; for example, mode 5 needs a
            // CheckboxPreference for renderSwitchItem.
            case 2:
                integer.intValue();
                int i2 = androidx.compose.runtime.b_2.J(changedFlags | 1);
                SettingsScreenKt.renderActionItem((ClickablePreference) arg1, (FontSize) arg2, composer, i2);
                return Unit.INSTANCE;

            case 3:
                integer.intValue();
                int i3 = androidx.compose.runtime.b_2.J(changedFlags | 1);
                SettingsScreenKt.renderTextItem((InfoRowPreference) arg1, (FontSize) arg2, composer, i3);
                return Unit.INSTANCE;

            case 4:
                integer.intValue();
                int i4 = androidx.compose.runtime.b_2.J(changedFlags | 1);
                SettingsScreenKt.renderDescriptionItem((InfoPreference) arg1, (FontSize) arg2, composer, i4);
                return Unit.INSTANCE;

            case 5:
                integer.intValue();
                int i5 = androidx.compose.runtime.b_2.J(changedFlags | 1);
                SettingsScreenKt.renderSwitchItem((CheckboxPreference) arg1, (FontSize) arg2, composer, i5);
                return Unit.INSTANCE;

            case 6:
                integer.intValue();
                int i6 = androidx.compose.runtime.b_2.J(changedFlags | 1);
                SettingsScreenKt.renderTitleItem((CategoryHeader) arg1, (FontSize) arg2, composer, i6);
                return Unit.INSTANCE;

            // Modes 7, 8 and 10 pass just the two arguments: a SkimSection with a
            // SkimActionListener, a SkimFooterContent with a FontSize, and a
            // SkimKeywordSearchContent with a SkimMarker.
            case 7:
                integer.intValue();
                int i7 = androidx.compose.runtime.b_2.J(changedFlags | 1);
                StrapiUtils.showSectionHeader((SkimSection) arg1, (SkimActionListener) arg2);
                return Unit.INSTANCE;

            case 8:
                integer.intValue();
                int i8 = androidx.compose.runtime.b_2.J(changedFlags | 1);
                SkimUtilsKt.showKeywordMessage((SkimFooterContent) arg1, (FontSize) arg2);
                return Unit.INSTANCE;

            // Mode 9 takes the s_2 value first and the SkimContent second, the reverse of modes 8
            // and 10, where the content object comes first.
            case 9:
                integer.intValue();
                int i9 = androidx.compose.runtime.b_2.J(changedFlags | 1);
                AdFormatResolver.b((s_2) arg1, (SkimContent) arg2, composer, i9);
                return Unit.INSTANCE;

            case 10:
                integer.intValue();
                int i10 = androidx.compose.runtime.b_2.J(changedFlags | 1);
                AppUtilsKt.showSkimItem((SkimKeywordSearchContent) arg1, (SkimMarker) arg2);
                return Unit.INSTANCE;

            // Mode 11 expects a WeatherAd and a WeatherViewModel for AdFooterContent.
            case 11:
                integer.intValue();
                int j2 = androidx.compose.runtime.b_2.J(changedFlags | 1);
                DialogHelper.AdFooterContent((WeatherAd) arg1, (WeatherViewModel) arg2, composer, j2);
                return Unit.INSTANCE;

            // Both arguments must be Strings; any other type, even another CharSequence, throws
            // ClassCastException.
            case 12:
                integer.intValue();
                int i11 = androidx.compose.runtime.b_2.J(changedFlags | 1);
                HourlyWeatherComposables.WeatherDateHeader((String) arg1, (String) arg2);
                return Unit.INSTANCE;

            case 13:
                integer.intValue();
                int i12 = androidx.compose.runtime.b_2.J(changedFlags | 1);
                // Mode 13 and the default branch both expect androidx.work.CallbackDispatcher in arg2 and differ
                // only in arg1's type.
                ComposeHelpers.WeatherItemCard((WeatherRadar) arg1, (androidx.work.CallbackDispatcher) arg2, composer, i12);
                return Unit.INSTANCE;

            // Reached for every mode outside 0 through 13, and it requires arg1 to be a
            // WeatherTop.
            default:
                integer.intValue();
                int i13 = androidx.compose.runtime.b_2.J(changedFlags | 1);
                WeatherTopComposeKt.WeatherItemCompose((WeatherTop) arg1, (androidx.work.CallbackDispatcher) arg2);
                return Unit.INSTANCE;
        }
    }
}
