/*
 * Feeds an expandable list from state held on LoginOperatorFeedActivity. Groups are the activity's
 * groupKeys, and each group's children are the feed URLs its itemManager returns for that key. A
 * child row is labelled with the feed's sender name when the itemManager has that feed, and with
 * the raw URL otherwise. Each check state comes from the activity's isChildChecked, so the adapter
 * keeps no selection of its own.
 */
package com.draratro.nfx.app.sfrc.ui.init;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckedTextView;
import android.widget.TextView;

import com.draratro.nfx.app.sfrc.data.Feed;
import com.draratro.nfx.app.sfrc.data.ItemValueSelector;

import java.util.ArrayList;

/** Operator groups with their feeds; each feed row shows its check. */
class OperatorFeedAdapter extends BaseExpandableListAdapter {

    private final LoginOperatorFeedActivity activity;

    OperatorFeedAdapter(LoginOperatorFeedActivity activity) {
        this.activity = activity;
    }

    /**
     * Asks the itemManager on every call instead of caching, so counts and rows follow it as it
     * changes. A null answer becomes an empty list, which gives a group with zero children.
     */
    private ArrayList feedUrls(int groupPosition) {
        ArrayList urls = activity.itemManager.getGroupFeedUrls((String) activity.groupKeys.get(groupPosition));
        return urls == null ? new ArrayList() : urls;
    }

    @Override
    public int getGroupCount() {
        // Null groupKeys counts as zero groups, so an empty list is shown instead of throwing.
        return activity.groupKeys == null ? 0 : activity.groupKeys.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        return feedUrls(groupPosition).size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return activity.groupKeys.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return feedUrls(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    /**
     * Ids are plain positions. For example, child 0 of every group has id 0, and with false here
     * the list does not rely on ids staying the same across data changes.
     */
    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(android.R.layout.simple_expandable_list_item_1, parent, false);
        ((TextView) view.findViewById(android.R.id.text1)).setText((String) getGroup(groupPosition));
        return view;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = convertView != null ? convertView
                : LayoutInflater.from(activity).inflate(android.R.layout.simple_list_item_multiple_choice, parent, false);
        String url = (String) getChild(groupPosition, childPosition);
        // When Feed.from gives null, the URL itself is shown as the label.
        Feed feed = Feed.from(activity.itemManager.getFeed(url));
        CheckedTextView text = view.findViewById(android.R.id.text1);
        text.setText(feed == null ? url : ItemValueSelector.getSenderName(feed));
        // The check is read from the activity on each bind, so a recycled convertView never
        // carries over the check of an earlier row.
        text.setChecked(LoginOperatorFeedActivity.isChildChecked(activity, groupPosition, childPosition));
        return view;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }
}
