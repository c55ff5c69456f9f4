/*
 * A CoordinatorLayout behavior that shifts its child down by the same fraction of the child's
 * height as the AppBarLayout has moved up.
 */
package com.draratro.nfx.app.sfrc.ui.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;

public class SyncWithAppBarBehavior extends CoordinatorLayout.Behavior {
    public SyncWithAppBarBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {
        return dependency instanceof AppBarLayout;
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, View child, View dependency) {
        if (dependency instanceof AppBarLayout) {
            // An app bar at y = -60 with height 120 gives -0.5, so a 100 px child gets translation
            // +50 and slides down by half its height.
            float ratio = dependency.getY() / (float) dependency.getHeight();
            child.setTranslationY(-child.getHeight() * ratio);
        }
        // Returning true tells the parent the child's position changed.
        return true;
    }
}
