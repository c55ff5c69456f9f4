/*
 * Adapts a raw list of ServiceItem objects for a list view, using the platform's two-line item
 * layout and reusing recycled rows. The constructor keeps the list it is given, not a copy.
 * Callers therefore change that list and then notify the adapter so the rows redraw.
 */
package com.draratro.nfx.app.sfrc.ui.settings;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import java.util.List;

/** Rows of the service list: the account's name over its display name; selected rows are marked. */
class ServiceListAdapter extends BaseAdapter {

    private final ServiceIDPreference fragment;
    private final Context context;
    /**
     * Raw List: every element must be a ServiceItem, or getView throws a ClassCastException.
     */
    private final List items;

    ServiceListAdapter(ServiceIDPreference fragment, Context context, List items) {
        this.fragment = fragment;
        this.context = context;
        this.items = items;
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids do not stay with an item when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_2, parent, false);
        ServiceItem item = (ServiceItem) items.get(position);
        ((TextView) view.findViewById(android.R.id.text1)).setText(item.account);
        ((TextView) view.findViewById(android.R.id.text2)).setText(item.display);
        // Set for every row, recycled or new, so a reused view does not keep the previous item's
        // mark.
        view.setActivated(item.selected);
        return view;
    }
}
