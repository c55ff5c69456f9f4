package com.draratro.nfx.app.sfrc.weather.model;

/** The weather last shown: place, temperatures, icon and the page it links to. */
public class WeatherItem {
    public String location = "";
    public String minTemperature = "";
    public String maxTemperature = "";
    public String iconNumber = "";
    public String url = "";

    public static WeatherItem createEmpty() {
        return new WeatherItem();
    }

    public boolean isEmpty() {
        return location.isEmpty();
    }
}
