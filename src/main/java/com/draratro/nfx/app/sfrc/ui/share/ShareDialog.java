/*
 * Declares ShareDialog as an empty public class with no fields or methods.
 */
package com.draratro.nfx.app.sfrc.ui.share;

public class ShareDialog {
}
