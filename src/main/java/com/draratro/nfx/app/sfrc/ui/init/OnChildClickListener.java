/*
 * Flips the check of the tapped feed through the activity's static helpers, reading the current
 * state first; returning true consumes the click, so the list does no default handling of it.
 */
package com.draratro.nfx.app.sfrc.ui.init;

import android.view.View;
import android.widget.ExpandableListView;

/** A tap on a feed toggles its check. */
class OnChildClickListener implements ExpandableListView.OnChildClickListener {

    private final LoginOperatorFeedActivity activity;

    OnChildClickListener(LoginOperatorFeedActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {
        boolean checked = LoginOperatorFeedActivity.isChildChecked(activity, groupPosition, childPosition);
        LoginOperatorFeedActivity.setChildChecked(activity, groupPosition, childPosition, !checked);
        return true;
    }
}
