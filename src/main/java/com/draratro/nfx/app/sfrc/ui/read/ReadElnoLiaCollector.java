package com.draratro.nfx.app.sfrc.ui.read;

import com.draratro.nfx.app.sfrc.elnolia.ElnoLiaItem;

import kotlin.Unit;

/**
 * A flow collector that passes each emitted ElnoLiaItem to the view model's elnoLiaState.
 */
public final class ReadElnoLiaCollector implements kotlinx.coroutines.flow.FlowCollector {

    public final int kind;
    public final ReadViewModel viewModel;

    public ReadElnoLiaCollector(ReadViewModel readViewModel, int i) {
        this.kind = i;
        this.viewModel = readViewModel;
    }

    @Override
    public final Object emit(Object value, kotlin.coroutines.Continuation continuation) {
        // Kind 0 and every other kind run the same steps, so kind does not change the outcome.
        switch (this.kind) {
            case 0:
                // A value that is not a ElnoLiaItem throws ClassCastException here.
                ElnoLiaItem elnoLiaItem = (ElnoLiaItem) value;
                this.viewModel.getElnoLiaState().setValue(elnoLiaItem);
                return Unit.INSTANCE;
            default:
                ElnoLiaItem elnoLiaItem2 = (ElnoLiaItem) value;
                this.viewModel.getElnoLiaState().setValue(elnoLiaItem2);
                return Unit.INSTANCE;
        }
    }
}
