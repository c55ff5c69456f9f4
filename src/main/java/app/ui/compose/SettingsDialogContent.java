/*
 * Captures the arguments for StrapiUtils.showContextMenu and passes them unchanged on each invoke,
 * along with the given composer; the incoming changedFlags are ignored.
 */
package app.ui.compose;

import com.draratro.nfx.app.sfrc.strapi.StrapiUtils;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class SettingsDialogContent implements Function2 {
    public final boolean isEnabled;
    public final boolean isVisible;
    public final Function1 onChange;
    public final Function0 onDismiss;
    public final androidx.compose.ui.window.k_2 windowProperties;
    /**
     * These stored flags are not passed as they are; invoke sets their lowest bit and runs them
     * through b_2.J first.
     */
    public final int flags;

    public SettingsDialogContent(boolean isEnabled, boolean isVisible, Function1 onChange, Function0 onDismiss, androidx.compose.ui.window.k_2 windowProperties, int flags) {
        this.isEnabled = isEnabled;
        this.isVisible = isVisible;
        this.onChange = onChange;
        this.onDismiss = onDismiss;
        this.windowProperties = windowProperties;
        this.flags = flags;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedFlags) {
        androidx.compose.runtime.j_2 composer = (androidx.compose.runtime.j_2) composerObj;
        // Setting the lowest bit turns a stored 4 into 5 and leaves 5 as 5 before b_2.J is
        // applied.
        int updatedFlags = androidx.compose.runtime.b_2.J(this.flags | 1);
        StrapiUtils.showContextMenu(this.isEnabled, this.isVisible, this.onChange, this.onDismiss, this.windowProperties, composer, updatedFlags);
        return Unit.INSTANCE;
    }
}
