/*
 * Declares UnofficialRegisterDialog, a public class with no fields or methods.
 */
package com.draratro.nfx.app.sfrc.popup.register;

public class UnofficialRegisterDialog {
}
