package com.draratro.nfx.app.sfrc.weather;

public class WeatherLocation {
}
