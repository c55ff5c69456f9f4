/*
 * Wraps one captured object as a no-argument Kotlin function whose effect depends on the mode
 * fixed at construction, and invoke always returns Unit.INSTANCE.
 */
package com.draratro.nfx.app.sfrc.ui.compose.read;

import com.draratro.nfx.app.sfrc.ui.read.ReadViewModel;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// Mode 0 runs a callback; any other mode clears the view model's footer ad.
public final class CallbackRunner implements Function0 {

    public final int $mode;
    /**
     * Holds a Function0 when the mode is 0 and a ReadViewModel otherwise; an object of the wrong
     * type for the mode makes the cast in invoke throw ClassCastException.
     */
    public final Object $category;

    public CallbackRunner(Object captured, int mode) {
        this.$mode = mode;
        $category = captured;
    }

    @Override
    public final Object invoke() {
        switch ($mode) {
            case 0: {
                ((Function0) $category).invoke();
                return Unit.INSTANCE;
            }
            default: {
                ReadViewModel viewModel = (ReadViewModel) $category;
                if (viewModel != null) {
                    viewModel.footerAd.postValue(null);
                }
                return Unit.INSTANCE;
            }
        }
    }
}
