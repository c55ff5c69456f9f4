/*
 * Single-method callback that receives the SkimItem the user clicked.
 */
package com.draratro.nfx.app.sfrc.ui.skim;

public interface SkimItemListener {
    void onItemClick(SkimItem skimItem);
}
