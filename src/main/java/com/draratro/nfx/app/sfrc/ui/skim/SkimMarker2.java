/*
 * Declares an interface with no methods, so implementing it adds no behavior.
 */
package com.draratro.nfx.app.sfrc.ui.skim;

public interface SkimMarker2 {
}
