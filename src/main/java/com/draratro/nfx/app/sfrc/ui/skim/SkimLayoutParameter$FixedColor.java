package com.draratro.nfx.app.sfrc.ui.skim;

/**
 * Reordering these constants changes their ordinal() values, so insert new ones before NONE.
 */
public enum SkimLayoutParameter$FixedColor {
    TITLE_1,
    TITLE_2,
    BACKGROUND_1,
    DEFAULT_HIGHLIGHT,
    DETAILED,
    DETAILED_HIGHLIGHT,
    NONE
}
