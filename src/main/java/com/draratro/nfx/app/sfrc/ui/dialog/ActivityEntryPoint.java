/*
 * Empty interface; the component returned by generatedComponent() is cast to it before injection.
 */
package com.draratro.nfx.app.sfrc.ui.dialog;

public interface ActivityEntryPoint {
}
