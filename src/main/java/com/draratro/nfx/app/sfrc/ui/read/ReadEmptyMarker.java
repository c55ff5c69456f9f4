/*
 * Declares a final class with no members beyond the implicit constructor.
 */
package com.draratro.nfx.app.sfrc.ui.read;

public final class ReadEmptyMarker {}
