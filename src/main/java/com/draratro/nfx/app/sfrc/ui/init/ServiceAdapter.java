/*
 * Shows ServiceEntry rows in a one-line list. The base ArrayAdapter inflates and recycles each
 * row, and getView then replaces its text.
 */
package com.draratro.nfx.app.sfrc.ui.init;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.draratro.nfx.app.sfrc.R;

/** The rows of the service list: the account's name, or "add" with the service's name. */
class ServiceAdapter extends ArrayAdapter<ServiceEntry> {

    ServiceAdapter(LoginServiceActivity activity) {
        super(activity, android.R.layout.simple_list_item_1, android.R.id.text1);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // ArrayAdapter first fills text1 from the item's toString; the text set below overwrites
        // it.
        View view = super.getView(position, convertView, parent);
        ServiceEntry entry = getItem(position);
        TextView text = view.findViewById(android.R.id.text1);
        if (entry != null && text != null) {
            String service = entry.serviceType.getName(getContext());
            // An add entry shows the initial_service_add string formatted with the service name,
            // and any other entry shows the account name.
            text.setText(entry.isAddEntry ? getContext().getString(R.string.initial_service_add, service) : entry.name);
        }
        return view;
    }
}
