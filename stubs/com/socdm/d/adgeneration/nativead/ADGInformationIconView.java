// Stand-in for the AdGeneration SDK (name as the app's code has it; R8-renamed ones carry the members the code calls): the ad's info icon, a collapsed and an expanded view
package com.socdm.d.adgeneration.nativead;

import android.content.Context;
import android.view.View;
import android.widget.LinearLayout;

public class ADGInformationIconView extends LinearLayout {
    private final View collapsedView;
    private final View expandedView;
    private final boolean expandable;

    public ADGInformationIconView(Context context, boolean expandable) {
        super(context);
        this.expandable = expandable;
        collapsedView = new View(context);
        expandedView = new View(context);
        expandedView.setVisibility(View.GONE);
        addView(collapsedView);
        addView(expandedView);
    }

    public static boolean isExpandable(ADGInformationIconView v) { return v.expandable; }
    public static View getExpandedView(ADGInformationIconView v) { return v.expandedView; }
    public static View getCollapsedView(ADGInformationIconView v) { return v.collapsedView; }
    public static void setViewVisible(ADGInformationIconView v, View child, boolean visible) {
        child.setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public static View a(ADGInformationIconView v) { return getExpandedView(v); }
    public static View b(ADGInformationIconView v) { return getCollapsedView(v); }
    public static void d(ADGInformationIconView v, View child, boolean visible) { setViewVisible(v, child, visible); }
}
