/*
 * A layout measure policy that measures its children through the captured measurer and constraint
 * set, and returns a layout result whose two int dimensions come from the long that measurer.g
 * returns. Each call builds a fresh LinkedHashMap, reads firstState, calls measurer.g with the
 * constraints, layout direction, constraint set, child list and map, and then reads secondState.
 * It ends by handing the same measurer, child list and map to a new
 * ReadTitleAreaConstraintLayout2. The switch has twelve branches, cases 0 to 10 and default, and
 * all of them run these same steps, so variant does not change the outcome.
 */
package com.draratro.nfx.app.sfrc.ui.compose.read;

import androidx.compose.runtime.d0_2;
import androidx.compose.ui.layout.N_2;
import androidx.compose.ui.layout.O_2;
import androidx.compose.ui.layout.P_2;
import androidx.constraintlayout.compose.n_2;
import androidx.constraintlayout.compose.x;


import java.util.LinkedHashMap;
import java.util.List;

public final class ReadConstraintMeasurePolicy implements N_2 {
    // Selects which constraint layout this policy measures.
    public final int variant;

    /**
     * Read once per measure pass, before measurer.g is called; the value it returns is discarded.
     */
    public final d0_2 firstState;

    /**
     * The same instance is called in every pass and is also handed to each
     * ReadTitleAreaConstraintLayout2 that a pass creates.
     */
    public final x measurer;

    public final n_2 constraintSet;

    /**
     * Read once per pass, after measurer.g returns and before the result is built; the value it
     * returns is discarded.
     */
    public final d0_2 secondState;

    /**
     * The two state objects come first and fourth, and variant comes last. Its range is not
     * checked, because any value outside 0 to 10 falls into default.
     */
    public ReadConstraintMeasurePolicy(d0_2 state, x measurer, n_2 constraintSet, d0_2 state2, int i) {
        this.variant = i;
        this.firstState = state;
        this.measurer = measurer;
        this.constraintSet = constraintSet;
        this.secondState = state2;
    }

    @Override // androidx.compose.ui.layout.N_2
    public final O_2 b(P_2 measureScope, List measurables, long constraints) {
        switch (this.variant) {
            case 0:
                // A new empty map per pass keeps entries from an earlier pass out of this one. The
                // same instance goes to measurer.g and then to the layout object below.
                LinkedHashMap linkedHashMap = new LinkedHashMap();
                this.firstState.getValue();
                // The long returned here is split into two ints below, so its upper and lower 32
                // bits must each hold one value.
                long measure = this.measurer.g(constraints, measureScope.getLayoutDirection(), this.constraintSet, measurables, linkedHashMap);
                this.secondState.getValue();
                // Shifting right by 32 keeps the upper half, and masking with 4294967295L (2^32 −
                // 1) keeps the lower half. For example, 0x00000190000000C8 gives 400 and 200,
                // passed as P_2.m0's second and third arguments. The int cast truncates, so an
                // upper half of 0xFFFFFFFF becomes −1.
                return P_2.m0(measureScope, (int) (measure >> 32), (int) (measure & 4294967295L), new ReadTitleAreaConstraintLayout2(this.measurer, measurables, linkedHashMap));
            // Cases 1 through 10 repeat case 0 step for step, each with its own local map and
            // result names.
            case 1:
                LinkedHashMap linkedHashMap2 = new LinkedHashMap();
                this.firstState.getValue();
                long measure2 = this.measurer.g(constraints, measureScope.getLayoutDirection(), this.constraintSet, measurables, linkedHashMap2);
                this.secondState.getValue();
                return P_2.m0(measureScope, (int) (measure2 >> 32), (int) (measure2 & 4294967295L), new ReadTitleAreaConstraintLayout2(this.measurer, measurables, linkedHashMap2));
            case 2:
                LinkedHashMap linkedHashMap3 = new LinkedHashMap();
                this.firstState.getValue();
                long measure3 = this.measurer.g(constraints, measureScope.getLayoutDirection(), this.constraintSet, measurables, linkedHashMap3);
                this.secondState.getValue();
                return P_2.m0(measureScope, (int) (measure3 >> 32), (int) (measure3 & 4294967295L), new ReadTitleAreaConstraintLayout2(this.measurer, measurables, linkedHashMap3));
            case 3:
                LinkedHashMap linkedHashMap4 = new LinkedHashMap();
                this.firstState.getValue();
                long measure4 = this.measurer.g(constraints, measureScope.getLayoutDirection(), this.constraintSet, measurables, linkedHashMap4);
                this.secondState.getValue();
                return P_2.m0(measureScope, (int) (measure4 >> 32), (int) (measure4 & 4294967295L), new ReadTitleAreaConstraintLayout2(this.measurer, measurables, linkedHashMap4));
            case 4:
                LinkedHashMap linkedHashMap5 = new LinkedHashMap();
                this.firstState.getValue();
                long measure5 = this.measurer.g(constraints, measureScope.getLayoutDirection(), this.constraintSet, measurables, linkedHashMap5);
                this.secondState.getValue();
                return P_2.m0(measureScope, (int) (measure5 >> 32), (int) (measure5 & 4294967295L), new ReadTitleAreaConstraintLayout2(this.measurer, measurables, linkedHashMap5));
            case 5:
                LinkedHashMap linkedHashMap6 = new LinkedHashMap();
                this.firstState.getValue();
                long measure6 = this.measurer.g(constraints, measureScope.getLayoutDirection(), this.constraintSet, measurables, linkedHashMap6);
                this.secondState.getValue();
                return P_2.m0(measureScope, (int) (measure6 >> 32), (int) (measure6 & 4294967295L), new ReadTitleAreaConstraintLayout2(this.measurer, measurables, linkedHashMap6));
            case 6:
                LinkedHashMap linkedHashMap7 = new LinkedHashMap();
                this.firstState.getValue();
                long measure7 = this.measurer.g(constraints, measureScope.getLayoutDirection(), this.constraintSet, measurables, linkedHashMap7);
                this.secondState.getValue();
                return P_2.m0(measureScope, (int) (measure7 >> 32), (int) (measure7 & 4294967295L), new ReadTitleAreaConstraintLayout2(this.measurer, measurables, linkedHashMap7));
            case 7:
                LinkedHashMap linkedHashMap8 = new LinkedHashMap();
                this.firstState.getValue();
                long measure8 = this.measurer.g(constraints, measureScope.getLayoutDirection(), this.constraintSet, measurables, linkedHashMap8);
                this.secondState.getValue();
                return P_2.m0(measureScope, (int) (measure8 >> 32), (int) (measure8 & 4294967295L), new ReadTitleAreaConstraintLayout2(this.measurer, measurables, linkedHashMap8));
            case 8:
                LinkedHashMap linkedHashMap9 = new LinkedHashMap();
                this.firstState.getValue();
                long measure9 = this.measurer.g(constraints, measureScope.getLayoutDirection(), this.constraintSet, measurables, linkedHashMap9);
                this.secondState.getValue();
                return P_2.m0(measureScope, (int) (measure9 >> 32), (int) (measure9 & 4294967295L), new ReadTitleAreaConstraintLayout2(this.measurer, measurables, linkedHashMap9));
            case 9:
                LinkedHashMap linkedHashMap10 = new LinkedHashMap();
                this.firstState.getValue();
                long measure10 = this.measurer.g(constraints, measureScope.getLayoutDirection(), this.constraintSet, measurables, linkedHashMap10);
                this.secondState.getValue();
                // The mask operand is written first here, but & is commutative, so the lower half
                // matches every other branch.
                return P_2.m0(measureScope, (int) (measure10 >> 32), (int) (4294967295L & measure10), new ReadTitleAreaConstraintLayout2(this.measurer, measurables, linkedHashMap10));
            case 10:
                LinkedHashMap linkedHashMap11 = new LinkedHashMap();
                this.firstState.getValue();
                long measure11 = this.measurer.g(constraints, measureScope.getLayoutDirection(), this.constraintSet, measurables, linkedHashMap11);
                this.secondState.getValue();
                return P_2.m0(measureScope, (int) (measure11 >> 32), (int) (measure11 & 4294967295L), new ReadTitleAreaConstraintLayout2(this.measurer, measurables, linkedHashMap11));
            // Any variant other than 0 to 10 lands here and follows the same steps.
            default:
                LinkedHashMap linkedHashMap12 = new LinkedHashMap();
                this.firstState.getValue();
                long measure12 = this.measurer.g(constraints, measureScope.getLayoutDirection(), this.constraintSet, measurables, linkedHashMap12);
                this.secondState.getValue();
                return P_2.m0(measureScope, (int) (measure12 >> 32), (int) (measure12 & 4294967295L), new ReadTitleAreaConstraintLayout2(this.measurer, measurables, linkedHashMap12));
        }
    }
}
