package com.draratro.nfx.app.sfrc.ui.skim;

/**
 * Has no members; it only gives the layout parameter enums a shared name prefix.
 */
public final class SkimLayoutParameter {
}
