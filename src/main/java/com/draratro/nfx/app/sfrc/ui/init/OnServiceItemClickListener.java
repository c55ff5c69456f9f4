package com.draratro.nfx.app.sfrc.ui.init;

import android.view.View;
import android.widget.AdapterView;

import java.util.List;

/** A tap on an add row subscribes the service; a tap on an account row removes the account. */
class OnServiceItemClickListener implements AdapterView.OnItemClickListener {

    private final LoginServiceActivity activity;
    private final List entries;

    OnServiceItemClickListener(LoginServiceActivity activity, List entries) {
        this.activity = activity;
        this.entries = entries;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        ServiceEntry entry = (ServiceEntry) entries.get(position);
        if (entry.isAddEntry) {
            activity.onServiceSelected(entry);
        } else {
            LoginServiceActivity.onServiceItemClicked(activity, entry);
        }
    }
}
