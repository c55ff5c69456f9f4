/*
 * Notifies when a section, passed as its footer content, is shown or hidden.
 */
package com.draratro.nfx.app.sfrc.ui.skim;

public interface SkimSectionCallback {
    void onSectionHidden(SkimFooterContent skimFooterContent);

    void onSectionShown(SkimFooterContent skimFooterContent);
}
