/*
 * Builds an array at class load, indexed by NotificationJobInfo ordinal, that maps
 * WEATHER_NOTIFICATION_JOB_0 to 1 and WEATHER_NOTIFICATION_JOB_1 to 2. Any other job reads 0, and
 * each store is guarded on its own.
 */
package com.draratro.nfx.app.sfrc.ui.common;

import com.draratro.nfx.app.sfrc.common.NotificationJobInfo;

// Ordinal lookup table for switches over NotificationJobInfo.
public abstract class NotificationJobMap {
	public static final int[] $SwitchMap$com$sony$nfx$app$sfrc$common$NotificationJobInfo;

	static {
		int[] map = new int[NotificationJobInfo.values().length];
		try {
			map[NotificationJobInfo.WEATHER_NOTIFICATION_JOB_0.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			map[NotificationJobInfo.WEATHER_NOTIFICATION_JOB_1.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		$SwitchMap$com$sony$nfx$app$sfrc$common$NotificationJobInfo = map;
	}
}
