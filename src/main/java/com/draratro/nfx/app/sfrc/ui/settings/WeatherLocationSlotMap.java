/*
 * Builds, once at class load, an int table indexed by WeatherLocationSlot ordinal. It maps
 * WEATHER_LOCATION_1 to 1 and WEATHER_LOCATION_2 to 2 and leaves any other slot at 0.
 */
package com.draratro.nfx.app.sfrc.ui.settings;

import com.draratro.nfx.app.sfrc.weather.WeatherManager;

// Switch case indexes for each weather location slot.
public abstract class WeatherLocationSlotMap {
   public static final int[] $SwitchMap$com$sony$nfx$app$sfrc$weather$WeatherManager$WeatherLocationSlot;

   static {
      int[] caseIndexes = new int[WeatherManager.WeatherLocationSlot.values().length];
      // NoSuchFieldError is swallowed, so a slot constant absent at runtime keeps index 0.
      try {
         caseIndexes[WeatherManager.WeatherLocationSlot.WEATHER_LOCATION_1.ordinal()] = 1;
      } catch (NoSuchFieldError e) {
      }
      try {
         caseIndexes[WeatherManager.WeatherLocationSlot.WEATHER_LOCATION_2.ordinal()] = 2;
      } catch (NoSuchFieldError e) {
      }
      $SwitchMap$com$sony$nfx$app$sfrc$weather$WeatherManager$WeatherLocationSlot = caseIndexes;
   }
}
