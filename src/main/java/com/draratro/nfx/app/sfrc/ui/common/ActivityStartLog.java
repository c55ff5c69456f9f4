/*
 * Counts in-app activity starts and treats the LoggingActivity whose list position equals that
 * count as the tracked one.
 */
package com.draratro.nfx.app.sfrc.ui.common;

import java.util.ArrayList;

import com.draratro.nfx.app.sfrc.util.AppLogger;

public final class ActivityStartLog {
	public ArrayList<LoggingActivity> activities = new ArrayList<>();
	public int activityCount = 0;

	public boolean isStarted = false;
	public boolean isResumed = false;
	public boolean isRecreating = false;

	/**
	 * Example: with activities [A, B] and activityCount 1, only B matches. An absent item gets -1
	 * from indexOf, which a count of zero or more never equals.
	 */
	public final boolean isTrackedActivity(LoggingActivity item) {
		return activityCount == activities.indexOf(item);
	}

	// Logs an activity start; starts from inside the app are counted.
	public final void logStartActivity(boolean isInternal) {
		AppLogger.log(this, "startActivity in LoggingActivity (isInternal = " + isInternal + ")");
		if (isInternal) {
			activityCount++;
		}
	}
}
