/*
 * Rebuilds the weather location screen's arguments from the Bundle a NavController hands over,
 * using the keys and types that ActionSettingToWeatherLocation writes. fromBundle is the only
 * method shown that fills the map. It sets the class loader, requires setting_location to be
 * present and non-null, then requires is_from_jwa_weather, and throws rather than return a partial
 * object. The getters then unbox or cast the stored values, and equals and hashCode compare both
 * arguments without any action id.
 */
package com.draratro.nfx.app.sfrc.ui.settings;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.annotation.NonNull;
import androidx.navigation.NavArgs;

import com.draratro.nfx.app.sfrc.weather.WeatherManager.WeatherLocationSlot;

import java.io.Serializable;
import java.util.HashMap;

public final class WeatherLocationSettingsFragmentArgs implements NavArgs {
   /**
    * Filled only by fromBundle; an instance made with the implicit no-argument constructor starts
    * with an empty map.
    */
   public final HashMap arguments = new HashMap();

   @NonNull
   public static WeatherLocationSettingsFragmentArgs fromBundle(@NonNull Bundle bundle) {
      WeatherLocationSettingsFragmentArgs args = new WeatherLocationSettingsFragmentArgs();
      // Setting the class loader lets the Bundle unmarshal the app's own WeatherLocationSlot class
      // when the value was parcelled or serialized.
      bundle.setClassLoader(WeatherLocationSettingsFragmentArgs.class.getClassLoader());
      if(bundle.containsKey("setting_location")) {
         // Both type tests look at the class, not the value, so this branch is fixed for a given
         // WeatherLocationSlot type.
         if(Parcelable.class.isAssignableFrom(WeatherLocationSlot.class) || Serializable.class.isAssignableFrom(WeatherLocationSlot.class)) {
            // bundle.get returns either a Parcelable or a Serializable value, so one cast covers
            // both ways the sender may have stored it.
            WeatherLocationSlot settingLocation = (WeatherLocationSlot)bundle.get("setting_location");
            if(settingLocation == null) {
               throw new IllegalArgumentException("Argument \"setting_location\" is marked as non-null but was passed a null value.");
            } else {
               args.arguments.put("setting_location", settingLocation);
               // The flag is checked only after a valid slot, so a Bundle missing both keys
               // reports setting_location first.
               if(bundle.containsKey("is_from_jwa_weather")) {
                  // bundle.getBoolean returns false for a missing key, which is why presence is
                  // tested before reading.
                  args.arguments.put("is_from_jwa_weather", Boolean.valueOf(bundle.getBoolean("is_from_jwa_weather")));
                  return args;
               } else {
                  throw new IllegalArgumentException("Required argument \"is_from_jwa_weather\" is missing and does not have an android:defaultValue");
               }
            }
         } else {
            throw new UnsupportedOperationException(WeatherLocationSlot.class.getName() + " must implement Parcelable or Serializable or must be an Enum.");
         }
      } else {
         throw new IllegalArgumentException("Required argument \"setting_location\" is missing and does not have an android:defaultValue");
      }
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
               WeatherLocationSettingsFragmentArgs that = (WeatherLocationSettingsFragmentArgs)other;
               result = notEqual;
               if(this.arguments.containsKey("setting_location") == that.arguments.containsKey("setting_location")) {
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
      // Unboxing throws NullPointerException if the flag was never stored, as on an instance not
      // built by fromBundle.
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

      // Unlike the directions class, this hash includes no action id. Example: a null slot with
      // the flag true gives 1 + (31 + 0) * 31 = 962.
      return jwaWeatherHash + (31 + settingLocationHash) * 31;
   }

   @Override
   public String toString() {
      return "WeatherLocationSettingsFragmentArgs{settingLocation=" + this.getSettingLocation() + ", isFromJwaWeather=" + this.isFromJwaWeather() + "}";
   }
}
