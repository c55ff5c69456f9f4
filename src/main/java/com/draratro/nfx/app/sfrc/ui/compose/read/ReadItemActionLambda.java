/*
 * A no-argument action that casts the captured ReadComponent according to variant, passes it to
 * the captured callback and returns Unit.
 */
package com.draratro.nfx.app.sfrc.ui.compose.read;

import com.draratro.nfx.app.sfrc.ui.read.ReadComponent;
import com.draratro.nfx.app.sfrc.ui.read.ReadRecommendContent;
import com.draratro.nfx.app.sfrc.ui.read.ReadSameCategoryContent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ReadItemActionLambda implements Function0 {
    // Selects the call site this lambda was created for.
    public final int variant;

    public final Function1 callback;

    public final ReadComponent component;

    /**
     * The component must match the variant: a ReadRecommendContent for 0, and a
     * ReadSameCategoryContent for any other value.
     */
    public ReadItemActionLambda(Function1 function1, ReadComponent readComponent, int i) {
        this.variant = i;
        this.callback = function1;
        this.component = readComponent;
    }

    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        // Variant 0 casts to ReadRecommendContent and every other value casts to
        // ReadSameCategoryContent. A component of the wrong type throws ClassCastException before
        // the callback runs, so the callback never sees it.
        switch (this.variant) {
            case 0:
                this.callback.invoke((ReadRecommendContent) this.component);
                return Unit.INSTANCE;
            default:
                this.callback.invoke((ReadSameCategoryContent) this.component);
                return Unit.INSTANCE;
        }
    }
}
