package com.draratro.nfx.app.sfrc.ad;

/** The ad environment as the CSX loaders read it. */
public class AdEnvironment extends Environment {
    public AdEnvironment(String env, String country) {
        super(env, country);
    }

    public String getEnvironment() {
        return env;
    }

    public String getCountry() {
        return country;
    }
}
