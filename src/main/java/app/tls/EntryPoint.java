package app.tls;

import com.draratro.nfx.app.sfrc.ui.main.ScreenManager;

/**
 * What a screen reaches through its activity's component (AppComponent implements it).
 */
public interface EntryPoint {
    ScreenManager getMainViewModel();

    /** The main screen manager under the name the compose screens read it by. */
    default ScreenManager getScreenManager() { return getMainViewModel(); }
    default ScreenManager screenManager() { return getMainViewModel(); }
}
