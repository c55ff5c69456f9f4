/*
 * Passes viewability changes to the wrapper. Only a change to viewable triggers
 * callViewabilityTracking, and onChange(false) is ignored.
 */
package com.socdm.d.adgeneration.utils;

public final class ViewabilityTrackingListener implements Viewability.ViewabilityListener {
	public final ViewabilityWrapper wrapper;

	public ViewabilityTrackingListener(final ViewabilityWrapper wrapper) {
		this.wrapper = wrapper;
	}

	@Override
	public void onChange(final boolean isViewable) {
		if (isViewable) {
			LogUtils.d("Ad was viewable.");
			this.wrapper.callViewabilityTracking();
		}
	}
}
