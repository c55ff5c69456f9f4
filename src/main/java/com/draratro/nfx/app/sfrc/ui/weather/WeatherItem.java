package com.draratro.nfx.app.sfrc.ui.weather;

/**
 * Subclasses must supply the label text and the visibility flag, which the list's clicks set.
 */
public abstract class WeatherItem {
    public abstract String getLabel();
    public abstract boolean isVisible();
    public abstract void setVisible(boolean visible);
}
