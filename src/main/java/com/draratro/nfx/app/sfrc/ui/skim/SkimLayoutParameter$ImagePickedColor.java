package com.draratro.nfx.app.sfrc.ui.skim;

/**
 * Constant order fixes ordinal() values, so append new kinds before NONE.
 */
public enum SkimLayoutParameter$ImagePickedColor {
    BACKGROUND_1,
    BACKGROUND_2,
    BACKGROUND_3,
    CIRCLE_1,
    CIRCLE_2,
    CIRCLE_3,
    DATE_1,
    BACKGROUND_BIG_TEXT_1,
    DEFAULT_HIGHLIGHT,
    DETAILED_HIGHLIGHT,
    SNS_LINK,
    NONE
}
