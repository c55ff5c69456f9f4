/*
 * Binds a related content item, an integer position and a log type to a three-argument action so
 * it can run later with no arguments. Both switch branches call the action the same way and return
 * Unit.INSTANCE, so the mode does not affect the result.
 */
package com.draratro.nfx.app.sfrc.ui.compose.read;

import com.draratro.nfx.app.sfrc.activitylog.LogParam;

import com.draratro.nfx.app.sfrc.ui.read.ReadRelatedContent;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

// Passes a related content item, its position and its log type to the action.
public final class RelatedContentLogAction implements Function0 {

    public final int $mode;

    public final kotlin.jvm.functions.Function3 $action;
    public final ReadRelatedContent $fragment;
    /**
     * Stored as a primitive and boxed anew on each invoke.
     */
    public final int $position;
    public final LogParam.ReadRelatedContentType $logType;

    public RelatedContentLogAction(
        kotlin.jvm.functions.Function3 action,
        ReadRelatedContent readRelatedContent,
        int position,
        LogParam.ReadRelatedContentType logType,
        int mode) {
        this.$mode = mode;

        this.$action = action;
        this.$fragment = readRelatedContent;
        this.$position = position;
        this.$logType = logType;
    }

    @Override
    public final Object invoke() {
        switch ($mode) {
            case 0: {
                // The int position is boxed to Integer because Function3.invoke takes Object
                // parameters; the action receives content, position and log type in that order.
                Integer num = $position;
                ReadRelatedContent readRelatedContent = $fragment;
                LogParam.ReadRelatedContentType logType = $logType;
                // Whatever the action returns is discarded.
                $action.invoke(readRelatedContent, num, logType);
                return Unit.INSTANCE;
            }
            default: {
                Integer num = $position;
                ReadRelatedContent readRelatedContent = $fragment;
                LogParam.ReadRelatedContentType logType = $logType;
                $action.invoke(readRelatedContent, num, logType);
                return Unit.INSTANCE;
            }
        }
    }
}
