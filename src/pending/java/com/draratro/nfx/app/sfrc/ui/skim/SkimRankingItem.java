/*
 * Holds the data for one ranking entry on the Skim screen (title, link, sub-items, ad info and its
 * expand and open/close states) and reports the RANKING layout type for it.
 */
package com.draratro.nfx.app.sfrc.ui.skim;

import com.draratro.nfx.app.sfrc.ad.AdInfo;
import java.util.List;

/**
 * Skim画面のランキング情報を表す
 */
class SkimRankingItem extends SkimItem {
    // ランキングの展開可能状態
    enum ExpandableState {
        NOT_EXPANDABLE,
        HIDDEN,
        SHOWN
    }
    // ランキングの開閉状態
    enum OpenCloseState {
        NOT_SWITCH,
        CLOSE,
        OPEN
    }

    String title;
    String url;
    List subItems;
    AdInfo adInfo;
    OpenCloseState openCloseState;
    ExpandableState expandableState;

    @Override
    public SkimLayoutType getLayoutType() {
        return SkimLayoutType.RANKING;
    }
}
