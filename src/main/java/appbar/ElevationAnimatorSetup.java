/*
 * Installs a StateListAnimator on an AppBarLayout that animates its elevation property between 0
 * and targetElevation according to the view's state.
 */
package appbar;

import android.animation.ObjectAnimator;
import android.animation.StateListAnimator;

import com.google.android.material.appbar.AppBarLayout;

public abstract class ElevationAnimatorSetup {

    public static final int[] stateListAnimatorAttrs = new int[] { android.R.attr.stateListAnimator };

    public static void setupElevationAnimator(AppBarLayout layout, float targetElevation) {
        StateListAnimator stateListAnimator;
        int duration = layout.getResources().getInteger(2131361795);
        // StateListAnimator uses the first state spec that matches, so the more specific entry
        // below must come before the plain enabled one.
        StateListAnimator animator = stateListAnimator = new StateListAnimator();
        
        // enabled, liftable and not lifted: no elevation
        animator.addState(
            new int[] {android.R.attr.state_enabled, 2130969696, -2130969697},
            ObjectAnimator.ofFloat(layout, "elevation", 0.0f).setDuration((long) duration)
        );

        // Any other enabled state animates to targetElevation over the duration read from
        // resources.
        animator.addState(
            new int[] {android.R.attr.state_enabled},
            ObjectAnimator.ofFloat(layout, "elevation", targetElevation).setDuration((long) duration)
        );

        // The empty spec catches every remaining state, such as disabled, and drops the elevation
        // to 0 immediately.
        animator.addState(
            new int[0],
            ObjectAnimator.ofFloat(layout, "elevation", 0.0f).setDuration(0L)
        );
        
        layout.setStateListAnimator(stateListAnimator);
    }
}
