/*
 * Shares one a_2 wrapping placeholder5; ModalSheetContent kind 1 passes it to e_2.a.
 */
package app.ui.compose;

public abstract class SlotFiveHolder {
    public static final androidx.compose.runtime.internal.a_2 content = new androidx.compose.runtime.internal.a_2(PlaceholderComposable.placeholder5, -603839253, false);
}
