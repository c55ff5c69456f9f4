/*
 * Declares an empty interface; implementing it adds no methods or behaviour.
 */
package com.draratro.nfx.app.sfrc.ui.history;

public interface HistoryMarker {
}
