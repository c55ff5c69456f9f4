/*
 * Empty interface with no methods, used only as a type tag.
 */
package com.draratro.nfx.app.sfrc.ui.skim;

public interface SkimMarker {
}
