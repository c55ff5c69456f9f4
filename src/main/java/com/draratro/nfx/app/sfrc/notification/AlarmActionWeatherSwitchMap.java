/*
 * Builds an ordinal-indexed table over NotificationAlarmBroadcast.AlarmAction in which only
 * WEATHER is set, to 1, so every other action reads 0.
 */
package com.draratro.nfx.app.sfrc.notification;

public abstract class AlarmActionWeatherSwitchMap {

    public static final int[] $SwitchMap$com$sony$nfx$app$sfrc$notification$NotificationAlarmBroadcast$AlarmAction;

    static {
        $SwitchMap$com$sony$nfx$app$sfrc$notification$NotificationAlarmBroadcast$AlarmAction = new int[NotificationAlarmBroadcast.AlarmAction.values().length];
        try {
            $SwitchMap$com$sony$nfx$app$sfrc$notification$NotificationAlarmBroadcast$AlarmAction[NotificationAlarmBroadcast.AlarmAction.WEATHER.ordinal()] = 1;
        } catch (final NoSuchFieldError e) {
        }
    }
}
