/*
 * Stores every argument of ReadRelatedAreaKt.ReadRelatedGridPost at construction and replays them
 * on each invoke, adding the Composer passed in. Because the fields are final, repeated invokes
 * reuse the same content, index, count and callbacks. The Integer argument is only unboxed, so a
 * null or non-Integer value throws, while the value actually forwarded is derived from $flags.
 */
package com.draratro.nfx.app.sfrc.ui.compose.read;

import com.draratro.nfx.app.sfrc.activitylog.LogParam;

import com.draratro.nfx.app.sfrc.ui.read.ReadRelatedContent;
import com.draratro.nfx.app.sfrc.ui.read.ReadViewModel;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ReadContentComposable implements Function2 {

    public final androidx.compose.ui.s_2 $modifier;
    public final ReadRelatedContent $fragment;
    public final int $index;
    public final int $count;
    public final ReadViewModel $viewModel;
    public final LogParam.ReadRelatedContentType $logType;
    public final kotlin.jvm.functions.Function3 $action;
    public final Function1 $callback;
    /**
     * Change bits supplied by the caller; invoke sets the lowest bit before handing the value to
     * b_2.J, so a stored 4 becomes 5 and a stored 5 stays 5.
     */
    public final int $flags;

    public ReadContentComposable(
        androidx.compose.ui.s_2 modifier,
        ReadRelatedContent readRelatedContent,
        int index,
        int count,
        ReadViewModel readViewModel,
        LogParam.ReadRelatedContentType logType,
        kotlin.jvm.functions.Function3 action,
        Function1 callback,
        int flags) {
        $modifier = modifier;
        $fragment = readRelatedContent;
        $index = index;
        $count = count;
        $viewModel = readViewModel;
        $logType = logType;
        $action = action;
        $callback = callback;
        $flags = flags;
    }

    @Override
    public final Object invoke(Object composerArg, Object changedArg) {
        Composer composer = (Composer) composerArg;
        ((Integer) changedArg).intValue();
        // Restart the composable with the caller's change flags.
        int changed = androidx.compose.runtime.b_2.J($flags | 1);
        androidx.compose.ui.s_2 modifier = $modifier;
        ReadViewModel readViewModel = $viewModel;
        kotlin.jvm.functions.Function3 action = $action;
        Function1 callback = $callback;
        // Arguments go in the fixed order modifier, content, index, count, view model, log type,
        // action, callback, composer, changed.
        ReadRelatedAreaKt.ReadRelatedGridPost(modifier, $fragment, $index, $count, readViewModel,
            $logType, action, callback, composer, changed);
        return Unit.INSTANCE;
    }
}
