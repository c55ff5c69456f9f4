/*
 * Calls one of two composables again with arguments captured at construction: a share menu for
 * kind 0, or the all-skims screen for kind 1 through the default branch. The constructor used
 * fixes the kind. The nine fields are shared: in kind 0, modifier, state and gridState hold
 * Strings and window holds the k_2 properties. In kind 1 they hold the modifier, the view model,
 * the grid state and the item listener.
 */
package app.ui.compose;

import com.draratro.nfx.app.sfrc.activitylog.LogParam;
import com.draratro.nfx.app.sfrc.ui.compose.screen.ScreenRenderers;
import com.draratro.nfx.app.sfrc.ui.skim.SkimActionListener;
import com.draratro.nfx.app.sfrc.ui.skim.SkimActionListener2;
import com.draratro.nfx.app.sfrc.ui.skim.SkimAdCallback;
import com.draratro.nfx.app.sfrc.ui.skim.SkimAllViewModel;
import com.draratro.nfx.app.sfrc.ui.skim.SkimItemListener;

import adview.ShareMenuComposable;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class SectionContent implements Function2 {
    public final int changedFlags;
    public final Object modifier;
    public final Object state;
    public final Object gridState;
    public final String title;
    public final Object position;
    public final Object onBack;
    public final Object onClick;
    public final Object window;
    /**
     * Only the two constructors set this final field, to 0 or 1; any value other than 0 would also
     * reach the default branch.
     */
    public final int kind;

    /**
     * Sets kind 1; position, onBack, onClick and window carry the two listeners, the ad callback
     * and the item listener, in the order SkimAllScreen expects them.
     */
    public SectionContent(androidx.compose.ui.s_2 modifier, SkimAllViewModel state, androidx.compose.foundation.lazy.grid.A_2 gridState, String title, SkimActionListener2 position, SkimActionListener onBack, SkimAdCallback onClick, SkimItemListener window, int changedFlags) {
        this.kind = 1;
        this.modifier = modifier;
        this.state = state;
        this.gridState = gridState;
        this.title = title;
        this.position = position;
        this.onBack = onBack;
        this.onClick = onClick;
        this.window = window;
        this.changedFlags = changedFlags;
    }

    /**
     * Sets kind 0; the three String parameters after title are stored in modifier, state and
     * gridState and are passed to ShareMenu in that order.
     */
    public SectionContent(String title, String modifier, String state, String gridState, LogParam.SharePosition position,
                          Function0 onBack, Function0 onClick, androidx.compose.ui.window.k_2 window, int changedFlags) {
        this.kind = 0;
        this.title = title;
        this.modifier = modifier;
        this.state = state;
        this.gridState = gridState;
        this.position = position;
        this.onBack = onBack;
        this.onClick = onClick;
        this.window = window;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        switch (this.kind) {
            case 0: {
                androidx.compose.runtime.j_2 comp = (androidx.compose.runtime.j_2) composer;
                ((Integer) changed).intValue();
                int xor = this.changedFlags | 1;
                // changedFlags with its low bit set, e.g. 2 becomes 3, goes through b_2.J, and the
                // result is the last argument to ShareMenu.
                int i = androidx.compose.runtime.b_2.J(xor);
                Function0<Unit> onClick = (Function0<Unit>) this.onClick;
                androidx.compose.ui.window.k_2 properties = (androidx.compose.ui.window.k_2) this.window;
                ShareMenuComposable.ShareMenu(this.title, (String) this.modifier, (String) this.state,
                        (String) this.gridState, (LogParam.SharePosition) this.position, (Function0<Unit>) this.onBack,
                        onClick, properties, comp, i);
                return Unit.INSTANCE;
            }
            default: {
                androidx.compose.runtime.j_2 comp = (androidx.compose.runtime.j_2) composer;
                ((Integer) changed).intValue();
                int xor = this.changedFlags | 1;
                int i = androidx.compose.runtime.b_2.J(xor);
                ScreenRenderers.INSTANCE.SkimAllScreen((androidx.compose.ui.Modifier) this.modifier, (SkimAllViewModel) this.state,
                        (androidx.compose.foundation.lazy.grid.LazyGridState) this.gridState, this.title, (SkimActionListener2) this.position,
                        (SkimActionListener) this.onBack, (SkimAdCallback) this.onClick,
                        (SkimItemListener) this.window);
                return Unit.INSTANCE;
            }
        }
    }
}
