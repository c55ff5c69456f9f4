/*
 * Builds five int tables when the class loads, each indexed by the ordinal of one enum and holding
 * case numbers from 1 in listing order. One static block fills the PreviewType table and then four
 * LogParam enum tables, one after another. A constant that is not listed, or that is missing at
 * runtime and raises NoSuchFieldError, keeps the default 0 in its slot. Switch code reads a table
 * at the constant's ordinal and branches on the number, so each table must stay in step with the
 * switch written against it.
 */
package com.draratro.nfx.app.sfrc.ui.preview;

import com.draratro.nfx.app.sfrc.activitylog.LogParam;
import com.draratro.nfx.app.sfrc.activitylog.LogParam.SubscribeFrom;
import com.draratro.nfx.app.sfrc.activitylog.LogParam.SubscribeInputUrlFrom;


// Ordinal lookup tables used by switch statements over these enums.
public abstract class PreviewSubscribeSwitchMaps {
    /**
     * Maps RSS, KEYWORD and FEED_GROUP only; SUB_CATEGORY, which PreviewTypeSwitchMap numbers 4,
     * reads 0 here and so matches no numbered case.
     */
    public static final int[] $SwitchMap$com$sony$nfx$app$sfrc$ui$preview$PreviewType;
    public static final int[] $SwitchMap$com$sony$nfx$app$sfrc$activitylog$LogParam$SubscribeFrom;
    public static final int[] $SwitchMap$com$sony$nfx$app$sfrc$activitylog$LogParam$SubscribeKeywordFrom;
    public static final int[] $SwitchMap$com$sony$nfx$app$sfrc$activitylog$LogParam$SubscribeInputUrlFrom;
    public static final int[] $SwitchMap$com$sony$nfx$app$sfrc$activitylog$LogParam$SubscribeFeedGroupFrom;

    static {
        int[] previewTypeMap = new int[PreviewType.values().length];
        // Each store has its own try, so a constant absent at runtime zeroes only its own slot and
        // the following stores still run.
        try {
            previewTypeMap[PreviewType.RSS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            previewTypeMap[PreviewType.KEYWORD.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            previewTypeMap[PreviewType.FEED_GROUP.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$sony$nfx$app$sfrc$ui$preview$PreviewType = previewTypeMap;
        // Nine SubscribeFrom constants get 1 to 9, with UNKNOWN last. The number follows this
        // listing, not the ordinal, so if UNKNOWN were declared first, its slot at index 0 would
        // still hold 9.
        int[] subscribeFromMap = new int[LogParam.SubscribeFrom.values().length];
        try {
            subscribeFromMap[LogParam.SubscribeFrom.INFORMATION.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            subscribeFromMap[LogParam.SubscribeFrom.CSX_AD.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            subscribeFromMap[LogParam.SubscribeFrom.INFLOW_SHARE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            subscribeFromMap[LogParam.SubscribeFrom.NEW_RSS_SITE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            subscribeFromMap[LogParam.SubscribeFrom.READVIEW_KEYWORD.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            subscribeFromMap[LogParam.SubscribeFrom.NEW_RSS_SITE_PACK.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            subscribeFromMap[LogParam.SubscribeFrom.READVIEW_SUBSCRIBE_CONTENT.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            subscribeFromMap[LogParam.SubscribeFrom.RSS_URL_LINK_IN_APP_BROWSER.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            subscribeFromMap[LogParam.SubscribeFrom.UNKNOWN.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$sony$nfx$app$sfrc$activitylog$LogParam$SubscribeFrom = subscribeFromMap;
        // SubscribeKeywordFrom shares four constant names with SubscribeFrom but is a separate
        // enum with its own ordinals, so it needs its own array; DEEP_DIG, TREND_SEARCH,
        // SEARCH_RESULT and READ_TAG_KEYWORD take 5 to 8, and UNKNOWN takes 9.
        int[] keywordFromMap = new int[LogParam.SubscribeKeywordFrom.values().length];
        try {
            keywordFromMap[LogParam.SubscribeKeywordFrom.INFORMATION.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            keywordFromMap[LogParam.SubscribeKeywordFrom.CSX_AD.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            keywordFromMap[LogParam.SubscribeKeywordFrom.INFLOW_SHARE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            keywordFromMap[LogParam.SubscribeKeywordFrom.NEW_RSS_SITE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            keywordFromMap[LogParam.SubscribeKeywordFrom.DEEP_DIG.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            keywordFromMap[LogParam.SubscribeKeywordFrom.TREND_SEARCH.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            keywordFromMap[LogParam.SubscribeKeywordFrom.SEARCH_RESULT.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            keywordFromMap[LogParam.SubscribeKeywordFrom.READ_TAG_KEYWORD.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            keywordFromMap[LogParam.SubscribeKeywordFrom.UNKNOWN.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$sony$nfx$app$sfrc$activitylog$LogParam$SubscribeKeywordFrom = keywordFromMap;
        // Only two SubscribeInputUrlFrom constants are numbered: NEW_RSS_SITE as 1 and UNKNOWN as
        // 2.
        int[] inputUrlFromMap = new int[LogParam.SubscribeInputUrlFrom.values().length];
        try {
            inputUrlFromMap[LogParam.SubscribeInputUrlFrom.NEW_RSS_SITE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            inputUrlFromMap[LogParam.SubscribeInputUrlFrom.UNKNOWN.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$sony$nfx$app$sfrc$activitylog$LogParam$SubscribeInputUrlFrom = inputUrlFromMap;
        // Eleven SubscribeFeedGroupFrom constants get 1 to 11; the table repeats the first eight
        // SubscribeFrom names in the same order and adds SETTING and EDIT_GROUP_SCREEN before
        // UNKNOWN.
        int[] feedGroupFromMap = new int[LogParam.SubscribeFeedGroupFrom.values().length];
        try {
            feedGroupFromMap[LogParam.SubscribeFeedGroupFrom.INFORMATION.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            feedGroupFromMap[LogParam.SubscribeFeedGroupFrom.CSX_AD.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            feedGroupFromMap[LogParam.SubscribeFeedGroupFrom.INFLOW_SHARE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            feedGroupFromMap[LogParam.SubscribeFeedGroupFrom.NEW_RSS_SITE.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        try {
            feedGroupFromMap[LogParam.SubscribeFeedGroupFrom.READVIEW_KEYWORD.ordinal()] = 5;
        } catch (NoSuchFieldError e) {}
        try {
            feedGroupFromMap[LogParam.SubscribeFeedGroupFrom.NEW_RSS_SITE_PACK.ordinal()] = 6;
        } catch (NoSuchFieldError e) {}
        try {
            feedGroupFromMap[LogParam.SubscribeFeedGroupFrom.READVIEW_SUBSCRIBE_CONTENT.ordinal()] = 7;
        } catch (NoSuchFieldError e) {}
        try {
            feedGroupFromMap[LogParam.SubscribeFeedGroupFrom.RSS_URL_LINK_IN_APP_BROWSER.ordinal()] = 8;
        } catch (NoSuchFieldError e) {}
        try {
            feedGroupFromMap[LogParam.SubscribeFeedGroupFrom.SETTING.ordinal()] = 9;
        } catch (NoSuchFieldError e) {}
        try {
            feedGroupFromMap[LogParam.SubscribeFeedGroupFrom.EDIT_GROUP_SCREEN.ordinal()] = 10;
        } catch (NoSuchFieldError e) {}
        try {
            feedGroupFromMap[LogParam.SubscribeFeedGroupFrom.UNKNOWN.ordinal()] = 11;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$sony$nfx$app$sfrc$activitylog$LogParam$SubscribeFeedGroupFrom = feedGroupFromMap;
    }
}
