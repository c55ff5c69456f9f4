/*
 * Debug logging for one skim ad, run as a no-argument callback. Variant 0 writes the ad's index
 * and state at info level. Any other variant writes two error-level lines, one with the ad and one
 * with its ad view. Messages are built before the debug flag is checked, and nothing is logged
 * while AppLogger.debugEnabled is false.
 */
package com.draratro.nfx.app.sfrc.ui.compose.skim;

import android.util.Log;

import com.draratro.nfx.app.sfrc.ui.skim.SkimAd;
import com.draratro.nfx.app.sfrc.util.AppLogger;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class SkimAdContentLogger implements Function0 {
    public final int variant;
    public final SkimAd adArea;

    public SkimAdContentLogger(SkimAd skimAd, int variant) {
        this.variant = variant;
        this.adArea = skimAd;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        Unit unit = Unit.INSTANCE;
        int variant = this.variant;
        SkimAd skimAd = this.adArea;
        switch (variant) {
            case 0:
                // The separator before the ad is an ideographic space (U+3000), not an ASCII
                // space. For index 3 the line starts "##3 state ".
                String message = "##" + skimAd.getIndex() + " state " + skimAd.getState() + "\u3000" + skimAd;
                if (AppLogger.debugEnabled && message != null) {
                    Log.i("SkimAdContent", message);
                }
                return unit;
            default:
                String successMessage = "##" + skimAd.getIndex() + " > success : " + skimAd;
                if (AppLogger.debugEnabled && successMessage != null) {
                    // This tag carries a trailing space, so it differs from the info-level tag
                    // "SkimAdContent" when logs are filtered by tag.
                    Log.e("SkimAdContent ", successMessage);
                }
                String responseMessage = "##" + skimAd.getIndex() + " > response: " + skimAd.getAdView();
                if (AppLogger.debugEnabled && responseMessage != null) {
                    Log.e("SkimAdContent ", responseMessage);
                }
                return unit;
        }
    }
}
