/*
 * Holds the same kind of ordinal-to-case tables for view types and weather result codes, filled in
 * a static initializer: for example, whatever ordinal ERROR has, its slot in the result-code table
 * holds 3.
 */
package com.draratro.nfx.app.sfrc.widget;

import com.draratro.nfx.app.sfrc.weather.JwaWeatherResultCode;

public abstract class ViewTypeResultSwitchMapB {
    public static final int[] $SwitchMap$com$sony$nfx$app$sfrc$widget$AppWidgetProviderBase$ViewType;
    public static final int[] $SwitchMap$com$sony$nfx$app$sfrc$weather$JwaWeatherResultCode;

    static {
        int[] viewTypeMap = new int[AppWidgetProviderBase.ViewType.values().length];
        // Each assignment sits in its own try so that a constant absent from the enum at run time
        // raises NoSuchFieldError only for that entry, leaving its slot 0 while the remaining
        // entries still get set.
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
