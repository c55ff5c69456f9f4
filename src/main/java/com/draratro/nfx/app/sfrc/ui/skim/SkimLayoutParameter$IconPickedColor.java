package com.draratro.nfx.app.sfrc.ui.skim;

/**
 * NONE is declared last, so its ordinal always equals the number of other constants.
 */
public enum SkimLayoutParameter$IconPickedColor {
    NAME_MAIN_1,
    NAME_MAIN_2,
    NAME_ONLY_1,
    LINK_BACKGROUND,
    NONE
}
