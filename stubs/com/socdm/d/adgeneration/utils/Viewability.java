// Stand-in for the AdGeneration SDK: viewability measuring state of an ad view, read and written through the SDK's static accessors.
package com.socdm.d.adgeneration.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import java.lang.ref.WeakReference;

public class Viewability {
    public enum ViewableState { unmeasured, inView, outView }

    public interface ViewabilityListener {
        void onChange(boolean isViewable);
    }

    private final Activity activity;
    private final WeakReference<View> viewReference;
    private final ViewabilityListener listener;
    private ViewableState viewableState = ViewableState.unmeasured;
    private int viewableCount;
    private int viewableThreshold = 1;
    private boolean measuring = true;
    private boolean stopped;

    public Viewability(Activity activity, View view, ViewabilityListener listener) {
        this.activity = activity;
        this.viewReference = new WeakReference<>(view);
        this.listener = listener;
    }

    public Activity getActivity() {
        return activity;
    }

    public View getView() {
        return viewReference.get();
    }

    public WeakReference<View> getViewReference() {
        return viewReference;
    }

    public void stop() {
        stopped = true;
    }

    /** Whether at least half of the view is on screen. */
    public static boolean isViewable(Viewability viewability, View view) {
        Rect rect = new Rect();
        return view != null && view.isShown() && view.getGlobalVisibleRect(rect)
                && 2L * rect.width() * rect.height() >= (long) view.getWidth() * view.getHeight();
    }

    public static ViewableState getViewableState(Viewability v) {
        return v.viewableState;
    }

    public static void setViewableState(Viewability v, ViewableState state) {
        v.viewableState = state;
    }

    public static boolean isMeasuring(Viewability v) {
        return v.measuring;
    }

    public static void setMeasuring(Viewability v, boolean measuring) {
        v.measuring = measuring;
    }

    public static int getViewableCount(Viewability v) {
        return v.viewableCount;
    }

    public static void setViewableCount(Viewability v, int count) {
        v.viewableCount = count;
    }

    public static int getViewableThreshold(Viewability v) {
        return v.viewableThreshold;
    }

    public static ViewabilityListener getListener(Viewability v) {
        return v.listener;
    }
}
