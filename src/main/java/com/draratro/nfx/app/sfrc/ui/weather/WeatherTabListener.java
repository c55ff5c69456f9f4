/*
 * Abstract callbacks for a tab becoming selected or unselected, each given the tab's position.
 */
package com.draratro.nfx.app.sfrc.ui.weather;

public abstract class WeatherTabListener {
    public abstract void onTabSelected(final int position);
    public abstract void onTabUnselected(final int position);
}
