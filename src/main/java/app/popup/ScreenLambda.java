/*
 * A single Function2 class that serves nine composable call sites. The constructor stores one
 * payload, a flag word and a selector. invoke uses the selector, named onClipButtonTapped, to cast
 * the payload to the type the chosen composable expects and then calls that composable with the
 * composer. Values 0 through 7 pick a specific screen piece, and any other value falls through to
 * the hourly weather view.
 */
package app.popup;

import androidx.compose.runtime.b_2;
import androidx.compose.runtime.j_2;

import com.draratro.nfx.app.sfrc.database.item.entity.Post;
import com.draratro.nfx.app.sfrc.elnolia.ElnoLiaItem;
import com.draratro.nfx.app.sfrc.ui.compose.read.ReadComposablesKt;
import com.draratro.nfx.app.sfrc.ui.compose.screen.SettingsScreenKt;
import dialogs.DialogHelper;
import com.draratro.nfx.app.sfrc.ui.read.ReadAd;
import com.draratro.nfx.app.sfrc.ui.skim.SkimAd;
import com.draratro.nfx.app.sfrc.ui.weather.WeatherAd;
import com.draratro.nfx.app.sfrc.ui.weather.WeatherDaily;
import com.draratro.nfx.app.sfrc.ui.weather.WeatherHourly;
import com.draratro.nfx.app.sfrc.weather.HourlyForecastInfo;

import java.util.List;

import app.compose.util.UiHelper;
import app.ui.adcompose.AdComposablesKt;
import app.ui.helpers.AppUiUtils;
import com.draratro.nfx.app.sfrc.ui.compose.weather.HourlyWeatherComposables;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class ScreenLambda implements Function2 {

    /**
     * The real type of adData depends on onClipButtonTapped, and a mismatch appears as a
     * ClassCastException only when invoke runs, not at construction.
     */
    public final Object adData;
    public final int changed;
    public final int onClipButtonTapped;

    public ScreenLambda(Object adData, int changed, int onClipButtonTapped) {
        this.onClipButtonTapped = onClipButtonTapped;
        this.adData = adData;
        this.changed = changed;
    }

    @Override
    public final Object invoke(Object object, Object changed) {
        // The second argument is only cast to Integer and unboxed, so a null or non-Integer value
        // throws; its value is unused.
        j_2 $composer = (j_2) object;
        ((Integer) changed).intValue();
        switch (this.onClipButtonTapped) {
            case 0:
                // Every branch passes this.changed with bit 0 set through b_2.J, so the forwarded
                // flags come from the stored field and not from the invoke argument.
                int this$0 = b_2.J(this.changed | 1);
                AppUiUtils.ElnoLiaContent((ElnoLiaItem) this.adData, $composer, this$0);
                break;
            case 1:
                int this$02 = b_2.J(this.changed | 1);
                ReadComposablesKt.ReadAdContent((ReadAd) this.adData, $composer, this$02);
                break;
            case 2:
                int this$03 = b_2.J(this.changed | 1);
                ReadComposablesKt.PostContent((Post) this.adData, $composer, this$03);
                break;
            case 3:
                int this$04 = b_2.J(this.changed | 1);
                SettingsScreenKt.SettingsList((List) this.adData, $composer, this$04);
                break;
            case 4:
                int this$05 = b_2.J(this.changed | 1);
                AdComposablesKt.LoadedAdView((SkimAd) this.adData, $composer, this$05);
                break;
            case 5:
                int this$06 = b_2.J(this.changed | 1);
                // AdFooterContent takes one extra argument, which is passed as null here.
                DialogHelper.AdFooterContent((WeatherAd) this.adData, null, $composer, this$06);
                break;
            case 6:
                int this$07 = b_2.J(this.changed | 1);
                UiHelper.showWeatherForecast((WeatherDaily) this.adData, $composer, this$07);
                break;
            case 7:
                int this$08 = b_2.J(this.changed | 1);
                // The last two branches cast the composer to androidx.compose.runtime.Composer,
                // the parameter type these weather functions use.
                HourlyWeatherComposables.HourlyForecastItem((HourlyForecastInfo) this.adData, (androidx.compose.runtime.Composer) $composer, this$08);
                break;
            default:
                // Any selector outside 0 to 7, including negative values, reaches this branch, so
                // adData must then be a WeatherHourly.
                int this$09 = b_2.J(this.changed | 1);
                HourlyWeatherComposables.HourlyWeather((WeatherHourly) this.adData, (androidx.compose.runtime.Composer) $composer, this$09);
                break;
        }
        return Unit.INSTANCE;
    }
}
