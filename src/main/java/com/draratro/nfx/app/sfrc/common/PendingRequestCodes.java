package com.draratro.nfx.app.sfrc.common;

import com.draratro.nfx.app.sfrc.notification.builder.RankingNotificationBuilder;

import java.util.Collections;
import java.util.EnumMap;
import java.util.Map;

/**
 * Request codes of the taps on a daily notification, per slot and click type. Click types without
 * a code of their own are not in the maps, so callers get null for them.
 */
public final class PendingRequestCodes {

    public static final Map<RankingNotificationBuilder.ClickInfo, PendingRequestCode> clickCodesSlot0;
    public static final Map<RankingNotificationBuilder.ClickInfo, PendingRequestCode> clickCodesSlot1 =
            Collections.emptyMap();
    public static final Map<RankingNotificationBuilder.ClickInfo, PendingRequestCode> clickCodesSlot2 =
            Collections.emptyMap();
    public static final Map<RankingNotificationBuilder.ClickInfo, PendingRequestCode> clickCodesSlot3 =
            Collections.emptyMap();

    static {
        Map<RankingNotificationBuilder.ClickInfo, PendingRequestCode> slot0 = new EnumMap<>(RankingNotificationBuilder.ClickInfo.class);
        slot0.put(RankingNotificationBuilder.ClickInfo.LAUNCHER, PendingRequestCode.DAILY_CLICK_E_SUMMARY);
        slot0.put(RankingNotificationBuilder.ClickInfo.NORMAL1, PendingRequestCode.DAILY_CLICK_E_MAIN_1);
        slot0.put(RankingNotificationBuilder.ClickInfo.NORMAL2, PendingRequestCode.DAILY_CLICK_E_MAIN_2);
        slot0.put(RankingNotificationBuilder.ClickInfo.NORMAL3, PendingRequestCode.DAILY_CLICK_E_MAIN_3);
        clickCodesSlot0 = Collections.unmodifiableMap(slot0);
    }

    private PendingRequestCodes() {
    }
}
