/*
 * Reads the gridState's h().l item list and returns a Pair of an item's a value and the low 32
 * bits of its s_3, or Pair(0, 0) when no item is found. Variants 0 and 1 take the first list
 * element; any other variant uses the result of CollectionsKt.O.
 */
package com.draratro.nfx.app.sfrc.ui.skim;

import java.util.List;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

public final class SkimFirstItemSupplier implements Function0 {
    // Selects which item of the visible grid items is reported
    public final int variant;

    public final androidx.compose.foundation.lazy.grid.A_2 gridState;

    public SkimFirstItemSupplier(androidx.compose.foundation.lazy.grid.A_2 a_2, kotlinx.coroutines.CoroutineScope baseviewmodel, int i2) {
        this.variant = i2;
        this.gridState = a_2;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        switch (this.variant) {
            case 0:
                androidx.compose.foundation.lazy.grid.p_2 first = (androidx.compose.foundation.lazy.grid.p_2) CollectionsKt.firstOrNull((List) this.gridState.h().l);
                if (first != null) {
                    // The mask keeps only the low 32 bits before the int cast: s_3
                    // 0x0000000500000014 gives 20, and a low half of 0xFFFFFFFF gives -1.
                    return new Pair(Integer.valueOf(first.a), Integer.valueOf((int) (first.s_3 & 4294967295L)));
                }
                // An empty list makes firstOrNull return null, so the pair falls back to zeros.
                return new Pair(0, 0);
            case 1:
                androidx.compose.foundation.lazy.grid.p_2 first2 = (androidx.compose.foundation.lazy.grid.p_2) CollectionsKt.firstOrNull((List) this.gridState.h().l);
                if (first2 != null) {
                    return new Pair(Integer.valueOf(first2.a), Integer.valueOf((int) (4294967295L & first2.s_3)));
                }
                return new Pair(0, 0);
            default:
                androidx.compose.foundation.lazy.grid.p_2 item = (androidx.compose.foundation.lazy.grid.p_2) CollectionsKt.O((List) this.gridState.h().l);
                return item != null ? new Pair(Integer.valueOf(item.a), Integer.valueOf((int) (item.s_3 & 4294967295L))) : new Pair(0, 0);
        }
    }
}
