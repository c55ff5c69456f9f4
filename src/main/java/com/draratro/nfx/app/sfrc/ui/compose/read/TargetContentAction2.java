/*
 * Captures a TargetContentParam and a one-argument callback, and on invoke passes the parameter to
 * the callback, returning Unit.INSTANCE.
 */
package com.draratro.nfx.app.sfrc.ui.compose.read;

import com.draratro.nfx.app.sfrc.database.account.entityappinfo.TargetContentParam;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class TargetContentAction2 implements Function0 {

    public final int $mode;

    public final Function1 $callback;
    public final TargetContentParam $param;

    /**
     * Mode is the last constructor argument, after the callback and the parameter.
     */
    public TargetContentAction2(Function1 callback, TargetContentParam targetContentParam, int mode) {
        this.$mode = mode;
        $callback = callback;
        $param = targetContentParam;
    }

    @Override
    public final Object invoke() {
        // Mode 0 and every other mode make the same call; the callback's return value is dropped.
        switch ($mode) {
            case 0: {
                $callback.invoke($param);
                return Unit.INSTANCE;
            }
            default: {
                $callback.invoke($param);
                return Unit.INSTANCE;
            }
        }
    }
}
