package com.draratro.nfx.app.sfrc.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Window;
import android.view.WindowManager;

/**
 * Size conversions and measurements used to lay out ads and the older screens.
 */
public final class AdStyleUtil {

    private AdStyleUtil() {
    }

    public static float dpToPx(Context context, float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static float pxToDp(Context context, float px) {
        float density = context.getResources().getDisplayMetrics().density;
        return density == 0f ? px : px / density;
    }

    /** The display width in pixels. */
    public static int getScreenWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        return metrics.widthPixels;
    }

    /** The status bar height from the system dimension, 0 when the system has none. */
    public static int getStatusBarHeight(Context context) {
        if (context == null) {
            return 0;
        }
        int id = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? context.getResources().getDimensionPixelSize(id) : 0;
    }

    /** Whether the activity is there to have its window checked. */
    public static boolean isSupported(Activity activity) {
        return activity != null && !activity.isFinishing() && activity.getWindow() != null;
    }

    /** Whether the activity's window hides the status bar. */
    public static boolean isFullScreen(Activity activity) {
        if (!isSupported(activity)) {
            return false;
        }
        Window window = activity.getWindow();
        return (window.getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0;
    }

    /** Large and extra-large screens (tablets). */
    public static boolean isLargeScreen(Context context) {
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static boolean isTablet(Context context) {
        return isLargeScreen(context);
    }

    /** The height of one line of the text at the given text size (px), or 0 for empty text. */
    public static int measureTextHeight(Context context, String text, float textSizePx) {
        if (text == null || text.isEmpty()) {
            return 0;
        }
        Paint paint = new Paint();
        paint.setTextSize(textSizePx);
        Paint.FontMetrics fm = paint.getFontMetrics();
        return (int) Math.ceil(fm.descent - fm.ascent);
    }

    /** The width of the text at the given text size (px) and horizontal scale. */
    public static int measureTextWidth(Context context, String text, float textSizePx, float scaleX) {
        if (text == null || text.isEmpty()) {
            return 0;
        }
        Paint paint = new Paint();
        paint.setTextSize(textSizePx);
        paint.setTextScaleX(scaleX <= 0f ? 1f : scaleX);
        return (int) Math.ceil(paint.measureText(text));
    }

    /**
     * The number of lines the text takes in the given width (px) at the default ad text size.
     * 0 for empty text or no width.
     */
    public static int measureText(Context context, String text, int widthPx) {
        if (text == null || text.isEmpty() || widthPx <= 0) {
            return 0;
        }
        Paint paint = new Paint();
        paint.setTextSize(dpToPx(context, 14f));
        Rect bounds = new Rect();
        paint.getTextBounds(text, 0, text.length(), bounds);
        return (int) Math.ceil(paint.measureText(text) / widthPx);
    }
}
