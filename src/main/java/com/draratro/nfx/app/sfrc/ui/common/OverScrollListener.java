package com.draratro.nfx.app.sfrc.ui.common;

/** What an over-scroll list tells its screen: pulled to refresh, reached the end, scrolled up or down. */
public interface OverScrollListener {

    void onRefresh();

    void onLoadMore();

    void onScrollUp();

    void onScrollDown();
}
