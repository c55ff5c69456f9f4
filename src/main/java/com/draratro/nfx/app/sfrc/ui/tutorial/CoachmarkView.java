/*
 * Shows an inflated layout as a popup window placed at absolute coordinates over an activity view,
 * with the way it closes chosen after construction. The constructor inflates the content and picks
 * an anchor, applyDismissType wires click listeners or touch flags, and showAt displays the popup.
 * Every click the popup listens for ends in dismiss.
 */
package com.draratro.nfx.app.sfrc.ui.tutorial;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.PopupWindow;

class CoachmarkView extends PopupWindow implements OnClickListener {
    private final View contentView;

    private final View anchorView;

    private View buttonView;

    enum DismissType {
        MANUAL,
        BODY_CLOSE,
        BUTTON_CLOSE,
        OUTSIDE_CLOSE,
        MODAL
    }

    /**
     * The context must be an Activity holding wrapperId. The wrapper supplies layout params and
     * the window to show in; the layout is not attached to it, so contentView is the layout.
     */
    CoachmarkView(Context context, int layoutId, int wrapperId) {

        // View by LayoutId
        final LayoutInflater inflater =
                (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        Activity activity = (Activity) context;
        View wrapper = activity.findViewById(wrapperId);
        contentView = inflater.inflate(layoutId, (ViewGroup) wrapper, false);
        // Falls back to the content view when the activity has no view with wrapperId, so showAt
        // still has a view to pass to showAtLocation.
        anchorView = wrapper != null ? wrapper : contentView;

        setContentView(contentView);
        setBackgroundDrawable(new BitmapDrawable());
    }

    /**
     * Call before showAt. MANUAL leaves closing to the caller, while MODAL combines the body click
     * listener with outside touches and also makes the popup focusable.
     */
    void applyDismissType(DismissType type) {
        switch (type) {
            case MANUAL:
                break;
            case BODY_CLOSE:
                contentView.setOnClickListener(this);
                break;
            case BUTTON_CLOSE:
                if (buttonView != null) {
                    buttonView.setOnClickListener(this);
                }
                break;
            case OUTSIDE_CLOSE:
                setOutsideTouchable(true);
                break;
            case MODAL:
                contentView.setOnClickListener(this);
                setFocusable(true);
                setOutsideTouchable(true);
                break;
        }
    }

    void showAt(int x, int y) {

        if (contentView == null) {
            return;
        }

        // With Gravity.NO_GRAVITY, x and y are offsets from the top-left of the window rather than
        // from an edge chosen by gravity.
        showAtLocation(anchorView, Gravity.NO_GRAVITY, x, y);
    }

    @Override
    public void onClick(View view) {
        dismiss();
    }
}
