/*
 * Feeds DiscoveryData to an Android adapter view. Every count, key and title is read from data
 * each time the view asks, so nothing is cached here.
 */
package com.draratro.nfx.app.sfrc.ui.discovery;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

/** The discovery items as a list of their titles. */
class DiscoveryFilterAdapter extends BaseAdapter {
    private final Context context;
    private final DiscoveryData data;

    DiscoveryFilterAdapter(Context context, DiscoveryData data) {
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        return data.getItemCount();
    }

    @Override
    public Object getItem(int position) {
        // The item handed back is the key at that position, not its title.
        return data.getItemKey(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled TextView is reused. Any other convertView is ignored and a new plain TextView
        // is made.
        TextView view = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
        view.setText(data.getItemTitle(position));
        return view;
    }
}
