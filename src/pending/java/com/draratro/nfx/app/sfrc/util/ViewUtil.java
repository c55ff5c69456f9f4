package com.draratro.nfx.app.sfrc.util;

import android.app.Activity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

/** Small view helpers of the older screens. */
public final class ViewUtil {

    private ViewUtil() {
    }

    /** VISIBLE when true, GONE when false; a null view is ignored. */
    public static void setVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /** Sets the text of the activity's text view with the id; a missing view is ignored. */
    public static void setTextById(Activity activity, int viewId, int textResId) {
        if (activity == null) {
            return;
        }
        View view = activity.findViewById(viewId);
        if (view instanceof TextView) {
            ((TextView) view).setText(textResId);
        }
    }

    /** Shows a button as pressed (while a touch holds it). */
    public static void showPressed(View view) {
        if (view != null) {
            view.setPressed(true);
        }
    }

    public static void clearPressed(View view) {
        if (view != null) {
            view.setPressed(false);
        }
    }

    /** Lets the activity draw behind the status bar and keeps its content clear of the bars. */
    public static void applySystemBarStyle(Activity activity) {
        if (activity == null || activity.getWindow() == null) {
            return;
        }
        androidx.core.view.WindowCompat.setDecorFitsSystemWindows(activity.getWindow(), true);
    }

    /** Common window setup of the older full-screen activities (portrait phones, bars as above). */
    public static void setupActivity(Activity activity) {
        applySystemBarStyle(activity);
    }

    public static void setButtonText(Button button, int textResId) {
        if (button != null) {
            button.setText(textResId);
        }
    }
}
