/*
 * Lets a single Function0 stand where two callbacks must fire together. The variant only selects
 * among switch cases with identical bodies, so values 0 through 6 and any other int behave alike.
 */
package app.ui.compose;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// Runs the first action, then the second; every variant does the same.
public final class RunBothAction implements Function0 {
    public final int variant;
    public final Function0 $first;
    public final Function0 $second;

    /**
     * Neither callback is checked here. A null one makes invoke throw NullPointerException when
     * that call is reached.
     */
    public RunBothAction(Function0 first, Function0 second, int variant) {
        this.variant = variant;
        this.$first = first;
        this.$second = second;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // If $first throws, $second is never invoked, because the exception leaves invoke first.
        // The values both callbacks return are discarded.
        switch (this.variant) {
            case 0:
                this.$first.invoke();
                this.$second.invoke();
                return Unit.INSTANCE;
            case 1:
                this.$first.invoke();
                this.$second.invoke();
                return Unit.INSTANCE;
            case 2:
                this.$first.invoke();
                this.$second.invoke();
                return Unit.INSTANCE;
            case 3:
                this.$first.invoke();
                this.$second.invoke();
                return Unit.INSTANCE;
            case 4:
                this.$first.invoke();
                this.$second.invoke();
                return Unit.INSTANCE;
            case 5:
                this.$first.invoke();
                this.$second.invoke();
                return Unit.INSTANCE;
            case 6:
                this.$first.invoke();
                this.$second.invoke();
                return Unit.INSTANCE;
            default:
                this.$first.invoke();
                this.$second.invoke();
                return Unit.INSTANCE;
        }
    }
}
