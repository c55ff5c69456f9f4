package com.socdm.d.adgeneration;

import androidx.annotation.NonNull;

import app.skim.util.VellaVanLogger;

/**
 * Supplies two non-null loggers, a development logger and a general logger.
 */
public interface IADGLogger {
    @NonNull VellaVanLogger getDevelopmentLogger();
    @NonNull VellaVanLogger getLogger();
}
