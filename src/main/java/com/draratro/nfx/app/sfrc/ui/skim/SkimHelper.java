/*
 * Declares a final class with no fields or methods.
 */
package com.draratro.nfx.app.sfrc.ui.skim;

public final class SkimHelper {
}
