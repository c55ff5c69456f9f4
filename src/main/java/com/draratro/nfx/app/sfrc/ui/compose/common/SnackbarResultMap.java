/*
 * Builds an array at class load, indexed by SnackbarResult ordinal, where only Dismissed maps to 1
 * and every other result keeps 0.
 */
package com.draratro.nfx.app.sfrc.ui.compose.common;

import androidx.compose.material3.SnackbarResult;

// Ordinal lookup table for switches over SnackbarResult.
public abstract class SnackbarResultMap {
	public static final int[] $SwitchMap$androidx$compose$material3$SnackbarResult;

	static {
		int[] map = new int[SnackbarResult.values().length];
		try {
			map[SnackbarResult.Dismissed.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		$SwitchMap$androidx$compose$material3$SnackbarResult = map;
	}
}
