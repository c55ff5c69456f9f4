/*
 * Callbacks for item add, open with its ReadReferrer, and remove events, plus refresh and reload
 * requests.
 */
package com.draratro.nfx.app.sfrc.ui.skim;

import com.draratro.nfx.app.sfrc.common.ReadReferrer;

public interface SkimActionListener2 {
    void onItemAdded(SkimContent skimContent);

    void onItemOpened(SkimContent skimContent, ReadReferrer readReferrer);

    void onItemRemoved(SkimContent skimContent);

    void onRefresh();

    void onReload();
}
