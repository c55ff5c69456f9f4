/*
 * Holds one shared a_2 wrapping placeholder4 with a fixed integer key.
 */
package app.ui.compose;

public abstract class SlotFourHolder {
    public static final androidx.compose.runtime.internal.a_2 content = new androidx.compose.runtime.internal.a_2(PlaceholderComposable.placeholder4, -1876376137, false);
}
