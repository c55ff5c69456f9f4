/*
 * Maps a forecast icon number to a drawable resource id, with several numbers sharing one image.
 */
package com.draratro.nfx.app.sfrc.weather;

import com.draratro.nfx.app.sfrc.R;

public final class WeatherForecastResponseKt {

    /**
     * Codes 33 to 40 map only to night drawables, while 41 to 44 map to the thunder and sleet
     * images that daytime codes also use.
     */
    public static final int getIconResource(int weatherIconNumber) {
        switch (weatherIconNumber) {
            case 1:
                return R.drawable.wr_sunny;
            case 2:
            case 4:
            case 21:
                return R.drawable.wr_sun_partly_cloudy;
            case 3:
            case 6:
                return R.drawable.wr_sun_mostly_cloudy;
            case 5:
                return R.drawable.wr_sun_haze;
            case 7:
            case 8:
                return R.drawable.wr_cloudy;
            case 11:
                return R.drawable.wr_fog;
            case 12:
                return R.drawable.wr_showers;
            case 13:
                return R.drawable.wr_mostly_cloudy_with_showers;
            case 14:
                return R.drawable.wr_partly_sunny_with_showers;
            case 15:
            case 16:
            case 17:
            case 41:
            case 42:
                return R.drawable.wr_thunder;
            case 18:
                return R.drawable.wr_rain;
            case 19:
            case 20:
            case 25:
            case 29:
            case 43:
            case 44:
                return R.drawable.wr_sleet;
            case 22:
            case 23:
            case 26:
                return R.drawable.wr_snow;
            case 24:
            case 31:
                return R.drawable.wr_ice;
            case 30:
                return R.drawable.wr_sunny_hot;
            case 32:
                return R.drawable.wr_windy;
            case 33:
                return R.drawable.wr_night;
            case 34:
            case 35:
            case 36:
                return R.drawable.wr_night_partly_cloudy;
            case 37:
                return R.drawable.wr_night_haze;
            case 38:
                return R.drawable.wr_night_mostly_cloudy;
            case 39:
            case 40:
                return R.drawable.wr_night_partly_cloudy_with_showers;
            // Any number without a case lands here, including 9, 10, 27, 28, zero, negatives and
            // anything above 44. They get the same image as 3 and 6, so an unknown code looks the
            // same as those two.
            default:
                return R.drawable.wr_sun_mostly_cloudy;
        }
    }
}
