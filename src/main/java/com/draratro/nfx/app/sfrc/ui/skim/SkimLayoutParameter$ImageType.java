package com.draratro.nfx.app.sfrc.ui.skim;

/**
 * Declaration order sets ordinal(); NONE is last at ordinal 5.
 */
public enum SkimLayoutParameter$ImageType {
    BORDER,
    CIRCLE,
    PARALLAX,
    CIRCLE_PARALLAX,
    NO_CROP,
    NONE
}
