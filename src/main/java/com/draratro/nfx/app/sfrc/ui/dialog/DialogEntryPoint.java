/*
 * Empty interface; HiltDialogFragmentWithUiComponent casts its generated component to it.
 */
package com.draratro.nfx.app.sfrc.ui.dialog;

public interface DialogEntryPoint {
}
