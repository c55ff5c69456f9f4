/*
 * Empty interface with no members; implementing it adds no behavior.
 */
package com.draratro.nfx.app.sfrc.ui.dialog;

public interface DialogFragmentMarker {
}
