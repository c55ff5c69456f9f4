/*
 * Tags each SCP API call with an internal access kind as a value plus an extra qualifier. The
 * EXTRA variants reuse APPLICATION's value, so EXTRA_NOTIFICATION carries "application" with extra
 * "notification", copied from NOTIFICATION.
 */
package com.draratro.nfx.app.sfrc.scp;

/**
 * SCPAPIを呼び出す際に、アプリ内部的なアクセスの種類を識別するための型定義
 */
public enum ScpAccessType {
	/** アプリ全般 */
	APPLICATION("application"),
	/** ウィジェット */
	WIDGET("widget"),
	/** 通知 */
	NOTIFICATION("notification", "notification"),
	/** 通知(即時通知) */
	EXTRA_NOTIFICATION(APPLICATION, NOTIFICATION.extra),
	/** 自己コンテンツの更新 */
	EXTRA_UPDATE_MYSELF(APPLICATION, "update-myself"),
	/** 他者コンテンツの更新 */
	EXTRA_UPDATE_OTHERS(APPLICATION, "update-others");

	final String value;
	final String extra;

	ScpAccessType(String value) {
		this(value, "");
	}

	ScpAccessType(ScpAccessType type, String extra) {
		this(type.value, extra);
	}

	ScpAccessType(String value, String extra) {
		this.value = value;
		this.extra = extra;
	}
}
