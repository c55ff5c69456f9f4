/*
 * Sends a dialog button click to one of two static WeatherManager handlers, chosen by a kind fixed
 * at construction: 0 goes to the location-setting handler and any other value to the
 * permission-setting handler. The dialog and the button index are passed on unchanged.
 */
package com.draratro.nfx.app.sfrc.weather;

import android.content.DialogInterface;

public final class WeatherDialogClickListener implements DialogInterface.OnClickListener {
    public final WeatherManager manager;
    public final int kind;

    public WeatherDialogClickListener(final WeatherManager manager, final int kind) {
        this.kind = kind;
        this.manager = manager;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        switch (kind) {
            case 0:
                WeatherManager.onLocationSettingConfirmed(manager, dialog, which);
                break;
            default:
                WeatherManager.onPermissionSettingConfirmed(manager, dialog, which);
                break;
        }
    }
}
