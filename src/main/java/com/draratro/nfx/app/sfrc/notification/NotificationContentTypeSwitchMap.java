/*
 * Builds a table indexed by NotificationInfoHelper.NotificationContentType ordinal: DAILY 1,
 * CUSTOM 2, RANKING 3, PUSH 4 and INVALID 5. It is filled once in the static block, one guarded
 * entry per constant.
 */
package com.draratro.nfx.app.sfrc.notification;

public abstract class NotificationContentTypeSwitchMap {

    public static final int[] $SwitchMap$com$sony$nfx$app$sfrc$notification$NotificationInfoHelper$NotificationContentType;

    static {
        $SwitchMap$com$sony$nfx$app$sfrc$notification$NotificationInfoHelper$NotificationContentType = new int[NotificationInfoHelper.NotificationContentType.values().length];
        try {
            $SwitchMap$com$sony$nfx$app$sfrc$notification$NotificationInfoHelper$NotificationContentType[NotificationInfoHelper.NotificationContentType.DAILY.ordinal()] = 1;
        } catch (final NoSuchFieldError e) {
        }
        try {
            // CUSTOM is 2 and RANKING is 3 here, the reverse of the content-type table in
            // NotificationJobContentSwitchMap, so these numbers cannot be reused across the two
            // classes.
            $SwitchMap$com$sony$nfx$app$sfrc$notification$NotificationInfoHelper$NotificationContentType[NotificationInfoHelper.NotificationContentType.CUSTOM.ordinal()] = 2;
        } catch (final NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$sony$nfx$app$sfrc$notification$NotificationInfoHelper$NotificationContentType[NotificationInfoHelper.NotificationContentType.RANKING.ordinal()] = 3;
        } catch (final NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$sony$nfx$app$sfrc$notification$NotificationInfoHelper$NotificationContentType[NotificationInfoHelper.NotificationContentType.PUSH.ordinal()] = 4;
        } catch (final NoSuchFieldError e) {
        }
        try {
            // INVALID has its own number, 5, unlike NotificationJobContentSwitchMap where it is
            // unlisted and reads 0.
            $SwitchMap$com$sony$nfx$app$sfrc$notification$NotificationInfoHelper$NotificationContentType[NotificationInfoHelper.NotificationContentType.INVALID.ordinal()] = 5;
        } catch (final NoSuchFieldError e) {
        }
    }
}
