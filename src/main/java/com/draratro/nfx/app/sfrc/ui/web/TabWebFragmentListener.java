package com.draratro.nfx.app.sfrc.ui.web;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

/**
 * Pull to refresh on a tab web page: the fragment loads its page again.
 */
public final class TabWebFragmentListener implements SwipeRefreshLayout.OnRefreshListener {
    public final TabWebFragment fragment;

    public TabWebFragmentListener(TabWebFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onRefresh() {
        fragment.reloadPage();
    }
}
