/*
 * Packs two unrelated actions into one Function0, and the constructor used sets the variant.
 * Variant 0 passes the index to $state, saves an interval string when preferences exist, then
 * invokes $dialog. Variant 1 calls a Function3 with a keyword, the position and a ReadKeyword's
 * referrer. The fields are typed Object and cast back per variant.
 */
package app.ui.compose;

import androidx.compose.runtime.H0_2;
import androidx.compose.runtime.c0_2;

import kotlin.jvm.functions.Function3;

import com.draratro.nfx.app.sfrc.NewsSuitePreferences;
import com.draratro.nfx.app.sfrc.common.ReadReferrer;
import com.draratro.nfx.app.sfrc.ui.read.ReadKeyword;
import com.draratro.nfx.app.sfrc.ui.settings.SettingsFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class WidgetIntervalCallback implements Function0 {
    public final int variant;
    public final int $intervalIndex;
    public final Object $settingsViewModel;
    public final Object $dialog;
    public final Object $state;

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                ((H0_2) this.$state).i(this.$intervalIndex);
                NewsSuitePreferences newsSuitePreferences = (NewsSuitePreferences) this.$settingsViewModel;
                // A null preferences object skips only the save, and $dialog still runs. The index
                // must be 0 to 4. For example, 2 saves THREE_HOURS' time value, while 5 throws
                // ArrayIndexOutOfBoundsException after $state has already received it.
                if (newsSuitePreferences != null) {
                    // The selected index picks the matching update interval.
                    newsSuitePreferences.setWidgetUpdateInterval(new String[]{SettingsFragment.WidgetUpdateInterval.NOT_UPDATE.getTimeValue(), SettingsFragment.WidgetUpdateInterval.ONE_HOUR.getTimeValue(), SettingsFragment.WidgetUpdateInterval.THREE_HOURS.getTimeValue(), SettingsFragment.WidgetUpdateInterval.SIX_HOURS.getTimeValue(), SettingsFragment.WidgetUpdateInterval.ONE_DAY.getTimeValue()}[this.$intervalIndex]);
                }
                ((Function0) this.$dialog).invoke();
                return Unit.INSTANCE;
            default:
                // Boxed to Integer for the Function3 call, which receives keyword, position and
                // referrer in that order.
                Integer position = this.$intervalIndex;
                ReadReferrer readReferrer = ((ReadKeyword) this.$state).getReferrer();
                ((Function3) this.$settingsViewModel).invoke((String) this.$dialog, position, readReferrer);
                return Unit.INSTANCE;
        }
    }

    /**
     * invoke casts this c0_2 to H0_2, so the state passed here must also be an H0_2.
     */
    public WidgetIntervalCallback(int intervalIndex, NewsSuitePreferences settings, Function0 dialog, c0_2 state) {
        this.variant = 0;
        this.$intervalIndex = intervalIndex;
        this.$settingsViewModel = settings;
        this.$dialog = dialog;
        this.$state = state;
    }

    public WidgetIntervalCallback(Function3 callback, String keyword, int position, ReadKeyword readKeyword) {
        this.variant = 1;
        this.$settingsViewModel = callback;
        this.$dialog = keyword;
        this.$intervalIndex = position;
        this.$state = readKeyword;
    }
}
