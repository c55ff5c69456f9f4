/*
 * RecyclerView holder for a daily weather row. The constructor sets no binding, so that field
 * stays null until it is assigned, and viewType is 0.
 */
package com.draratro.nfx.app.sfrc.ui.weather;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.databinding.WeatherDailyBinding;

public final class WeatherDailyViewHolder extends RecyclerView.ViewHolder {

    public static final int viewType;

    static {
        viewType = 0;
    }

    public WeatherDailyBinding binding;

    public WeatherDailyViewHolder(final View itemView) {
        super(itemView);
    }
}
