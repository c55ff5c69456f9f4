package com.draratro.nfx.app.sfrc.ui.web;

import tabs.TabListener;

/**
 * This class only stores the fragment and overrides no TabListener methods.
 */
public final class TabWebFragmentListener implements TabListener {
    public final TabWebFragment fragment;

    public TabWebFragmentListener(TabWebFragment fragment) {
        this.fragment = fragment;
    }
}
