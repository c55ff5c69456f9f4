/*
 * Resets a weather location's view model when that location is paused. It logs the location name,
 * turns off the loading flag, rebuilds the interspace ad requests and puts every ad area back to
 * its initial, unloaded state. Finally it clears the ad load info for the interspace and
 * collapsible footer place types.
 */
package com.draratro.nfx.app.sfrc.ui.compose.screen;

import com.draratro.nfx.app.sfrc.ad.AdManager;
import com.draratro.nfx.app.sfrc.ad.define.AdPlaceType;
import com.draratro.nfx.app.sfrc.ui.skim.AdAreaState;
import com.draratro.nfx.app.sfrc.ui.weather.WeatherAd;
import com.draratro.nfx.app.sfrc.ui.weather.WeatherContentViewModel;
import com.draratro.nfx.app.sfrc.util.AppLogger;
import com.draratro.nfx.app.sfrc.weather.JwaWeatherLocation;

import java.util.ArrayList;
import java.util.Collection;

import kotlin.Pair;

public final class WeatherLocationPauseHandler {
   public final JwaWeatherLocation location;
   public final WeatherContentViewModel weatherViewModel;

   /**
    * The lifecycle owner argument is accepted but not stored; onPause uses only the location and
    * the view model.
    */
   public WeatherLocationPauseHandler(androidx.lifecycle.compose.f lifecycleOwner, JwaWeatherLocation location, WeatherContentViewModel weatherViewModel) {
      this.location = location;
      this.weatherViewModel = weatherViewModel;
   }

   public final void onPause() {
      String name = this.location.getName();
      AppLogger.debug(WeatherContentViewModel.class, "### " + name + " onPause ###");
      WeatherContentViewModel viewModel = this.weatherViewModel;
      viewModel.isLoading().setValue(Boolean.FALSE);
      AdPlaceType placeType = AdPlaceType.WEATHER_VIEW_INTERSPACE;
      AdManager adManager = viewModel.getAdRepository();
      // Fresh requests are fetched before the ad areas are reset. The same list is passed to
      // updateAdStates and published in the map below.
      ArrayList adRequests = adManager.getAdRequests(placeType, "jwa_weather_view", null);
      viewModel.updateAdStates(adRequests);

      // Reset every ad area to its initial state and mark it as not loaded.
      for (WeatherAd weatherAd : (Collection<WeatherAd>)viewModel.getAdStateMap().values()) {
         weatherAd.setState(AdAreaState.INITIAL);
         weatherAd.setLoaded(false);
      }

      androidx.lifecycle.MutableLiveData adStates = (androidx.lifecycle.MutableLiveData) viewModel.getAdStates();
      AdPlaceType interspaceType = AdPlaceType.WEATHER_VIEW_INTERSPACE;
      // The published map holds only the interspace entry, so adStates loses any earlier entries
      // for other place types.
      adStates.setValue(kotlin.collections.MapsKt.mapOf(new Pair<>(interspaceType, adRequests)));
      // Load info is cleared after the map is published. The collapsible footer's load info is
      // cleared too, but its requests are not rebuilt here.
      adManager.clearLoadInfoWithPlaceType(interspaceType);
      adManager.clearLoadInfoWithPlaceType(AdPlaceType.WEATHER_VIEW_COLLAPSIBLE_FOOTER);
   }
}
