/*
 * Maps each SocialifeSchemeAction ordinal to a fixed case number from 1 to 19, in the order the
 * stores appear. Code that uses the array therefore gets case numbers that stay the same even if
 * the enum's ordinals shift.
 */
package com.draratro.nfx.app.sfrc.ui.web;

public abstract class SocialifeSchemeActionSwitchMap {

    public static final int[] $SwitchMap$com$sony$nfx$app$sfrc$ui$web$SocialifeSchemeAction;

    static {
        // The array has one slot per enum constant. Ordinals not stored below stay 0, a value that
        // no listed constant maps to.
        int[] map = new int[SocialifeSchemeAction.values().length];
        try {
            // Each store has its own try, so a constant absent at run time raises NoSuchFieldError
            // only for that store. Its slot stays at 0 while the rest are still filled.
            map[SocialifeSchemeAction.ADD_FEED_URL.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            map[SocialifeSchemeAction.ADD_FEED_INPUT_URL.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            map[SocialifeSchemeAction.ADD_FEED_LIST.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            map[SocialifeSchemeAction.ADD_FEED_KEYWORD.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            map[SocialifeSchemeAction.TRANSIT_TAB.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            map[SocialifeSchemeAction.CAMPAIGN_ENTRY.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            map[SocialifeSchemeAction.CAMPAIGN_APPLY.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            map[SocialifeSchemeAction.CAMPAIGN_HELP_ACTION.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            map[SocialifeSchemeAction.CAMPAIGN_HELP_PAGE.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            map[SocialifeSchemeAction.CAMPAIGN_RECEIVE_PAGE.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            map[SocialifeSchemeAction.CAMPAIGN_CLOSE.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        try {
            map[SocialifeSchemeAction.CAMPAIGN_EXTERNAL_HELP_PAGE.ordinal()] = 12;
        } catch (NoSuchFieldError e) {}
        try {
            map[SocialifeSchemeAction.DAILY_CAMPAIGN_ENTRY.ordinal()] = 13;
        } catch (NoSuchFieldError e) {}
        try {
            map[SocialifeSchemeAction.DAILY_CAMPAIGN_LOTO_RESULT.ordinal()] = 14;
        } catch (NoSuchFieldError e) {}
        try {
            // For example, TRANSIT_WEATHER reads back as 15 from this array, whatever its ordinal
            // is.
            map[SocialifeSchemeAction.TRANSIT_WEATHER.ordinal()] = 15;
        } catch (NoSuchFieldError e) {}
        try {
            map[SocialifeSchemeAction.PUT_WIDGET.ordinal()] = 16;
        } catch (NoSuchFieldError e) {}
        try {
            map[SocialifeSchemeAction.TRANSIT_WEATHER_SETTING.ordinal()] = 17;
        } catch (NoSuchFieldError e) {}
        try {
            map[SocialifeSchemeAction.TRANSIT_OS_CHANNEL_SETTING.ordinal()] = 18;
        } catch (NoSuchFieldError e) {}
        try {
            // UNKNOWN takes the last number, 19. It is a normal entry here and gets no special
            // handling.
            map[SocialifeSchemeAction.UNKNOWN.ordinal()] = 19;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$sony$nfx$app$sfrc$ui$web$SocialifeSchemeAction = map;
    }
}
