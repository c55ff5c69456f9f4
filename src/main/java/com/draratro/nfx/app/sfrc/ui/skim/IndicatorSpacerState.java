/*
 * Which parts of an indicator to draw: getNeedUpper covers the upper part, and
 * getNeedBottomAndCircle covers the bottom and the circle. The four members cover every
 * combination, and SPACER draws neither.
 */
package com.draratro.nfx.app.sfrc.ui.skim;

public enum IndicatorSpacerState {
    SPACER(false, false),
    INDICATOR_UPPER_LESS(false, true),
    INDICATOR_FULL(true, true),
    INDICATOR_UPPER_ONLY(true, false);

    private final boolean needUpper;
    private final boolean needBottomAndCircle;

    IndicatorSpacerState(boolean needUpper, boolean needBottomAndCircle) {
        this.needUpper = needUpper;
        this.needBottomAndCircle = needBottomAndCircle;
    }

    public final boolean getNeedBottomAndCircle() {
        return needBottomAndCircle;
    }

    public final boolean getNeedUpper() {
        return needUpper;
    }
}
