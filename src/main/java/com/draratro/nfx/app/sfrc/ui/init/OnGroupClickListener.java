package com.draratro.nfx.app.sfrc.ui.init;

import android.view.View;
import android.widget.ExpandableListView;

/** Groups stay expanded: a tap on a group header is consumed. */
class OnGroupClickListener implements ExpandableListView.OnGroupClickListener {

    private final LoginOperatorFeedActivity activity;

    OnGroupClickListener(LoginOperatorFeedActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
        return true;
    }
}
