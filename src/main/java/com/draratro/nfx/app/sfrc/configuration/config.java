package com.draratro.nfx.app.sfrc.configuration;

/** Kinds of configuration the server's config info is read into. */
public final class config {
    /** A configuration entry read from the config info. */
    public interface ConfigEntity {
    }

    private config() {
    }
}
