/*
 * Declares an empty interface with no methods, so implementing it adds no required code.
 */
package com.draratro.nfx.app.sfrc.ui.preview;

public interface PreviewListener {}
