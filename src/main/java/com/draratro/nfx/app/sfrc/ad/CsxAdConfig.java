package com.draratro.nfx.app.sfrc.ad;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

/** Parameters of an in-house (CSX) web ad request. */
public class CsxAdConfig {
    private final AdEnvironment environment;
    private final String entityId;

    public CsxAdConfig(AdEnvironment environment, String entityId) {
        this.environment = environment;
        this.entityId = entityId;
    }

    public String getEnv() {
        return environment.getEnvironment();
    }

    public String getCountry() {
        return environment.getCountry();
    }

    public String getEntityId() {
        return entityId;
    }

    /** The ad network parameters: the app's package and version. */
    public Map<String, String> getAdNetworkParams(Context context) {
        Map<String, String> params = new HashMap<>();
        params.put("app_id", context.getPackageName());
        return params;
    }
}
