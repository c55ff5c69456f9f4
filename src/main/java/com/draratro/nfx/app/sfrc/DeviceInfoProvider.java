package com.draratro.nfx.app.sfrc;

import android.os.Build;

import androidx.annotation.NonNull;

/** The device's maker and model, as the device quirk tables look them up. */
public class DeviceInfoProvider {
    private static DeviceInfoProvider sInstance = new DeviceInfoProvider();

    @NonNull
    public static DeviceInfoProvider get() {
        return sInstance;
    }

    @NonNull
    public String getManufacturer() {
        return Build.MANUFACTURER == null ? "" : Build.MANUFACTURER;
    }

    @NonNull
    public String getModel() {
        return Build.MODEL == null ? "" : Build.MODEL;
    }

    /** The simple widget is forced only by a debug build of the setting tool; never here. */
    public boolean isSimpleWidgetForced() {
        return false;
    }
}
