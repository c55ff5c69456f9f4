/*
 * Declares an empty final class with no fields or methods.
 */
package com.draratro.nfx.app.sfrc.ui.preview;

public final class PreviewEmptyHolder {}
