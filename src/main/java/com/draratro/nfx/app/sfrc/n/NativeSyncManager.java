package com.draratro.nfx.app.sfrc.n;

import android.content.Context;
import android.graphics.Bitmap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.draratro.nfx.app.sfrc.image.ImageLoader;

/** Native content requests: the ids they carry, and the images they fetch. */
public class NativeSyncManager {
    /** Told of a fetched image (null when it failed) and its URL. */
    public interface BitmapCallback {
        void onBitmap(@Nullable Bitmap bitmap, String url);
    }

    private final ImageLoader imageLoader;
    private String clientId = "";
    private String deviceId = "";

    private NativeSyncManager(Context context) {
        imageLoader = new ImageLoader(context);
    }

    public static NativeSyncManager p(Context context) {
        return new NativeSyncManager(context);
    }

    /** Client id. */
    public void q(String clientId) {
        this.clientId = clientId;
    }

    /** Device id. */
    public void s(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getClientId() {
        return clientId;
    }

    public String getDeviceId() {
        return deviceId;
    }

    /** Stops loading, when the application ends. */
    public void w() {
        imageLoader.pause();
    }

    public void fetchBitmap(String url, @NonNull BitmapCallback callback) {
        imageLoader.loadImage(url, callback::onBitmap);
    }
}
