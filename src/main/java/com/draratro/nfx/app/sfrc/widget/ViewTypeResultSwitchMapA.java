/*
 * Builds two static lookup tables, filled once when the class initializes, that turn the ordinal
 * of a widget view type or a weather result code into a fixed case number starting at 1, so switch
 * code that indexes them keeps its case numbers even if the enum constants are reordered.
 */
package com.draratro.nfx.app.sfrc.widget;

import com.draratro.nfx.app.sfrc.weather.JwaWeatherResultCode;

public abstract class ViewTypeResultSwitchMapA {
    public static final int[] $SwitchMap$com$sony$nfx$app$sfrc$widget$AppWidgetProviderBase$ViewType;
    public static final int[] $SwitchMap$com$sony$nfx$app$sfrc$weather$JwaWeatherResultCode;

    static {
        // Sized by the enum's current constant count; any ordinal without an assignment keeps the
        // default 0, which matches no numbered case.
        int[] viewTypeMap = new int[AppWidgetProviderBase.ViewType.values().length];
        try {
            viewTypeMap[AppWidgetProviderBase.ViewType.DUMMY_CONTENTS_VIEW.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            viewTypeMap[AppWidgetProviderBase.ViewType.REAL_CONTENTS_VIEW.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$sony$nfx$app$sfrc$widget$AppWidgetProviderBase$ViewType = viewTypeMap;
        int[] resultCodeMap = new int[JwaWeatherResultCode.values().length];
        try {
            resultCodeMap[JwaWeatherResultCode.SUCCESS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            resultCodeMap[JwaWeatherResultCode.CACHE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            resultCodeMap[JwaWeatherResultCode.ERROR.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            resultCodeMap[JwaWeatherResultCode.REVISION.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            resultCodeMap[JwaWeatherResultCode.NOT_FOUND.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$sony$nfx$app$sfrc$weather$JwaWeatherResultCode = resultCodeMap;
    }
}
