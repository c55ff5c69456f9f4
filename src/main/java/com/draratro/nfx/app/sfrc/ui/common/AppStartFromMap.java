/*
 * Builds an int array once, at class load, indexed by AppStartFrom ordinal. It maps the fourteen
 * listed constants to the case numbers 1 through 14. A switch reads the entry at a constant's
 * ordinal, and unlisted constants read 0. The length comes from values().length, so every ordinal
 * is in range.
 */
package com.draratro.nfx.app.sfrc.ui.common;

import com.draratro.nfx.app.sfrc.activitylog.LogParam.AppStartFrom;
import com.draratro.nfx.app.sfrc.activitylog.LogParam;

// Ordinal lookup table for switches over LogParam.AppStartFrom.
public abstract class AppStartFromMap {
	public static final int[] $SwitchMap$com$sony$nfx$app$sfrc$activitylog$LogParam$AppStartFrom;

	static {
		int[] map = new int[LogParam.AppStartFrom.values().length];
		// Each store sits in its own try. A NoSuchFieldError for one constant, raised when the
		// enum lacks it at run time, then skips only that entry and leaves the rest filled.
		try {
			map[LogParam.AppStartFrom.FEED_UPDATE_NOTIFICATION.ordinal()] = 1;
		} catch (NoSuchFieldError e) {}
		try {
			map[LogParam.AppStartFrom.TAB_SHORTCUT.ordinal()] = 2;
		} catch (NoSuchFieldError e) {}
		try {
			map[LogParam.AppStartFrom.SHORTCUT_LIST_INITIAL.ordinal()] = 3;
		} catch (NoSuchFieldError e) {}
		try {
			map[LogParam.AppStartFrom.SHORTCUT_LIST_BOOKMARK.ordinal()] = 4;
		} catch (NoSuchFieldError e) {}
		try {
			map[LogParam.AppStartFrom.SHORTCUT_LIST_RANKING.ordinal()] = 5;
		} catch (NoSuchFieldError e) {}
		try {
			map[LogParam.AppStartFrom.SHORTCUT_LIST_RSS.ordinal()] = 6;
		} catch (NoSuchFieldError e) {}
		try {
			map[LogParam.AppStartFrom.SHORTCUT_DIALOG_RANKING.ordinal()] = 7;
		} catch (NoSuchFieldError e) {}
		try {
			map[LogParam.AppStartFrom.RSS_URL_SHARE.ordinal()] = 8;
		} catch (NoSuchFieldError e) {}
		try {
			map[LogParam.AppStartFrom.RSS_TYPE_SHARE.ordinal()] = 9;
		} catch (NoSuchFieldError e) {}
		try {
			map[LogParam.AppStartFrom.DEEP_LINK.ordinal()] = 10;
		} catch (NoSuchFieldError e) {}
		try {
			map[LogParam.AppStartFrom.CAMPAIGN_RESULT_NOTIFICATION.ordinal()] = 11;
		} catch (NoSuchFieldError e) {}
		try {
			map[LogParam.AppStartFrom.APP_UPDATE_NOTIFICATION.ordinal()] = 12;
		} catch (NoSuchFieldError e) {}
		try {
			map[LogParam.AppStartFrom.STREAM_WIDGET.ordinal()] = 13;
		} catch (NoSuchFieldError e) {}
		try {
			map[LogParam.AppStartFrom.SIMPLE_WIDGET.ordinal()] = 14;
		} catch (NoSuchFieldError e) {}
		// The field is assigned only after every store has run, so readers see the finished table.
		$SwitchMap$com$sony$nfx$app$sfrc$activitylog$LogParam$AppStartFrom = map;
	}
}
