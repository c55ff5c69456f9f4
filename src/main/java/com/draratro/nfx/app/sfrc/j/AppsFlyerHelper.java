package com.draratro.nfx.app.sfrc.j;

import android.content.Context;

import com.draratro.nfx.app.sfrc.SocialifePreferences;
import com.draratro.nfx.app.sfrc.common.InitialPushSetting;

/**
 * Attribution (AppsFlyer) of the older screens: started once the agreement is complete, and not
 * when the user agreed to the terms only or limits tracking.
 */
public class AppsFlyerHelper {
    private final Context context;

    private AppsFlyerHelper(Context context) {
        this.context = context;
    }

    public static AppsFlyerHelper e(Context context) {
        return new AppsFlyerHelper(context.getApplicationContext());
    }

    public static boolean isStarted(Context context) {
        return new SocialifePreferences(context).isAppsflyerStarted();
    }

    /** The user limits ad tracking when the advertising id opt-out is stored. */
    public static boolean isTrackingLimited(Context context) {
        return context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE)
                .getBoolean("preferences_advertising_id_opt_out", false);
    }

    /** True when only the terms (not the privacy policy) were agreed to. */
    public static boolean isTosOnlyAgreement(Context context) {
        return com.draratro.nfx.app.sfrc.common.SetupStatus.AGREE_TO_ONLY_TOS.getValue()
                .equals(new SocialifePreferences(context).getSetupStatus());
    }

    public void logPushSetting(InitialPushSetting setting) {
        context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE)
                .edit().putString("legacy_initial_push_setting", String.valueOf(setting)).apply();
    }

    /** Starts attribution once the agreement is complete, unless tracking is limited. */
    public void onAgreementCompleted(Context activity, boolean agreed) {
        if (agreed && !isTrackingLimited(context) && !isTosOnlyAgreement(context)) {
            new SocialifePreferences(context).setAppsflyerStarted();
        }
    }
}
