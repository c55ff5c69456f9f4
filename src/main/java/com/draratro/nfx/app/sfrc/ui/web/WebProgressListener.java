/*
 * A single callback that is handed a progress value as an int.
 */
package com.draratro.nfx.app.sfrc.ui.web;

public interface WebProgressListener {
    void onProgressChanged(int progress);
}
