package entrypoints;

/**
 * The activity component under the name this caller asks EntryPoints for.
 */
public interface ActivityEntryPoint extends app.tls.EntryPoint {
    /** The main screen manager, as the compose screens call it. */
    default com.draratro.nfx.app.sfrc.ui.main.ScreenManager screenManager() { return getScreenManager(); }
    /** The read screen's text size and theme dialogs recreate the activity this screen manager holds. */
    default com.draratro.nfx.app.sfrc.ui.main.ScreenManager textSizePreference() { return getScreenManager(); }
}
