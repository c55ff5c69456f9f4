package com.draratro.nfx.app.sfrc.ui.init;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.draratro.nfx.app.sfrc.SocialifePreferences;
import com.draratro.nfx.app.sfrc.common.CarouselTargetChecker;
import com.draratro.nfx.app.sfrc.exservice.HotTrendService;
import com.draratro.nfx.app.sfrc.item.ItemManager;
import com.draratro.nfx.app.sfrc.j.AbTestSettings;
import com.draratro.nfx.app.sfrc.k.AccountManager;
import com.draratro.nfx.app.sfrc.taboola.ActionLogTracker;
import com.draratro.nfx.app.sfrc.ui.dialog.DialogCallback;
import com.draratro.nfx.app.sfrc.ui.dialog.DialogID;
import com.draratro.nfx.app.sfrc.util.LanguageNameUtil;

import java.util.ArrayList;
import java.util.Locale;

/**
 * The first-start flow of the splash screen: it settles the service locale (the device's when the
 * service offers it, otherwise the user picks one), loads the content for it and then tells the
 * listener that the license agreement can be shown.
 */
public class OobeFlow {

    /** Told when the flow is ready for the license agreement (true) or stopped (false). */
    public interface LicenseResultListener {
        void onLicenseResult(boolean agreed);
    }

    private final Activity activity;
    private final ItemManager itemManager;
    private final AbTestSettings settings;
    private final CarouselTargetChecker carouselChecker;
    private final HotTrendService trendService;
    private final ActionLogTracker taboolaTracker;
    private final SocialifePreferences preferences;
    private final LicenseResultListener listener;
    private final DialogCallback localeCallback;

    public OobeFlow(@NonNull Activity activity, @NonNull ItemManager itemManager, @NonNull AbTestSettings settings,
                    @NonNull CarouselTargetChecker carouselChecker, @Nullable HotTrendService trendService,
                    @Nullable ActionLogTracker taboolaTracker, @NonNull SocialifePreferences preferences,
                    @NonNull LicenseResultListener listener, @NonNull DialogCallback localeCallback) {
        this.activity = activity;
        this.itemManager = itemManager;
        this.settings = settings;
        this.carouselChecker = carouselChecker;
        this.trendService = trendService;
        this.taboolaTracker = taboolaTracker;
        this.preferences = preferences;
        this.listener = listener;
        this.localeCallback = localeCallback;
    }

    /** The device's locale as the service writes it, e.g. "ja_JP". */
    static String deviceLocale() {
        Locale locale = Locale.getDefault();
        return locale.getLanguage() + "_" + locale.getCountry();
    }

    public void start() {
        if (activity.isFinishing()) {
            return;
        }
        AccountManager accountManager = com.draratro.nfx.app.sfrc.SocialifeApplication.from(activity).getAccountManager();
        ArrayList<String> locales = accountManager.getLocaleList();
        String locale = deviceLocale();
        if (locales == null || locales.isEmpty() || locales.contains(locale)) {
            onLocaleSelected(locale);
            return;
        }
        ArrayList<String> sorted = LanguageNameUtil.sortLanguages(locales);
        String[] names = new String[sorted.size()];
        for (int i = 0; i < names.length; i++) {
            names[i] = LanguageNameUtil.getDisplayName(sorted.get(i));
        }
        new AlertDialog.Builder(activity)
                .setCancelable(false)
                .setItems(names, (dialog, which) -> {
                    Bundle args = new Bundle();
                    args.putString("selected_locale", sorted.get(which));
                    localeCallback.onDialogResult(DialogID.UNKNOWN, which, args);
                })
                .show();
    }

    /** Loads the content of the chosen locale and hands over to the license agreement. */
    public void onLocaleSelected(String locale) {
        if (TextUtils.isEmpty(locale) || activity.isFinishing()) {
            return;
        }
        itemManager.reloadForLocale(locale, true, true);
        if (trendService != null) {
            trendService.refresh();
        }
        listener.onLicenseResult(true);
    }
}
