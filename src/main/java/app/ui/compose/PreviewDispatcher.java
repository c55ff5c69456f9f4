/*
 * Wraps one of thirteen preview or placeholder composables, picked by kind, as a two-argument
 * callback that calls it again with stored flags. Every branch derives the same flags value from
 * changedFlags. Branches 0 to 3, 8 to 11 and the default pass the composer and that value on,
 * while branches 4 to 7 call functions that take no arguments. Any kind above 11, or any negative
 * kind, lands in the default branch.
 */
package app.ui.compose;

import app.abtest.ComposeHelpers;
import app.ui.adcompose.AdComposablesKt;

import com.draratro.nfx.app.sfrc.ui.compose.section.SectionComposablesKtKt;
import com.draratro.nfx.app.sfrc.ui.compose.section.SectionComposables2Kt;
import com.draratro.nfx.app.sfrc.ui.compose.section.SectionComposablesKt;
import com.draratro.nfx.app.sfrc.ui.compose.section.SectionComposeKt;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

// Recompose lambda for composables that take only a composer and the changed flags.
public final class PreviewDispatcher implements Function2 {
    /**
     * Flags captured when the callback was built; invoke always starts from this field rather than
     * from the value of the changed argument.
     */
    public final int changedFlags;
    public final int kind;

    public PreviewDispatcher(int changedFlags, int kind) {
        // Parameter order is flags first, then kind; both are ints, so swapping them selects a
        // different composable without any type error.
        this.kind = kind;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object composer, Object changed) {
        int kind = this.kind;
        // The composer is cast before the switch, so a non-composer argument fails here whatever
        // the kind.
        androidx.compose.runtime.j_2 comp = (androidx.compose.runtime.j_2) composer;
        ((Integer) changed).intValue();

        switch (kind) {
            case 0: {
                // Setting the low bit leaves odd values unchanged and raises even ones by one,
                // e.g. 0 becomes 1 and 6 becomes 7, before the result goes through b_2.J.
                int flags = this.changedFlags | 1;
                int rotr = androidx.compose.runtime.b_2.J(flags);
                ComposeHelpers.SettingsPreview(comp, rotr);
                return Unit.INSTANCE;
            }
            case 1: {
                int flags = this.changedFlags | 1;
                int rotr = androidx.compose.runtime.b_2.J(flags);
                SectionComposablesKtKt.renderLoadingPlaceholder(comp, rotr);
                return Unit.INSTANCE;
            }
            case 2: {
                int flags = this.changedFlags | 1;
                int rotr = androidx.compose.runtime.b_2.J(flags);
                SectionComposablesKtKt.renderEmptyPlaceholder(comp, rotr);
                return Unit.INSTANCE;
            }
            case 3: {
                int flags = this.changedFlags | 1;
                int rotr = androidx.compose.runtime.b_2.J(flags);
                SectionComposeKt.renderDividers(comp, rotr);
                return Unit.INSTANCE;
            }
            case 4: {
                int flags = this.changedFlags | 1;
                int rotr = androidx.compose.runtime.b_2.J(flags);
                SectionComposablesKt.ThreeSkimsSectionPreview();
                return Unit.INSTANCE;
            }
            case 5: {
                int flags = this.changedFlags | 1;
                int rotr = androidx.compose.runtime.b_2.J(flags);
                SectionComposablesKt.FourSkimsSectionPreview();
                return Unit.INSTANCE;
            }
            case 6: {
                int flags = this.changedFlags | 1;
                int rotr = androidx.compose.runtime.b_2.J(flags);
                SectionComposablesKt.ThreeSkimsAltSectionPreview();
                return Unit.INSTANCE;
            }
            case 7: {
                int flags = this.changedFlags | 1;
                int rotr = androidx.compose.runtime.b_2.J(flags);
                SectionComposables2Kt.SectionPlaceholder();
                return Unit.INSTANCE;
            }
            case 8: {
                int flags = this.changedFlags | 1;
                int rotr = androidx.compose.runtime.b_2.J(flags);
                AdComposablesKt.RectanglePlaceholder(comp, rotr);
                return Unit.INSTANCE;
            }
            case 9: {
                int flags = this.changedFlags | 1;
                int rotr = androidx.compose.runtime.b_2.J(flags);
                AdComposablesKt.FixedWidthRectanglePlaceholder(comp, rotr);
                return Unit.INSTANCE;
            }
            case 10: {
                int flags = this.changedFlags | 1;
                int rotr = androidx.compose.runtime.b_2.J(flags);
                AdComposablesKt.CardPlaceholder(comp, rotr);
                return Unit.INSTANCE;
            }
            case 11: {
                int flags = this.changedFlags | 1;
                int rotr = androidx.compose.runtime.b_2.J(flags);
                // The last two targets come from a different package than the rest but are called
                // the same way, with the composer and the derived flags.
                com.google.firebase.b_2.n(comp, rotr);
                return Unit.INSTANCE;
            }
            default: {
                int flags = this.changedFlags | 1;
                int rotr = androidx.compose.runtime.b_2.J(flags);
                com.google.firebase.b_2.f(comp, rotr);
                return Unit.INSTANCE;
            }
        }
    }
}
