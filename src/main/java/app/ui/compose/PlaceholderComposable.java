/*
 * Provides six shared composable functions, one for each index from 0 to 5, and each one is
 * wrapped by a slot holder class. Every branch of invoke runs the same code. When the low two bits
 * of changedFlags equal 2 and the composer's x() returns true, it calls P(); in every other case
 * it returns at once with Unit.INSTANCE.
 */
package app.ui.compose;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public final class PlaceholderComposable implements Function2 {
    /**
     * DefaultSlotHolder wraps placeholder0, and SlotOneHolder through SlotFiveHolder wrap
     * placeholder1 through placeholder5 in the same numbered order.
     */
    public static final PlaceholderComposable placeholder0 = new PlaceholderComposable(0);
    public static final PlaceholderComposable placeholder1 = new PlaceholderComposable(1);
    public static final PlaceholderComposable placeholder2 = new PlaceholderComposable(2);
    public static final PlaceholderComposable placeholder3 = new PlaceholderComposable(3);
    public static final PlaceholderComposable placeholder4 = new PlaceholderComposable(4);
    public static final PlaceholderComposable placeholder5 = new PlaceholderComposable(5);
    /**
     * Only selects a branch; placeholder5 and any index above 4 take the default branch, which has
     * the same effect as the others.
     */
    public final int index;

    public PlaceholderComposable(int index) {
        this.index = index;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedFlags) {
        switch (this.index) {
            case 0: {
                androidx.compose.runtime.j_2 composer = (androidx.compose.runtime.j_2) composerObj;
                // Empty slot: only skips the group when nothing changed.
                if ((((Number) changedFlags).intValue() & 3) == 2) {
                    // Reached for flag values such as 2 or 6, where value & 3 is 2; values such as
                    // 1, 3 or 7 return without touching the composer.
                    androidx.compose.runtime.n_2 composerImpl = (androidx.compose.runtime.n_2) composer;
                    // P() is called only when x() also returns true; otherwise this branch does
                    // nothing as well.
                    if (composerImpl.x()) {
                        composerImpl.P();
                    }
                }
                return Unit.INSTANCE;
            }
            case 1: {
                androidx.compose.runtime.j_2 composer2 = (androidx.compose.runtime.j_2) composerObj;
                // Cases 1 to 4 and the default branch repeat case 0 exactly, so changing one
                // placeholder's behaviour means editing its own branch.
                if ((((Number) changedFlags).intValue() & 3) == 2) {
                    androidx.compose.runtime.n_2 composerImpl2 = (androidx.compose.runtime.n_2) composer2;
                    if (composerImpl2.x()) {
                        composerImpl2.P();
                    }
                }
                return Unit.INSTANCE;
            }
            case 2: {
                androidx.compose.runtime.j_2 composer3 = (androidx.compose.runtime.j_2) composerObj;
                if ((((Number) changedFlags).intValue() & 3) == 2) {
                    androidx.compose.runtime.n_2 composerImpl3 = (androidx.compose.runtime.n_2) composer3;
                    if (composerImpl3.x()) {
                        composerImpl3.P();
                    }
                }
                return Unit.INSTANCE;
            }
            case 3: {
                androidx.compose.runtime.j_2 composer4 = (androidx.compose.runtime.j_2) composerObj;
                if ((((Number) changedFlags).intValue() & 3) == 2) {
                    androidx.compose.runtime.n_2 composerImpl4 = (androidx.compose.runtime.n_2) composer4;
                    if (composerImpl4.x()) {
                        composerImpl4.P();
                    }
                }
                return Unit.INSTANCE;
            }
            case 4: {
                androidx.compose.runtime.j_2 composer5 = (androidx.compose.runtime.j_2) composerObj;
                if ((((Number) changedFlags).intValue() & 3) == 2) {
                    androidx.compose.runtime.n_2 composerImpl5 = (androidx.compose.runtime.n_2) composer5;
                    if (composerImpl5.x()) {
                        composerImpl5.P();
                    }
                }
                return Unit.INSTANCE;
            }
            // Reached by placeholder5 and by any other index above 4.
            default: {
                androidx.compose.runtime.j_2 composer6 = (androidx.compose.runtime.j_2) composerObj;
                if ((((Number) changedFlags).intValue() & 3) == 2) {
                    androidx.compose.runtime.n_2 composerImpl6 = (androidx.compose.runtime.n_2) composer6;
                    if (composerImpl6.x()) {
                        composerImpl6.P();
                    }
                }
                return Unit.INSTANCE;
            }
        }
    }
}
