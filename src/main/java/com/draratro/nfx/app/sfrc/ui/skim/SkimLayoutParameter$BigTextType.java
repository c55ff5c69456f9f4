package com.draratro.nfx.app.sfrc.ui.skim;

/**
 * Declaration order sets each ordinal(), so reordering changes any value derived from it.
 */
public enum SkimLayoutParameter$BigTextType {
    NORMAL,
    RIGHT_BOTTOM_SLASHED,
    BOTTOM_SLASHED,
    LONG,
    SLASHED_WITH_PICKED_COLOR_1,
    SLASHED_WITH_PICKED_COLOR_2,
    NONE
}
