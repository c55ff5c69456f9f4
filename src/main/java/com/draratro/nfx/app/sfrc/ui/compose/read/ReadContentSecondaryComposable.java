/*
 * Replays a stored related-content item with its index, count, log type, view model, action and
 * callback into ReadRelatedAreaKt.ReadRelatedListPost each time it is invoked with a Composer.
 * Unlike the grid wrapper it keeps no modifier, and it forwards the log type before the view
 * model. The received change Integer is unboxed and discarded.
 */
package com.draratro.nfx.app.sfrc.ui.compose.read;

import com.draratro.nfx.app.sfrc.activitylog.LogParam;

import com.draratro.nfx.app.sfrc.ui.read.ReadRelatedContent;
import com.draratro.nfx.app.sfrc.ui.read.ReadViewModel;

import androidx.compose.runtime.Composer;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

public final class ReadContentSecondaryComposable implements Function2 {

    public final ReadRelatedContent $fragment;
    public final int $index;
    public final int $count;
    public final LogParam.ReadRelatedContentType $logType;
    public final ReadViewModel $viewModel;
    public final kotlin.jvm.functions.Function3 $action;
    public final Function1 $callback;
    public final int $flags;

    public ReadContentSecondaryComposable(
        ReadRelatedContent readRelatedContent, int index, int count,
        LogParam.ReadRelatedContentType logType,
        ReadViewModel readViewModel, kotlin.jvm.functions.Function3 action,
        Function1 callback, int flags) {
        $fragment = readRelatedContent;
        $index = index;
        $count = count;
        $logType = logType;
        $viewModel = readViewModel;
        // $action is a Function3 and $callback a Function1, so the compiler catches a swap of
        // these two.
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
        ReadViewModel readViewModel = $viewModel;
        kotlin.jvm.functions.Function3 action = $action;
        Function1 callback = $callback;
        // The changed value forwarded here comes from $flags with its lowest bit set, for example
        // 2 becomes 3, not from changedArg.
        ReadRelatedAreaKt.ReadRelatedListPost($fragment, $index, $count, $logType, readViewModel,
            action, callback, composer, changed);
        return Unit.INSTANCE;
    }
}
