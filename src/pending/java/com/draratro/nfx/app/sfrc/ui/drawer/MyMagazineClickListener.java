package com.draratro.nfx.app.sfrc.ui.drawer;

import android.view.View;

/** A tap on the my-magazine row folds or unfolds its grid in the drawer. */
class MyMagazineClickListener implements View.OnClickListener {

    private final DrawerFragment fragment;

    MyMagazineClickListener(DrawerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.toggleMyMagazine();
    }
}
