package com.draratro.nfx.app.sfrc.j;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

/**
 * Applies the style values the server sends for ads (colours, sizes in dp, line counts, font
 * names) to their views. Values come as strings; a missing or unreadable value leaves the view as
 * its layout made it. Colour pairs hold the day value and the dark-theme value.
 */
public final class BadgeStyler {

    private BadgeStyler() {
    }

    /** Whether the context shows the dark theme. */
    public static boolean isDark(Context context) {
        int mode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return mode == Configuration.UI_MODE_NIGHT_YES;
    }

    @Nullable
    static Integer parseColor(String value) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        try {
            return Color.parseColor(value.trim());
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    @Nullable
    static Float parseFloat(String value) {
        if (TextUtils.isEmpty(value)) {
            return null;
        }
        try {
            return Float.parseFloat(value.trim());
        } catch (NumberFormatException e) {
            return null;
        }
    }

    @Nullable
    static Integer parseInt(String value) {
        Float f = parseFloat(value);
        return f == null ? null : Math.round(f);
    }

    static int dpToPx(Context context, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()));
    }

    public static void applyBackgroundColor(Context context, View view, String defaultColor, String darkColor) {
        if (view == null) {
            return;
        }
        Integer color = parseColor(isDark(context) ? darkColor : defaultColor);
        if (color != null) {
            view.setBackgroundColor(color);
        }
    }

    public static void applyTextColor(Context context, TextView view, String defaultColor, String darkColor) {
        if (view == null) {
            return;
        }
        Integer color = parseColor(isDark(context) ? darkColor : defaultColor);
        if (color != null) {
            view.setTextColor(color);
        }
    }

    /** Sets the height of the view to the value in dp. */
    public static void applyFrameHeight(Context context, View view, String heightDp) {
        Float dp = parseFloat(heightDp);
        if (view == null || dp == null || view.getLayoutParams() == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = dpToPx(context, dp);
        view.setLayoutParams(params);
    }

    /** Gives the text view a height of exactly the given number of lines. */
    public static void applyHeightLine(TextView view, String lines) {
        Integer n = parseInt(lines);
        if (view != null && n != null && n > 0) {
            view.setLines(n);
        }
    }

    public static void applyMaxLines(TextView view, String lines) {
        Integer n = parseInt(lines);
        if (view != null && n != null && n > 0) {
            view.setMaxLines(n);
            view.setEllipsize(TextUtils.TruncateAt.END);
        }
    }

    public static void applyTextSize(TextView view, DisplayMetrics metrics, String sizeDp) {
        applyTextSize(view, metrics == null ? 1f : metrics.density, sizeDp);
    }

    /** Sets the text size to the value in dp at the given display density. */
    public static void applyTextSize(TextView view, float density, String sizeDp) {
        Float dp = parseFloat(sizeDp);
        if (view != null && dp != null && dp > 0) {
            view.setTextSize(TypedValue.COMPLEX_UNIT_PX, dp * density);
        }
    }

    public static void applyLineSpacing(Context context, TextView view, String extraDp, String multiplier) {
        if (view == null) {
            return;
        }
        Float extra = parseFloat(extraDp);
        Float mult = parseFloat(multiplier);
        if (extra == null && mult == null) {
            return;
        }
        view.setLineSpacing(extra == null ? view.getLineSpacingExtra() : dpToPx(context, extra),
                mult == null ? view.getLineSpacingMultiplier() : mult);
    }

    /**
     * Sets the font family ("sans-serif", "serif", ...) and style ("normal", "bold", "italic",
     * "bold_italic").
     */
    public static void applyFontStyle(TextView view, String family, String style) {
        if (view == null || (TextUtils.isEmpty(family) && TextUtils.isEmpty(style))) {
            return;
        }
        int typefaceStyle = Typeface.NORMAL;
        if (style != null) {
            switch (style.trim().toLowerCase()) {
                case "bold":
                    typefaceStyle = Typeface.BOLD;
                    break;
                case "italic":
                    typefaceStyle = Typeface.ITALIC;
                    break;
                case "bold_italic":
                case "bolditalic":
                    typefaceStyle = Typeface.BOLD_ITALIC;
                    break;
                default:
                    break;
            }
        }
        Typeface base = TextUtils.isEmpty(family) ? view.getTypeface() : Typeface.create(family.trim(), Typeface.NORMAL);
        view.setTypeface(Typeface.create(base, typefaceStyle));
    }

    /**
     * Puts the image at the right (true) or left (false) of its RelativeLayout parent. The anchor,
     * when given, is placed on the other side of the image.
     */
    public static void applyImageAlignment(View image, ViewGroup container, @Nullable View anchor, boolean right) {
        if (image == null || !(image.getLayoutParams() instanceof RelativeLayout.LayoutParams)) {
            return;
        }
        RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) image.getLayoutParams();
        params.removeRule(right ? RelativeLayout.ALIGN_PARENT_LEFT : RelativeLayout.ALIGN_PARENT_RIGHT);
        params.addRule(right ? RelativeLayout.ALIGN_PARENT_RIGHT : RelativeLayout.ALIGN_PARENT_LEFT);
        image.setLayoutParams(params);
        if (anchor != null && anchor.getLayoutParams() instanceof RelativeLayout.LayoutParams) {
            RelativeLayout.LayoutParams anchorParams = (RelativeLayout.LayoutParams) anchor.getLayoutParams();
            anchorParams.removeRule(right ? RelativeLayout.RIGHT_OF : RelativeLayout.LEFT_OF);
            anchorParams.addRule(right ? RelativeLayout.LEFT_OF : RelativeLayout.RIGHT_OF, image.getId());
            anchor.setLayoutParams(anchorParams);
        }
    }

    public static void applyImageWidth(Context context, View image, String widthDp) {
        Float dp = parseFloat(widthDp);
        if (image == null || dp == null || image.getLayoutParams() == null) {
            return;
        }
        ViewGroup.LayoutParams params = image.getLayoutParams();
        params.width = dpToPx(context, dp);
        image.setLayoutParams(params);
    }

    /** Sets the margins given in dp; an unreadable side keeps its margin. */
    public static void applyImageMargins(Context context, View image, String leftDp, String topDp, String rightDp, String bottomDp) {
        if (image == null || !(image.getLayoutParams() instanceof ViewGroup.MarginLayoutParams)) {
            return;
        }
        ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) image.getLayoutParams();
        Float l = parseFloat(leftDp);
        Float t = parseFloat(topDp);
        Float r = parseFloat(rightDp);
        Float b = parseFloat(bottomDp);
        params.setMargins(l == null ? params.leftMargin : dpToPx(context, l),
                t == null ? params.topMargin : dpToPx(context, t),
                r == null ? params.rightMargin : dpToPx(context, r),
                b == null ? params.bottomMargin : dpToPx(context, b));
        image.setLayoutParams(params);
    }
}
