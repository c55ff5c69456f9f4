package com.draratro.nfx.app.sfrc.ui.skim;

/**
 * TARGET_1 has ordinal 0 and NONE ordinal 1; adding constants shifts NONE.
 */
public enum SkimLayoutParameter$IconPickedParallax {
    TARGET_1,
    NONE
}
