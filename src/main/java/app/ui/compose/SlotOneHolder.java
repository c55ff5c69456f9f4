/*
 * Holds one shared a_2 wrapping placeholder1 with a fixed integer key.
 */
package app.ui.compose;

public abstract class SlotOneHolder {
    public static final androidx.compose.runtime.internal.a_2 content = new androidx.compose.runtime.internal.a_2(PlaceholderComposable.placeholder1, -1139643084, false);
}
