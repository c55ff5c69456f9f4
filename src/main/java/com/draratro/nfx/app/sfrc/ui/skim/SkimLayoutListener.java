/*
 * Callback fired with the SkimFollowUpContent whose layout changed.
 */
package com.draratro.nfx.app.sfrc.ui.skim;

public interface SkimLayoutListener {
    void onLayoutChanged(SkimFollowUpContent skimFollowUpContent);
}
