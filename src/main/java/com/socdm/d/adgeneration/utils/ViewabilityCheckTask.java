/*
 * Takes one viewability sample. run checks whether the view is viewable and moves the Viewability
 * between unmeasured, inView and outView, counting visible runs while measuring. When the count
 * reaches the threshold, the listener gets onChange(true) once and measuring stops. Leaving view
 * resets the count, restarts measuring and reports onChange(false).
 */
package com.socdm.d.adgeneration.utils;

import android.view.View;

public final class ViewabilityCheckTask implements Runnable {
	public final Viewability viewability;
	public final View view;

	public ViewabilityCheckTask(final Viewability viewability, final View view) {
		this.viewability = viewability;
		this.view = view;
	}

	@Override
	public void run() {
		LogUtils.d("Viewability UI ThreadId:" + Thread.currentThread().getId());
		if (Viewability.isViewable(this.viewability, this.view)) {
			switch (Viewability.getViewableState(this.viewability)) {
				case unmeasured:
				case outView:
					Viewability.setViewableState(this.viewability, Viewability.ViewableState.inView);
					// fall through
				case inView:
					if (Viewability.isMeasuring(this.viewability)) {
						Viewability.setViewableCount(this.viewability, Viewability.getViewableCount(this.viewability) + 1);
					}
					break;
				default:
					break;
			}

			if (Viewability.getViewableThreshold(this.viewability) <= Viewability.getViewableCount(this.viewability)) {
				if (Viewability.isMeasuring(this.viewability)) {
					Viewability.getListener(this.viewability).onChange(true);
					Viewability.setMeasuring(this.viewability, false);
				}
			}
		} else {
			switch (Viewability.getViewableState(this.viewability)) {
				// Only a change into outView reports false. Repeated invisible runs while already
				// outView do nothing.
				case unmeasured, inView -> {
					Viewability.setViewableState(this.viewability, Viewability.ViewableState.outView);
					Viewability.setViewableCount(this.viewability, 0);
					Viewability.setMeasuring(this.viewability, true);
					Viewability.getListener(this.viewability).onChange(false);
				}
				case outView -> {
				}
			}
		}
	}
}
