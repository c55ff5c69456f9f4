/*
 * Empty marker type; HiltItemDialogFragment casts its generated component to it.
 */
package com.draratro.nfx.app.sfrc.ui.dialog;

public interface DialogEntryPointB {
}
