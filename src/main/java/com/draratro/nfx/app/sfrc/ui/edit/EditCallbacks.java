/*
 * Declares an empty interface with no methods, constants or default behaviour to implement.
 */
package com.draratro.nfx.app.sfrc.ui.edit;

public interface EditCallbacks {
}
