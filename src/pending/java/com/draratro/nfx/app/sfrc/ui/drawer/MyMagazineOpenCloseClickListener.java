package com.draratro.nfx.app.sfrc.ui.drawer;

import android.view.View;

/** A tap on the my-magazine arrow folds or unfolds its grid in the drawer. */
class MyMagazineOpenCloseClickListener implements View.OnClickListener {

    private final DrawerFragment fragment;

    MyMagazineOpenCloseClickListener(DrawerFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View v) {
        fragment.toggleMyMagazine();
    }
}
