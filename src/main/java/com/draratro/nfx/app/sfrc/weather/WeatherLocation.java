package com.draratro.nfx.app.sfrc.weather;

/** The weather of a place as the older top screen shows it: its name, region, icon code and the day's high and low. */
public class WeatherLocation {
    public String locationName;
    public String region;
    public String iconCode;
    public String maxTemperature;
    public String minTemperature;
}
