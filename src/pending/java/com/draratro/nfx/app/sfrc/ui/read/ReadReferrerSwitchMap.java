/*
 * Builds one int table, indexed by ReadReferrer ordinal, that turns fourteen referrer constants
 * into switch case numbers 1 to 14 in listed order, from DEEP_SEARCH to RANKING.
 */
package com.draratro.nfx.app.sfrc.ui.read;

import com.draratro.nfx.app.sfrc.common.ReadReferrer;

public abstract class ReadReferrerSwitchMap {
    public static final int[] $SwitchMap$com$sony$nfx$app$sfrc$common$ReadReferrer;

    static {
        // Sizing the table by values().length makes every ordinal a valid index, and any constant
        // not listed keeps 0.
        int[] referrerMap = new int[ReadReferrer.values().length];
        try {
            // Each entry sits in its own try, so a constant missing at run time raises
            // NoSuchFieldError only for that slot, which stays 0 while later entries still fill.
            referrerMap[ReadReferrer.DEEP_SEARCH.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {}
        try {
            referrerMap[ReadReferrer.READ_TREND_KEYWORD.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {}
        try {
            referrerMap[ReadReferrer.STREAM_WIDGET.ordinal()] = 3;
        } catch (NoSuchFieldError ignored) {}
        try {
            referrerMap[ReadReferrer.SIMPLE_WIDGET.ordinal()] = 4;
        } catch (NoSuchFieldError ignored) {}
        try {
            referrerMap[ReadReferrer.NOTIFICATION_VIEW_DAILY.ordinal()] = 5;
        } catch (NoSuchFieldError ignored) {}
        try {
            referrerMap[ReadReferrer.DAILY_NOTIFICATION.ordinal()] = 6;
        } catch (NoSuchFieldError ignored) {}
        try {
            // Case numbers follow listing order, not ordinal, so DAILY_NOTIFICATION_RANKING_LOGIC
            // gets 7 whatever its ordinal is.
            referrerMap[ReadReferrer.DAILY_NOTIFICATION_RANKING_LOGIC.ordinal()] = 7;
        } catch (NoSuchFieldError ignored) {}
        try {
            referrerMap[ReadReferrer.DAILY_NOTIFICATION_SUBCATEGORY_RANKING_LOGIC.ordinal()] = 8;
        } catch (NoSuchFieldError ignored) {}
        try {
            referrerMap[ReadReferrer.NOTIFICATION_VIEW_RANKING.ordinal()] = 9;
        } catch (NoSuchFieldError ignored) {}
        try {
            referrerMap[ReadReferrer.NOTIFICATION_VIEW_SUBCATEGORY_RANKING_LOGIC.ordinal()] = 10;
        } catch (NoSuchFieldError ignored) {}
        try {
            referrerMap[ReadReferrer.RANKING_NOTIFICATION.ordinal()] = 11;
        } catch (NoSuchFieldError ignored) {}
        try {
            referrerMap[ReadReferrer.NOTIFICATION_VIEW_ALL_NEWS.ordinal()] = 12;
        } catch (NoSuchFieldError ignored) {}
        try {
            referrerMap[ReadReferrer.NOTIFICATION_VIEW_MANY_READ.ordinal()] = 13;
        } catch (NoSuchFieldError ignored) {}
        try {
            referrerMap[ReadReferrer.RANKING.ordinal()] = 14;
        } catch (NoSuchFieldError ignored) {}
        // The table is published to the static field only after all fourteen slots have been
        // tried.
        $SwitchMap$com$sony$nfx$app$sfrc$common$ReadReferrer = referrerMap;
    }
}
