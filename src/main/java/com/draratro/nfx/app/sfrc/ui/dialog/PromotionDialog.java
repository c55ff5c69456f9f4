/*
 * Declares an empty class with no fields or methods.
 */
package com.draratro.nfx.app.sfrc.ui.dialog;

public class PromotionDialog {
}
