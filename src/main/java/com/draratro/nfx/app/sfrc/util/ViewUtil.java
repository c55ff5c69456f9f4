package com.draratro.nfx.app.sfrc.util;

import com.draratro.nfx.app.sfrc.R;

import android.widget.ImageView;

import android.view.ViewGroup;

import android.graphics.Point;

import android.content.Context;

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

    public static void setTextColor(TextView view, int color) {
        if (view != null) {
            view.setTextColor(color);
        }
    }

    public static void setText(TextView view, CharSequence text) {
        if (view != null) {
            view.setText(text);
        }
    }

    public static void setText(TextView view, int textResId) {
        if (view != null) {
            view.setText(textResId);
        }
    }

    public static void setVisibility(View view, int visibility) {
        if (view != null) {
            view.setVisibility(visibility);
        }
    }

    public static void setBackgroundColor(View view, int color) {
        if (view != null) {
            view.setBackgroundColor(color);
        }
    }

    /** Sets the view's size and margins (top, bottom, left, right); -1 keeps a value as it is. */
    public static void setLayout(View view, int width, int height, int top, int bottom, int left, int right) {
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params == null) {
            params = new ViewGroup.MarginLayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
        if (width != -1) {
            params.width = width;
        }
        if (height != -1) {
            params.height = height;
        }
        if (params instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams margins = (ViewGroup.MarginLayoutParams) params;
            margins.setMargins(left != -1 ? left : margins.leftMargin, top != -1 ? top : margins.topMargin,
                    right != -1 ? right : margins.rightMargin, bottom != -1 ? bottom : margins.bottomMargin);
        }
        view.setLayoutParams(params);
    }

    public static void setImageLayout(ImageView view, int width, int height, int top, int bottom, int left, int right) {
        setLayout(view, width, height, top, bottom, left, right);
    }

    /** A one-pixel frame around an image. */
    public static void setImageBorder(ImageView view) {
        view.setBackgroundResource(R.drawable.image_border);
        view.setPadding(1, 1, 1, 1);
    }

    public static Point getScreenSize(Context context) {
        return new Point(context.getResources().getDisplayMetrics().widthPixels,
                context.getResources().getDisplayMetrics().heightPixels);
    }
}
