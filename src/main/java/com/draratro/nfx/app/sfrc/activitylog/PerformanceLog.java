/*
 * Maps each performance measurement to a fixed five-digit string ID in the 15000 range, stored at
 * construction and returned by getId.
 */
package com.draratro.nfx.app.sfrc.activitylog;

public enum PerformanceLog {
	UNKNOWN                         ("15000"),
	TAB_UPDATE_EXECUTION_TIME       ("15009"),
	FIRST_CATEGORY_LOAD_EXECUTION_TIME ("15011"),
	UI_SEQUENCE_PROFILE             ("15017"),
	AD_LOAD_EXECUTION_TIME          ("15018"),
	AD_SPACE_LOAD_EXECUTION_TIME    ("15019"),
	FACETIME_PROFILE                ("15020"),
	FULL_SCREEN_AD_LOAD_WORKER_START("15021"),
	WIDGET_AUTO_UPDATE_JOB_PROFILE  ("15022");

	private final String id;

	private PerformanceLog(String id) {
		this.id = id;
	}

	public String getId() {
		return id;
	}

	@Override
	public String toString() {
		// Gives name and ID together, such as "TAB_UPDATE_EXECUTION_TIME(15009)", not the bare ID.
		StringBuilder sb = new StringBuilder();
		sb.append(super.toString());
    	sb.append('(');
    	sb.append(id);
    	sb.append(')');
		return sb.toString();
	}
}
