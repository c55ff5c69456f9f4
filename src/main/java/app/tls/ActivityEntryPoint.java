package app.tls;

/**
 * The activity component as the screen id lookup names it.
 */
public interface ActivityEntryPoint extends EntryPoint {
}
