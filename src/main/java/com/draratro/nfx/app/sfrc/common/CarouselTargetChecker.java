package com.draratro.nfx.app.sfrc.common;

import android.content.Context;

import androidx.annotation.NonNull;

import java.util.Locale;

/**
 * Which functions the user's region gets. The carousel, the search and the keyword footer are
 * for Japan (locale ja_JP), the region Google Trends is asked about.
 */
public class CarouselTargetChecker implements FeatureChecker {
    static final String TARGET_LOCALE = "ja_JP";

    @NonNull
    private String locale;

    private CarouselTargetChecker(@NonNull String locale) {
        this.locale = locale;
    }

    public static CarouselTargetChecker j(Context context) {
        return new CarouselTargetChecker(Locale.getDefault().getLanguage() + "_" + Locale.getDefault().getCountry());
    }

    /** Releases nothing; kept for the application's clean-up. */
    public void l() {
    }

    public synchronized void setLocale(@NonNull String locale) {
        this.locale = locale;
    }

    public void onLocaleChanged(@NonNull String locale) {
        setLocale(locale);
    }

    public synchronized boolean isTarget() {
        return TARGET_LOCALE.equals(locale);
    }

    public boolean isEnabled() {
        return isTarget();
    }

    public boolean isCarouselEnabled() {
        return isTarget();
    }

    public boolean isFooterKeywordEnabled() {
        return isTarget();
    }

    @Override
    public boolean isSearchEnabled() {
        return isTarget();
    }

    /** Google Trends' region code: "p4" (Japan) for the target, else "p1" (United States). */
    @NonNull
    public String getTrendRegionCode() {
        return isTarget() ? "p4" : "p1";
    }
}
