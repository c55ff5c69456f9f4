package com.draratro.nfx.app.sfrc.ui.weather;

/**
 * Subclasses must supply both the label text and the visibility flag.
 */
public abstract class WeatherItem {
    public abstract String getLabel();
    public abstract boolean isVisible();
}
