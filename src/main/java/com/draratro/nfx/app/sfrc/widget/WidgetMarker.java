/*
 * Declares no methods or constants, so implementing it adds only a type.
 */
package com.draratro.nfx.app.sfrc.widget;

public interface WidgetMarker {
}
