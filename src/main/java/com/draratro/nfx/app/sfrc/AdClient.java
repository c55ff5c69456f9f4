package com.draratro.nfx.app.sfrc;

import android.content.Context;

/** The setting tool's settings: A/B test groups chosen in the tool when it says so. */
public class AdClient extends DefaultNetworkFactory {
    private final TrendCallbacks settingTool;

    public AdClient(Context context, TrendCallbacks settingTool) {
        super(context);
        this.settingTool = settingTool;
    }

    @Override
    public boolean q() {
        return settingTool.a("pref_enable_debug_ab_test", false);
    }
}
