/*
 * Copies each item a flow emits into the owner's elnoLiaState, so a new value replaces the last
 * one. Kind 0 and any other kind run the same steps, and each call returns Unit to tell the flow
 * that the emit has finished.
 */
package com.draratro.nfx.app.sfrc.ui.main;

import com.draratro.nfx.app.sfrc.elnolia.ElnoLiaItem;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Flow collector that pushes each emitted ElnoLiaItem into the owner's elnoLiaState.
 */
public final class ElnoLiaCollector implements FlowCollector {
    public final int kind;
    public final MainViewModel owner;

    public ElnoLiaCollector(MainViewModel mainViewModel, int i) {
        this.kind = i;
        this.owner = mainViewModel;
    }

    @Override
    public final Object emit(Object value, Continuation continuation) {
        switch (this.kind) {
            case 0:
                ElnoLiaItem popupItem = (ElnoLiaItem) value;
                this.owner.elnoLiaState.setValue(popupItem);
                return Unit.INSTANCE;
            default:
                ElnoLiaItem item = (ElnoLiaItem) value;
                this.owner.elnoLiaState.setValue(item);
                return Unit.INSTANCE;
        }
    }
}
