/*
 * Turns a captured d0_2 state into a no-argument callback that writes a fixed Boolean each time it
 * runs and then returns Unit.
 */
package app.ui.compose;

import androidx.compose.runtime.d0_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// Sets the captured state to false (kind 0) or true (any other kind).
public final class SetBooleanStateLambda implements Function0 {
    public final int kind;
    public final d0_2 state;

    /**
     * SharePanelContent builds this with kind 0 as the dialog callback that clears its isOpen
     * state.
     */
    public SetBooleanStateLambda(d0_2 state, int kind) {
        this.kind = kind;
        this.state = state;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0: {
                d0_2 state = this.state;
                state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            }
            default: {
                d0_2 state = this.state;
                state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            }
        }
    }
}
