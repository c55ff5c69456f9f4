/*
 * Holds one shared a_2 wrapping placeholder3 with a fixed integer key.
 */
package app.ui.compose;

public abstract class SlotThreeHolder {
    public static final androidx.compose.runtime.internal.a_2 content = new androidx.compose.runtime.internal.a_2(PlaceholderComposable.placeholder3, -207533589, false);
}
