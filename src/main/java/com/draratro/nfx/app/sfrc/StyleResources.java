package com.draratro.nfx.app.sfrc;

/** Attribute sets the legacy custom views read with obtainStyledAttributes. */
public final class StyleResources {
    public static final int[] SlopePanel = R.styleable.SlopePanel;
    public static final int[] VariableSlopePanel = R.styleable.VariableSlopePanel;
    public static final int[] IndicatorView = R.styleable.IndicatorView;

    private StyleResources() {
    }
}
