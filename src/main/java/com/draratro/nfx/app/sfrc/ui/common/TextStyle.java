/*
 * Immutable holder of three ints set once in the constructor, which stores weight as given without
 * checking its range.
 */
package com.draratro.nfx.app.sfrc.ui.common;

/** Colours and weight (100..900) of a drawn text. */
public class TextStyle {

    public final int textColor;
    public final int backgroundColor;
    public final int weight;

    public TextStyle(int textColor, int backgroundColor, int weight) {
        this.textColor = textColor;
        this.backgroundColor = backgroundColor;
        this.weight = weight;
    }
}
