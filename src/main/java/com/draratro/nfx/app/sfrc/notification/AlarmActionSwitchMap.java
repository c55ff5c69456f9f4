/*
 * Fills one table, indexed by NotificationAlarmBroadcast.AlarmAction ordinal, when the class
 * loads. DAILY_NOTIFY, CUSTOM_NOTIFY, BOOKMARK_NOTIFY, CAMPAIGN_NOTIFY, WEATHER and UNKNOWN get 1
 * through 6 in that order. Any constant added to AlarmAction later reads 0 until it is given an
 * entry here.
 */
package com.draratro.nfx.app.sfrc.notification;

public abstract class AlarmActionSwitchMap {

    /**
     * The field is final but the array is not, so its contents are fixed only by convention after
     * the static block runs.
     */
    public static final int[] $SwitchMap$com$sony$nfx$app$sfrc$notification$NotificationAlarmBroadcast$AlarmAction;

    static {
        $SwitchMap$com$sony$nfx$app$sfrc$notification$NotificationAlarmBroadcast$AlarmAction = new int[NotificationAlarmBroadcast.AlarmAction.values().length];
        try {
            $SwitchMap$com$sony$nfx$app$sfrc$notification$NotificationAlarmBroadcast$AlarmAction[NotificationAlarmBroadcast.AlarmAction.DAILY_NOTIFY.ordinal()] = 1;
        } catch (final NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$sony$nfx$app$sfrc$notification$NotificationAlarmBroadcast$AlarmAction[NotificationAlarmBroadcast.AlarmAction.CUSTOM_NOTIFY.ordinal()] = 2;
        } catch (final NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$sony$nfx$app$sfrc$notification$NotificationAlarmBroadcast$AlarmAction[NotificationAlarmBroadcast.AlarmAction.BOOKMARK_NOTIFY.ordinal()] = 3;
        } catch (final NoSuchFieldError e) {
        }
        try {
            $SwitchMap$com$sony$nfx$app$sfrc$notification$NotificationAlarmBroadcast$AlarmAction[NotificationAlarmBroadcast.AlarmAction.CAMPAIGN_NOTIFY.ordinal()] = 4;
        } catch (final NoSuchFieldError e) {
        }
        try {
            // WEATHER is 5 here but 1 in AlarmActionWeatherSwitchMap; each class's numbers are
            // only meaningful within that class.
            $SwitchMap$com$sony$nfx$app$sfrc$notification$NotificationAlarmBroadcast$AlarmAction[NotificationAlarmBroadcast.AlarmAction.WEATHER.ordinal()] = 5;
        } catch (final NoSuchFieldError e) {
        }
        try {
            // UNKNOWN gets an explicit 6 rather than sharing the default 0, so it stays
            // distinguishable from an action this table has no entry for.
            $SwitchMap$com$sony$nfx$app$sfrc$notification$NotificationAlarmBroadcast$AlarmAction[NotificationAlarmBroadcast.AlarmAction.UNKNOWN.ordinal()] = 6;
        } catch (final NoSuchFieldError e) {
        }
    }
}
