package com.draratro.nfx.app.sfrc.push;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.draratro.nfx.app.sfrc.SocialifePreferences;
import com.draratro.nfx.app.sfrc.j.AbTestSettings;
import com.draratro.nfx.app.sfrc.k.AccountManager;

/**
 * The older screens' push registration: asks, while push is on and a sender is set up, for the
 * device to be registered with the push server; the live push registration carries it out.
 */
public class PushRegistrar {
    private final String senderId;
    private final String hostUrl;
    private final SocialifePreferences preferences;

    public PushRegistrar(String senderId, String hostUrl, Context context, SocialifePreferences preferences,
                         AbTestSettings settings, AccountManager accountManager) {
        this.senderId = senderId;
        this.hostUrl = hostUrl;
        this.preferences = preferences;
    }

    /** True when a registration was asked for. */
    public boolean register(Context context) {
        if (TextUtils.isEmpty(senderId) || TextUtils.isEmpty(hostUrl) || !preferences.isPushNotificationEnabled()) {
            return false;
        }
        SharedPreferences shared = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        shared.edit().putLong("legacy_push_register_requested", System.currentTimeMillis()).apply();
        return true;
    }
}
