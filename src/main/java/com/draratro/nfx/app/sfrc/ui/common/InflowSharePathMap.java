/*
 * Builds an array at class load, indexed by InflowSharePath ordinal, that maps UNKNOWN to 1,
 * RSS_URL_SCHEME to 2 and RSS_DATA_TYPE to 3.
 */
package com.draratro.nfx.app.sfrc.ui.common;

import com.draratro.nfx.app.sfrc.activitylog.LogParam.InflowSharePath;
import com.draratro.nfx.app.sfrc.activitylog.LogParam;

// Ordinal lookup table for switches over LogParam.InflowSharePath.
public abstract class InflowSharePathMap {
	public static final int[] $SwitchMap$com$sony$nfx$app$sfrc$activitylog$LogParam$InflowSharePath;

	static {
		int[] map = new int[LogParam.InflowSharePath.values().length];
		// UNKNOWN gets its own nonzero entry, so a switch tells it apart from any constant left at
		// 0. A NoSuchFieldError skips only this one store.
		try {
			map[LogParam.InflowSharePath.UNKNOWN.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			map[LogParam.InflowSharePath.RSS_URL_SCHEME.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			map[LogParam.InflowSharePath.RSS_DATA_TYPE.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		$SwitchMap$com$sony$nfx$app$sfrc$activitylog$LogParam$InflowSharePath = map;
	}
}
