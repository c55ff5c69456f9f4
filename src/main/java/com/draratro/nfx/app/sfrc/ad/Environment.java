package com.draratro.nfx.app.sfrc.ad;

/** Where the in-house ads come from: the ad server environment and the user's country. */
public class Environment {
    public final String env;
    public final String country;

    public Environment(String env, String country) {
        this.env = env;
        this.country = country;
    }
}
