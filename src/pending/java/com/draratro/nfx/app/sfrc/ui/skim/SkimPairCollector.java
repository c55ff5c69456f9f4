/*
 * Flow collector that copies each emitted pair of numbers into a view model's state flow, chosen
 * by the type code fixed at construction. Codes 0 and 1 cast the fragment to SkimFragment and
 * write firstPairState or secondPairState; any other code casts it to SkimAllFragment and writes
 * pairState. Each emit completes without suspending and returns Unit.
 */
package com.draratro.nfx.app.sfrc.ui.skim;

import androidx.fragment.app.Fragment;
import kotlin.Pair;
import kotlin.Unit;
import kotlin.coroutines.Continuation;

import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.MutableStateFlow;
public final class SkimPairCollector implements FlowCollector {
    /**
     * type must match the fragment's class: 0 or 1 need a SkimFragment, anything else a
     * SkimAllFragment, or the cast in emit throws ClassCastException.
     */
    public final int type;
    public final Fragment fragment;

    public SkimPairCollector(Fragment fragment, int type) {
        this.type = type;
        this.fragment = fragment;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        switch (this.type) {
            case 0: {
                Pair pair = (Pair) value;
                SkimViewModel viewModel = ((SkimFragment) this.fragment).getViewModel();
                // Values must be Numbers; intValue narrows them, so emitting Pair(3L, 7L) with
                // type 0 stores Pair(3, 7) in firstPairState.
                int first = ((Number) pair.getFirst()).intValue();
                int second = ((Number) pair.getSecond()).intValue();
                MutableStateFlow state = viewModel.firstPairState;
                Pair<Integer, Integer> update = new Pair<>(first, second);
                // getClass throws NullPointerException here if the view model's flow field is
                // null, before setValue is reached.
                state.getClass();
                state.setValue(update);
                break;
            }
            case 1: {
                Pair pair = (Pair) value;
                SkimViewModel viewModel = ((SkimFragment) this.fragment).getViewModel();
                int first = ((Number) pair.getFirst()).intValue();
                int second = ((Number) pair.getSecond()).intValue();
                MutableStateFlow state = viewModel.secondPairState;
                Pair<Integer, Integer> update = new Pair<>(first, second);
                state.getClass();
                state.setValue(update);
                break;
            }
            default: {
                Pair pair = (Pair) value;
                SkimAllViewModel viewModel = ((SkimAllFragment) this.fragment).getViewModel();
                int first = ((Number) pair.getFirst()).intValue();
                int second = ((Number) pair.getSecond()).intValue();
                MutableStateFlow state = viewModel.pairState;
                Pair<Integer, Integer> update = new Pair<>(first, second);
                state.getClass();
                state.setValue(update);
                break;
            }
        }
        return Unit.INSTANCE;
    }
}
