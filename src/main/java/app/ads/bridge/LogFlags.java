/*
 * Exposes one static boolean switch that stays false until something sets it.
 */
package app.ads.bridge;

public abstract class LogFlags {
    public static boolean enabled;
}
