/*
 * A RelativeLayout that keeps a checked flag and exposes it as the platform checked drawable
 * state, so state-list backgrounds and children that inherit state can show it. setChecked and
 * toggle change the flag and call refreshDrawableState only when the value really changes. The
 * framework then rebuilds the state through onCreateDrawableState, which adds the checked state
 * whenever the flag is set.
 */
package com.draratro.nfx.app.sfrc.ui.common;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.Checkable;
import android.widget.RelativeLayout;

import com.draratro.nfx.app.sfrc.util.Logger;

public class CheckableRelativeLayout extends RelativeLayout implements Checkable {
    private static final int[] CHECKED_STATE_SET = {
        android.R.attr.state_checked
    };

    private boolean checked;

    public CheckableRelativeLayout(Context context) {
        this(context, null);
    }

    public CheckableRelativeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckableRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void toggle() {
        setChecked(!checked);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        if (this.checked != checked) {
            this.checked = checked;
            refreshDrawableState();
        }
    }

    @Override
    protected int[] onCreateDrawableState(int extraSpace) {
        // Requests one spare slot beyond what subclasses asked for, which gives
        // mergeDrawableStates room to append the single checked state.
        final int[] drawableState = super.onCreateDrawableState(extraSpace + 1);
        final StringBuffer m = new StringBuffer();
        // Builds a comma-separated list of the state ids for the debug log only; the array itself
        // is not changed.
        for (int s : drawableState) {
            m.append(s).append(", ");
        }
        Logger.debug(this, "onCreateDrawableState() : " + m.toString());

        if (isChecked()) {
            mergeDrawableStates(drawableState, CHECKED_STATE_SET);
        }

        return drawableState;
    }

}
