package com.draratro.nfx.app.sfrc.ui.skim;

/**
 * Reordering these constants changes ordinal(), for example moving TARGET_TWICE_1 from 4.
 */
public enum SkimLayoutParameter$ImagePickedParallax {
    TARGET_1,
    TARGET_2,
    TARGET_3,
    TARGET_4,
    TARGET_TWICE_1,
    NONE
}
