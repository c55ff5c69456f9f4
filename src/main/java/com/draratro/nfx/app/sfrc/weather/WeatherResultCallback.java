/*
 * Serves as both an activity-result callback and a task failure listener for WeatherManager,
 * sending each event to a static handler chosen by kind. Kinds 0 and 1 treat the result as an
 * ActivityResult and go to the location-setting and fine-location-permission handlers. Any other
 * kind treats it as a Boolean. Failures always go to the location-failure handler, whatever the
 * kind.
 */
package com.draratro.nfx.app.sfrc.weather;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * ActivityResultCallback is used raw, so onActivityResult takes Object and the cast for each kind
 * must match what the registered launcher returns.
 */
public final class WeatherResultCallback implements ActivityResultCallback, OnFailureListener {
    public final WeatherManager manager;
    public final int kind;

    public WeatherResultCallback(final WeatherManager manager, final int kind) {
        this.kind = kind;
        this.manager = manager;
    }

    @Override
    public void onActivityResult(Object result) {
        int x = kind;
        WeatherManager weatherManager = manager;
        switch (x) {
            case 0:
                WeatherManager.onLocationSettingResult(weatherManager, (ActivityResult) result);
                break;
            case 1:
                WeatherManager.onFineLocationPermissionResult(weatherManager, (ActivityResult) result);
                break;
            default:
                // The cast requires the result for this kind to be a Boolean; any other type
                // throws ClassCastException.
                WeatherManager.handlePermissionResult(weatherManager, (Boolean) result);
                break;
        }
    }

    @Override
    public void onFailure(final Exception e) {
        WeatherManager.onLocationFailure(manager, e);
    }
}
