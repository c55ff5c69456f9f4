package app.skim.util;

import logging.Logger;

/**
 * The cache's two log tags: general events and their details.
 */
public final class VellaVanLogger {
    public static final Logger general = new Logger("VellaVan");
    public static final Logger detail = new Logger("VellaVan.detail");

    private VellaVanLogger() {
    }
}
