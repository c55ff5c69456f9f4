/*
 * A static table, filled once when the class loads, that maps ReadMoreState ordinals to 1 through
 * 4 for GONE, READ_MORE, PUSHED_POST and FULL_TEXT.
 */
package com.draratro.nfx.app.sfrc.ui.compose.read;

import com.draratro.nfx.app.sfrc.ui.read.ReadMoreState;

public abstract class ReadMoreStateMapper {
    // Maps ReadMoreState ordinals to switch branch indices.
    public static final int[] $SwitchMap$com$sony$nfx$app$sfrc$ui$read$ReadMoreState;

    static {
        // Sized by values().length, so the slot of any constant not assigned below stays 0.
        int[] mapping = new int[ReadMoreState.values().length];
        // A NoSuchFieldError for a missing constant is swallowed, which leaves its slot at 0 and
        // lets the remaining assignments run.
        try {
            mapping[ReadMoreState.GONE.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ReadMoreState.READ_MORE.ordinal()] = 2;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ReadMoreState.PUSHED_POST.ordinal()] = 3;
        } catch (NoSuchFieldError e) {}
        try {
            mapping[ReadMoreState.FULL_TEXT.ordinal()] = 4;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$com$sony$nfx$app$sfrc$ui$read$ReadMoreState = mapping;
    }
}
