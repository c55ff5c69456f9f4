/*
 * Backs a multiple-choice list with a raw list whose elements must be AccountItem. Each row shows
 * the feed's account name and its checked flag.
 */
package com.draratro.nfx.app.sfrc.ui.common;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;

import com.draratro.nfx.app.sfrc.data.ItemValueSelector;

import java.util.List;

/** The accounts to post to, each with its check. */
public class AccountListAdapter extends BaseAdapter {

    private final Context context;
    /**
     * Stored as given, not copied, so changes the caller makes appear once the adapter is
     * notified.
     */
    private final List items;
    private String screenName = "";

    public AccountListAdapter(Context context, List items) {
        this.context = context;
        this.items = items;
    }

    /** The screen the list is shown on, for its log. */
    public void setScreenName(String screenName) {
        this.screenName = screenName;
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
        // Ids are positions, so an id follows the row, not the account, when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is reused as is. Only its text and check are reset below, so nothing from
        // the previous account remains.
        View view = convertView != null ? convertView
                : LayoutInflater.from(context).inflate(android.R.layout.simple_list_item_multiple_choice, parent, false);
        // An element that is not an AccountItem throws ClassCastException here.
        AccountItem item = (AccountItem) items.get(position);
        CheckedTextView text = view.findViewById(android.R.id.text1);
        text.setText(ItemValueSelector.getAccountName(item.feed));
        text.setChecked(item.checked);
        return view;
    }
}
