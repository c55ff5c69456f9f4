/*
 * Builds an array at class load, indexed by NewsSuiteTheme ordinal, that maps DARK to 1 and LIGHT
 * to 2. Any other constant keeps 0, and each store is guarded on its own.
 */
package com.draratro.nfx.app.sfrc.ui.compose.common;

import com.draratro.nfx.app.sfrc.ui.common.NewsSuiteTheme;

// Ordinal lookup table for switches over NewsSuiteTheme.
public abstract class NewsSuiteThemeMap {
	public static final int[] $SwitchMap$com$sony$nfx$app$sfrc$ui$common$NewsSuiteTheme;

	static {
		int[] map = new int[NewsSuiteTheme.values().length];
		try {
			map[NewsSuiteTheme.DARK.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			map[NewsSuiteTheme.LIGHT.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		$SwitchMap$com$sony$nfx$app$sfrc$ui$common$NewsSuiteTheme = map;
	}
}
