/*
 * Collects Pair values from a flow and copies each one into the owning fragment's view model as a
 * fresh Pair of Integers in pageCounter, making one write per emission.
 */
package com.draratro.nfx.app.sfrc.ui.ranking;

import kotlin.Pair;
import kotlin.Unit;

import kotlinx.coroutines.flow.MutableStateFlow;
public final class RankingPositionCollector implements kotlinx.coroutines.flow.FlowCollector {

    public final RankingFragment fragment;

    public RankingPositionCollector(RankingFragment rankingFragment) {
        this.fragment = rankingFragment;
    }

    @Override
    public final Object emit(Object value, kotlin.coroutines.Continuation continuation) {
        Pair pair = (Pair) value;
        RankingViewModel viewModel = this.fragment.getViewModel();
        // Both halves must be Numbers; any other type throws ClassCastException before the state
        // is touched.
        int intValue = ((Number) pair.getFirst()).intValue();
        int intValue2 = ((Number) pair.getSecond()).intValue();
        MutableStateFlow positionState = viewModel.pageCounter;
        positionState.getClass();
        positionState.setValue(new Pair(Integer.valueOf(intValue), Integer.valueOf(intValue2)));
        return Unit.INSTANCE;
    }
}
