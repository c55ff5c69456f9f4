package di;

import com.draratro.nfx.app.sfrc.MainEventController;

/**
 * The activity component under the name this caller asks EntryPoints for.
 */
public interface ActivityEntryPoint extends app.tls.EntryPoint {
    /** The activity's main screen controller. */
    MainEventController mainScreenController();
}
