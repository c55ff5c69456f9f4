/*
 * Holds the Viewability being sampled together with the handler, check task and executor used to
 * schedule it. Those three start null and are public so they can be assigned later.
 */
package com.socdm.d.adgeneration.utils;

import android.os.Handler;

import java.util.concurrent.ScheduledExecutorService;

public final class ViewabilityScheduler {
	public Handler handler;
	public ViewabilityCheckTask checkTask;
	public final Viewability viewability;
	public ScheduledExecutorService executor;

	public ViewabilityScheduler(final Viewability viewability) {
		this.viewability = viewability;
		this.executor = null;
		this.handler = null;
		this.checkTask = null;
	}
}
