package com.draratro.nfx.app.sfrc.ui.screen;

import android.content.Context;

import androidx.annotation.NonNull;

/** The page a screen opened from outside (a link, a notification) is to show. */
public class ScreenRouter {
    @NonNull
    private String url = "";

    public static ScreenRouter b(Context context) {
        return new ScreenRouter();
    }

    public synchronized void setUrl(String url) {
        this.url = url == null ? "" : url;
    }

    @NonNull
    public synchronized String getUrl() {
        return url;
    }
}
