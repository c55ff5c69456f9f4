/*
 * Builds a modal dialog by calling e_2.a with a cached handler, a rounded(4) shape, the stored
 * window properties and several composable slots. Kind 0, set by the constructor taking an
 * ActivityLogManager and a d0_2, fills the slots with ModalSheetBody, ActionButtonsContent, a font
 * size label and FontSizeContent. Kind 1, set by the constructor taking a List and a c0_2, uses
 * the shared SlotFiveHolder content plus FontSizeSheetContent, a label and a FontSizeComposable
 * over the list. The casts in invoke hold only because each constructor pairs content and state
 * with its own kind.
 */
package app.ui.compose;

import androidx.compose.runtime.c0_2;
import androidx.compose.runtime.d0_2;

import com.draratro.nfx.app.sfrc.NewsSuitePreferences;
import com.draratro.nfx.app.sfrc.theme.FontSize;

import app.activitylog.tasks.ActivityLogManager;
import androidx.compose.foundation.shape.RoundedCornerShape;
import app.ui.theme.CornerShapes;
import app.ui.theme.NewsSuiteMaterialTheme;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

public final class ModalSheetContent implements Function2 {
    public final int kind;
    public final NewsSuitePreferences colors;
    /** An {@link ActivityLogManager} for kind 0, a {@link List} for kind 1. */
    public final Object content;
    public final Function0 onConfirm;
    public final androidx.compose.ui.window.k_2 windowProperties;
    public final Function0 onDismiss;
    public final FontSize fontSize;
    /**
     * Holds a d0_2 for kind 0 and a c0_2 for kind 1; invoke casts it to the type that matches its
     * kind.
     */
    public final Object state;
    /**
     * Never called here; it is handed to ActionButtonsContent in kind 0 and to FontSizeComposable
     * in kind 1.
     */
    public final Function0 onClose;

    public ModalSheetContent(Function0 onConfirm, androidx.compose.ui.window.k_2 windowProperties, Function0 onDismiss, NewsSuitePreferences newsSuitePreferences, ActivityLogManager activityLogManager, d0_2 tabsState, FontSize fontSize, Function0 onClose) {
        this.kind = 0;
        this.onConfirm = onConfirm;
        this.windowProperties = windowProperties;
        this.onDismiss = onDismiss;
        this.colors = newsSuitePreferences;
        this.content = activityLogManager;
        this.state = tabsState;
        this.fontSize = fontSize;
        this.onClose = onClose;
    }

    public ModalSheetContent(Function0 onConfirm, androidx.compose.ui.window.k_2 windowProperties, Function0 onDismiss, FontSize fontSize, List list, NewsSuitePreferences newsSuitePreferences, Function0 onClose, c0_2 pagerState) {
        this.kind = 1;
        this.onConfirm = onConfirm;
        this.windowProperties = windowProperties;
        this.onDismiss = onDismiss;
        this.fontSize = fontSize;
        this.content = list;
        this.colors = newsSuitePreferences;
        this.onClose = onClose;
        this.state = pagerState;
    }

    @Override
    public final Object invoke(Object composerObj, Object changedFlags) {
        Object tabsState = this.state;
        FontSize fontSize = this.fontSize;
        // Compared with the result of J(); a match forces a new ActionThunk even when g(onConfirm)
        // returned false.
        androidx.compose.runtime.W_2 emptyKey = androidx.compose.runtime.i_2.a;
        Function0 onConfirm = this.onConfirm;
        Object content = this.content;
        switch (this.kind) {
            case 0: {
                androidx.compose.runtime.j_2 composer = (androidx.compose.runtime.j_2) composerObj;
                // Same low-bit test as in ActionButtonsContent: only when changedFlags & 3 equals
                // 2 and x() is true does this branch call P() instead of building the dialog.
                if ((((Number) changedFlags).intValue() & 3) != 2 || !((androidx.compose.runtime.n_2) composer).x()) {
                    androidx.compose.material3.O_2 colorScheme = NewsSuiteMaterialTheme.darkColorScheme;
                    RoundedCornerShape shape = CornerShapes.rounded(4);
                    androidx.compose.runtime.n_2 composer2 = (androidx.compose.runtime.n_2) composer;
                    composer2.V(-1002618319);
                    boolean confirmChanged = composer2.g(onConfirm);
                    Object remembered = composer2.J();
                    if (confirmChanged || remembered == emptyKey) {
                        // The cached handler only forwards to onConfirm; it is rebuilt whenever
                        // g(onConfirm) reports true or J() returns emptyKey.
                        remembered = new ActionThunk(onConfirm, 0);
                        composer2.g0(remembered);
                    }
                    Function0 dismissRequest = (Function0) remembered;
                    composer2.p(false);
                    // This cast holds because only the kind 0 constructor stores an
                    // ActivityLogManager in content; kind 1 stores a List there.
                    ActivityLogManager actionLogger = (ActivityLogManager) content;
                    androidx.compose.runtime.internal.a_2 bodyContent = androidx.compose.runtime.internal.b_2.e(2077284009, new ModalSheetBody(this.onDismiss, this.onConfirm, this.colors, actionLogger, (d0_2) this.state, this.fontSize), composer2);
                    androidx.compose.ui.window.k_2 properties = this.windowProperties;
                    // This argument order selects ActionButtonsContent's confirm-first
                    // constructor, so the button's DismissAction runs onClose, then onConfirm,
                    // then logs TAP_EXCEED_BOOKMARK_NEGATIVE_BUTTON.
                    androidx.compose.material3.e_2.a(dismissRequest, bodyContent, null, androidx.compose.runtime.internal.b_2.e(-593463449, new ActionButtonsContent(this.onClose, onConfirm, actionLogger, fontSize), composer2), null, androidx.compose.runtime.internal.b_2.e(1030756389, (Function2) (c, ch) -> { FontSizeLabelContentKt.FontSizeLabelContent(fontSize, 0); return Unit.INSTANCE; }, composer2), androidx.compose.runtime.internal.b_2.e(-304617340, new FontSizeContent(actionLogger, fontSize, (d0_2) tabsState), composer2), shape, 0L, 0L, 0L, 0L, 0.0f, properties, composer2, 1772592, 0, 7956);
                } else {
                    ((androidx.compose.runtime.n_2) composer).P();
                }
                return Unit.INSTANCE;
            }
            default: {
                androidx.compose.runtime.j_2 composer3 = (androidx.compose.runtime.j_2) composerObj;
                if ((((Number) changedFlags).intValue() & 3) != 2 || !((androidx.compose.runtime.n_2) composer3).x()) {
                    androidx.compose.material3.O_2 colorScheme2 = NewsSuiteMaterialTheme.darkColorScheme;
                    RoundedCornerShape shape2 = CornerShapes.rounded(4);
                    androidx.compose.runtime.n_2 composer4 = (androidx.compose.runtime.n_2) composer3;
                    composer4.V(-111056948);
                    boolean confirmChanged2 = composer4.g(onConfirm);
                    Object remembered2 = composer4.J();
                    if (confirmChanged2 || remembered2 == emptyKey) {
                        // Kind 8 behaves the same as kind 0 in ActionThunk; the two branches
                        // differ only in the key passed to V.
                        remembered2 = new ActionThunk(onConfirm, 8);
                        composer4.g0(remembered2);
                    }
                    Function0 dismissRequest2 = (Function0) remembered2;
                    composer4.p(false);
                    // A shared a_2 around placeholder5 fills the second slot, where kind 0 passes
                    // ModalSheetBody; its function emits nothing beyond an optional P() call.
                    androidx.compose.runtime.internal.a_2 slotContent = SlotFiveHolder.content;
                    Function0 dismissAction = this.onDismiss;
                    androidx.compose.runtime.internal.a_2 sheetContent = androidx.compose.runtime.internal.b_2.e(2017538157, new FontSizeSheetContent(dismissAction, onConfirm, fontSize, 2), composer4);
                    androidx.compose.runtime.internal.a_2 labelContent = androidx.compose.runtime.internal.b_2.e(343948271, (Function2) (c, ch) -> { FontSizeLabelContentKt.FontSizeLabelContent(fontSize, 6); return Unit.INSTANCE; }, composer4);
                    // These casts hold for the same reason as in kind 0: the kind 1 constructor
                    // stores a List in content and a c0_2 in state.
                    androidx.compose.runtime.internal.a_2 listContent = androidx.compose.runtime.internal.b_2.e(-492846672, new FontSizeComposable((List) content, this.colors, this.onClose, (c0_2) tabsState, this.fontSize), composer4);
                    androidx.compose.ui.window.k_2 properties2 = this.windowProperties;
                    // Slot positions and trailing integer arguments match the kind 0 call; only
                    // the slot contents differ.
                    androidx.compose.material3.e_2.a(dismissRequest2, slotContent, null, sheetContent, null, labelContent, listContent, shape2, 0L, 0L, 0L, 0L, 0.0f, properties2, composer4, 1772592, 0, 7956);
                } else {
                    ((androidx.compose.runtime.n_2) composer3).P();
                }
                return Unit.INSTANCE;
            }
        }
    }
}
