package com.draratro.nfx.app.sfrc.ui.drawer;

import android.view.View;

/** A tap on the category arrow folds or unfolds its grid in the drawer. */
class NewsOpenCloseClickListener implements View.OnClickListener {

    private final DrawerFragment fragment;

    NewsOpenCloseClickListener(DrawerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.toggleCategoryNews();
    }
}
