/*
 * Declares no members, so only Java's default constructor exists.
 */
package com.draratro.nfx.app.sfrc.ui.init;

public class LanguageSelectDialog {
}
