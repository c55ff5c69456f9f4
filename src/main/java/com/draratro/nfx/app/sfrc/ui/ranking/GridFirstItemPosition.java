/*
 * Supplies a Pair of the first entry's index and the low 32 bits of its s_3 value, read from the
 * list at gridState.h().l, or (0, 0) when that list is empty.
 */
package com.draratro.nfx.app.sfrc.ui.ranking;

import androidx.compose.foundation.lazy.grid.A_2;
import androidx.compose.foundation.lazy.grid.p_2;

import java.util.List;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.CoroutineScope;
public final class GridFirstItemPosition implements Function0 {

    public final A_2 gridState;

    public GridFirstItemPosition(A_2 gridState, CoroutineScope scope) {
        this.gridState = gridState;
    }

    @Override
    public final Object invoke() {
        p_2 firstItem = (p_2) CollectionsKt.firstOrNull((List) gridState.h().l);
        // Example: a packed value of 0x000000030000000A yields offset 10, while low bits of
        // 0xFFFFFFFF become -1 after the int cast.
        if (firstItem != null) {
            // Offset is taken from the low 32 bits of the packed value
            return new Pair(Integer.valueOf(firstItem.index), Integer.valueOf((int) (firstItem.s_3 & 4294967295L)));
        }
        return new Pair(0, 0);
    }
}
