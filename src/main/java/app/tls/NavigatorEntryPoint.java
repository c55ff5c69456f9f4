package app.tls;

import com.draratro.nfx.app.sfrc.ui.main.ScreenManager;

/**
 * The activity component as the web screens name it: its navigator is the screen manager.
 */
public interface NavigatorEntryPoint extends EntryPoint {
    default ScreenManager navigator() {
        return getMainViewModel();
    }
}
