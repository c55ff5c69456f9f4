// Stand-in for the AdGeneration SDK (name as the app's code has it; R8-renamed ones carry the members the code calls): a video ad's info icon that expands on touch
package com.socdm.adgeneration.video.view;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.widget.LinearLayout;

public class VastInformationIconView extends LinearLayout {
    private final View expandedView;
    private boolean expanded;

    public VastInformationIconView(Context context) {
        super(context);
        expandedView = new View(context);
        expandedView.setVisibility(View.GONE);
        addView(expandedView);
    }

    public static boolean isExpanded(VastInformationIconView v) { return v.expanded; }
    public static void onIconTouched(VastInformationIconView v, String url, Animation in, Animation out, View view) {
        v.expanded = !v.expanded;
        Animation animation = v.expanded ? in : out;
        if (animation != null) v.expandedView.startAnimation(animation);
        v.expandedView.setVisibility(v.expanded ? View.VISIBLE : View.GONE);
    }
    public static View b(VastInformationIconView v) { return v.expandedView; }
    public static void d(VastInformationIconView v, View child) {
        child.setVisibility(View.GONE);
        v.expanded = false;
    }
}
