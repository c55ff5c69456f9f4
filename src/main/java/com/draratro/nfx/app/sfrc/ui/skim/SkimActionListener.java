/*
 * Callback contract for user actions on the skim screen: opening an article, URL or package,
 * acting on a section (select, refresh, bookmark, hide, remove, more), following a ranking link,
 * retrying, and scrolling to the top.
 */
package com.draratro.nfx.app.sfrc.ui.skim;

import com.draratro.nfx.app.sfrc.common.ReadReferrer;

public interface SkimActionListener {
    void onArticleOpen(SkimSection skimSection, SkimContent skimContent, ReadReferrer readReferrer);

    void onLinkClicked(SkimSectionRanking skimSectionRanking);

    void onPackageOpen(String packageName);

    void onRetry();

    void onScrollToTop();

    void onSectionBookmark(SkimSection skimSection);

    void onSectionHide(SkimSection skimSection);

    void onSectionMoreClicked(SkimSection skimSection);

    void onSectionRefresh(SkimSection skimSection);

    void onSectionRemove(SkimSection skimSection);

    void onSectionSelected(SkimSection skimSection);

    void onUrlOpen(String url);
}
