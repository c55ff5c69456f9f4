package com.draratro.nfx.app.sfrc.weather.model;

public class WeatherItem {
}
