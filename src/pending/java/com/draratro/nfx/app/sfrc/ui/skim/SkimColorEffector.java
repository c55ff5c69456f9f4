/*
 * Colors a target view's background according to one of three effects. setColorEffect chooses the
 * effect. resolveColor and applyAlphaColor turn an alpha or percentage value into a color for the
 * two picked-color effects. Under NONE, resolveColor falls back to a theme gray and
 * applyAlphaColor leaves the view untouched. applyColor is the one place that writes to the view,
 * and isTransparentFor tells callers, per layout type, whether the current effect counts as
 * transparent.
 */
package com.draratro.nfx.app.sfrc.ui.skim;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;

import com.draratro.nfx.app.sfrc.R;
import com.draratro.nfx.app.sfrc.util.ColorUtil;
import com.draratro.nfx.app.sfrc.util.ViewUtils;

public class SkimColorEffector {
    public enum ColorEffect {
        NONE,
        PICKED_COLOR_SQUARE_BACKGROUND_TRANSPARENT,
        PICKED_COLOR_SQUARE_BACKGROUND_NON_TRANSPARENT
    }

    private static final int[] HUE_PRESETS = {
            341, 40, 55
    };
    @NonNull
    private final Context context;
    @NonNull
    private final View targetView;

    /**
     * The effect starts as NONE, so until setColorEffect is called, the apply methods other than
     * applyColor change nothing.
     */
    @NonNull
    private ColorEffect colorEffect = ColorEffect.NONE;

    public SkimColorEffector(@NonNull Context context, @NonNull View targetView) {
        this.context = context;
        this.targetView = targetView;
    }

    public int resolveColor(float alpha) {
        switch (colorEffect) {
            case PICKED_COLOR_SQUARE_BACKGROUND_TRANSPARENT:
                return ColorUtil.getPickedColor(this.context, alpha, 178);
            case PICKED_COLOR_SQUARE_BACKGROUND_NON_TRANSPARENT:
                return ColorUtil.getPickedSolidColor(this.context, alpha, 255);
            case NONE:
            default:
                // Ignores alpha and returns the theme's gray.
                return ColorUtil.getAttrColor(context, R.attr.theme_color_pick_transparent_gray);
        }
    }

    public void applyColor(int resolvedColor) {
        ViewUtils.setBackgroundColor(targetView, resolvedColor);
    }

    public void applyFallbackColor(boolean keepColor) {
        switch (colorEffect) {
            case PICKED_COLOR_SQUARE_BACKGROUND_TRANSPARENT:
            case PICKED_COLOR_SQUARE_BACKGROUND_NON_TRANSPARENT:
                // Keeping the color leaves whatever was last applied.
                if (keepColor) {
                    return;
                }
                applyColor(ColorUtil.getAttrColor(context, R.attr.theme_color_pick_transparent_gray));
                break;
            case NONE:
            default:
        }
    }

    public void applyHueStep(int step) {
        // The step wraps around the three presets; for example, step 4 gives index 1 and value 40.
        // A negative step gives a negative index and throws ArrayIndexOutOfBoundsException.
        applyAlphaColor(HUE_PRESETS[step % HUE_PRESETS.length]);
    }

    public void applyAlphaColor(float percentage) {
        switch (colorEffect) {
            case PICKED_COLOR_SQUARE_BACKGROUND_TRANSPARENT:
                applyColor(ColorUtil.getPickedColor(context, percentage, 178));
                break;
            case PICKED_COLOR_SQUARE_BACKGROUND_NON_TRANSPARENT:
                applyColor(ColorUtil.getPickedSolidColor(context, percentage, 255));
                break;
            case NONE:
            default:
        }
    }

    public boolean isTransparentFor(SkimLayoutType type) {
        switch (type) {
            case POST_BIG_HEADER_UNOFFICIAL:
                // For this one layout, the non-transparent effect is the one that returns true.
                // Under NONE, every type gets false.
                return colorEffect == ColorEffect.PICKED_COLOR_SQUARE_BACKGROUND_NON_TRANSPARENT;
            default:
                return colorEffect == ColorEffect.PICKED_COLOR_SQUARE_BACKGROUND_TRANSPARENT;
        }
    }

    void setColorEffect(@NonNull final ColorEffect effect) {
        colorEffect = effect;
    }

}
