/*
 * Navigation action from settings to the weather location screen. It carries the
 * WeatherLocationSlot being edited and the boolean is_from_jwa_weather. The constructor requires a
 * non-null slot and stores both values. getArguments turns them into a Bundle whose keys match
 * those that WeatherLocationSettingsFragmentArgs.fromBundle reads, and getActionId selects the
 * navigation action. equals covers both arguments, and hashCode covers both plus the action id.
 */
package com.draratro.nfx.app.sfrc.ui.settings;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.navigation.NavDirections;

import com.draratro.nfx.app.sfrc.R;
import com.draratro.nfx.app.sfrc.weather.WeatherManager.WeatherLocationSlot;

import java.io.Serializable;
import java.util.HashMap;

public final class ActionSettingToWeatherLocation implements NavDirections {
   public final HashMap arguments = new HashMap();

   /**
    * Only the slot is checked for null; the boolean is a primitive and is boxed with
    * Boolean.valueOf for the map.
    */
   public ActionSettingToWeatherLocation(WeatherLocationSlot settingLocation, boolean isFromJwaWeather) {
      if(settingLocation == null) {
         throw new IllegalArgumentException("Argument \"setting_location\" is marked as non-null but was passed a null value.");
      } else {
         this.arguments.put("setting_location", settingLocation);
         this.arguments.put("is_from_jwa_weather", Boolean.valueOf(isFromJwaWeather));
      }
   }

   @Override
   public Bundle getArguments() {
      Bundle bundle = new Bundle();
      if(this.arguments.containsKey("setting_location")) {
         WeatherLocationSlot settingLocation = (WeatherLocationSlot)this.arguments.get("setting_location");
         // The slot type is tested at runtime. If it is Parcelable it goes in through
         // putParcelable; otherwise it must be Serializable and goes in through putSerializable.
         // fromBundle reads either form back through bundle.get.
         if(Parcelable.class.isAssignableFrom(WeatherLocationSlot.class) || settingLocation == null) {
            bundle.putParcelable("setting_location", (Parcelable)Parcelable.class.cast(settingLocation));
         } else {
            if(!Serializable.class.isAssignableFrom(WeatherLocationSlot.class)) {
               // Thrown when WeatherLocationSlot is neither Parcelable nor Serializable;
               // fromBundle throws the same message for the same case.
               throw new UnsupportedOperationException(WeatherLocationSlot.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
            }

            bundle.putSerializable("setting_location", (Serializable)Serializable.class.cast(settingLocation));
         }
      }

      if(this.arguments.containsKey("is_from_jwa_weather")) {
         // Stored as a primitive boolean, which fromBundle reads back with getBoolean.
         bundle.putBoolean("is_from_jwa_weather", ((Boolean)this.arguments.get("is_from_jwa_weather")).booleanValue());
      }

      return bundle;
   }

   @Override
   public int getActionId() {
      return R.id.action_setting_to_weather_location;
   }

   @Override
   public boolean equals(Object other) {
      boolean notEqual = false;
      boolean result;
      if(this == other) {
         result = true;
      } else {
         result = notEqual;
         if(other != null) {
            result = notEqual;
            if(this.getClass() == other.getClass()) {
               ActionSettingToWeatherLocation that = (ActionSettingToWeatherLocation)other;
               result = notEqual;
               if(this.arguments.containsKey("setting_location") == that.arguments.containsKey("setting_location")) {
                  // A null slot equals only a null slot; otherwise WeatherLocationSlot.equals
                  // decides, and either mismatch returns false at once.
                  if(this.getSettingLocation() == null) {
                     result = notEqual;
                     if(that.getSettingLocation() != null) {
                        return result;
                     }
                  } else {
                     result = notEqual;
                     if(!this.getSettingLocation().equals(that.getSettingLocation())) {
                        return result;
                     }
                  }

                  result = notEqual;
                  if(this.arguments.containsKey("is_from_jwa_weather") == that.arguments.containsKey("is_from_jwa_weather")) {
                     result = notEqual;
                     // Reached only after both slot checks pass, so the flags decide the result.
                     if(this.isFromJwaWeather() == that.isFromJwaWeather()) {
                        result = true;
                     }
                  }
               }
            }
         }
      }

      return result;
   }

   public boolean isFromJwaWeather() {
      // Unboxes the stored flag; the constructor always stores it, so instances built there always
      // have this key.
      return ((Boolean)this.arguments.get("is_from_jwa_weather")).booleanValue();
   }

   public WeatherLocationSlot getSettingLocation() {
      return (WeatherLocationSlot)this.arguments.get("setting_location");
   }

   @Override
   public int hashCode() {
      int settingLocationHash;
      if(this.getSettingLocation() != null) {
         settingLocationHash = this.getSettingLocation().hashCode();
      } else {
         settingLocationHash = 0;
      }

      int jwaWeatherHash;
      if(this.isFromJwaWeather()) {
         jwaWeatherHash = 1;
      } else {
         jwaWeatherHash = 0;
      }

      // Example: a null slot with the flag false gives (0 + 961) * 31 + id = 29791 + id; with the
      // flag true, (1 + 961) * 31 gives 29822 + id.
      return (jwaWeatherHash + (31 + settingLocationHash) * 31) * 31 + R.id.action_setting_to_weather_location;
   }

   @Override
   public String toString() {
      return "ActionSettingToWeatherLocation(actionId=" + R.id.action_setting_to_weather_location + "){settingLocation=" + this.getSettingLocation() + ", isFromJwaWeather=" + this.isFromJwaWeather() + "}";
   }
}
