/*
 * Holds one shared a_2 wrapping placeholder2 with a fixed integer key.
 */
package app.ui.compose;

public abstract class SlotTwoHolder {
    public static final androidx.compose.runtime.internal.a_2 content = new androidx.compose.runtime.internal.a_2(PlaceholderComposable.placeholder2, -329274673, false);
}
