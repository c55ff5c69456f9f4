/*
 * A list view that shows the discovery filter rows through a DiscoveryFilterAdapter, which is
 * created on the first setData call and reused after it; refresh only tells that adapter its data
 * changed.
 */
package com.draratro.nfx.app.sfrc.ui.discovery;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

public class DiscoveryFilterView extends ListView
{
    DiscoveryFilterAdapter adapter;

    public DiscoveryFilterView(Context context)
    {
        super(context);
    }

    public DiscoveryFilterView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
    }

    public DiscoveryFilterView(Context context, AttributeSet attrs,
            int defStyle)
    {
        super(context, attrs, defStyle);
    }

    public void setData(DiscoveryData discoveryData)
    {
        // Later calls keep the first adapter, so a different DiscoveryData passed afterwards is
        // not shown.
        if(adapter == null) {
            adapter = new DiscoveryFilterAdapter(getContext(), discoveryData);
        }
        setAdapter(adapter);
    }

    public final void refresh()
    {
        if(adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
