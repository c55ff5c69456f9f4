package com.draratro.nfx.app.sfrc.ui.drawer;

import android.view.View;

/** A tap on the category row folds or unfolds its grid in the drawer. */
class CategoryNewsClickListener implements View.OnClickListener {

    private final DrawerFragment fragment;

    CategoryNewsClickListener(DrawerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.toggleCategoryNews();
    }
}
