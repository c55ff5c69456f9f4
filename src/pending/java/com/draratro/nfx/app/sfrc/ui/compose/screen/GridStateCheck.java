/*
 * Zero-argument check on a LazyGridState that returns a boxed Boolean, chosen by checkIndex. Index
 * 0 is true when the collection at gridState.h().l has any elements. Every other index is true
 * when d() or b() returns true, and b() is called only if d() is false.
 */
package com.draratro.nfx.app.sfrc.ui.compose.screen;

import androidx.compose.foundation.lazy.grid.LazyGridState;

import java.util.Collection;

import kotlin.jvm.functions.Function0;

public final class GridStateCheck implements Function0 {

    public final int checkIndex;

    public final LazyGridState gridState;

    public GridStateCheck(LazyGridState gridState, int checkIndex) {
        this.checkIndex = checkIndex;
        this.gridState = gridState;
    }

    @Override
    public final Object invoke() {
        switch (checkIndex) {
            case 0:
                return Boolean.valueOf(!((Collection) gridState.h().l).isEmpty());
            default:
                LazyGridState state = gridState;
                return Boolean.valueOf(state.d() || state.b());
        }
    }
}
