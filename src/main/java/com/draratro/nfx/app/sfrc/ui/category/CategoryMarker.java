/*
 * Empty marker interface; it declares no methods or constants.
 */
package com.draratro.nfx.app.sfrc.ui.category;

public interface CategoryMarker {
}
