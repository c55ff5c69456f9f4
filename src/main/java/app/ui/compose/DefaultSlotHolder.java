/*
 * Holds one shared a_2 wrapping placeholder0 with a fixed integer key.
 */
package app.ui.compose;

public abstract class DefaultSlotHolder {
    public static final androidx.compose.runtime.internal.a_2 content = new androidx.compose.runtime.internal.a_2(PlaceholderComposable.placeholder0, -1278254732, false);
}
