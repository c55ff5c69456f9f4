/*
 * Builds an array at class load, indexed by LaunchInfoHolder.LockState ordinal: NO_LOCK maps to 1,
 * LOCK_LOG_SENDABLE to 2, LOCK_LOG_DISABLE to 3, and others stay 0. A missing constant skips only
 * its own store.
 */
package com.draratro.nfx.app.sfrc.ui.common;

// Ordinal lookup table for switches over LaunchInfoHolder.LockState.
public abstract class LockStateMap {
	public static final int[] $SwitchMap$com$sony$nfx$app$sfrc$ui$common$LaunchInfoHolder$LockState;

	static {
		int[] map = new int[LaunchInfoHolder.LockState.values().length];
		try {
			map[LaunchInfoHolder.LockState.NO_LOCK.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			map[LaunchInfoHolder.LockState.LOCK_LOG_SENDABLE.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			map[LaunchInfoHolder.LockState.LOCK_LOG_DISABLE.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		$SwitchMap$com$sony$nfx$app$sfrc$ui$common$LaunchInfoHolder$LockState = map;
	}
}
