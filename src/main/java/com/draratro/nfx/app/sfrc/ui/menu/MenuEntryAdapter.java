/*
 * Binds a list of MenuEntry rows to a RecyclerView. Each entry's MenuItemType ordinal serves as
 * its view type, so onCreateViewHolder can map it back to the type and inflate that type's
 * mLayoutId. A click on a row calls the listener with the row's type.
 */
package com.draratro.nfx.app.sfrc.ui.menu;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * The rows of the older menu view, each inflated from its type's layout. A tap on a row asks the
 * listener to scroll there. (The live menu has its own MenuAdapter.)
 */
class MenuEntryAdapter extends RecyclerView.Adapter<MenuItemHolder> {

    private final Context context;
    /**
     * Starts empty, so getItemCount is zero until setEntries is called.
     */
    private List<MenuEntry> entries = new ArrayList<>();
    private MenuView.OnMenuItemSelectedListener listener;

    MenuEntryAdapter(Context context) {
        this.context = context;
    }

    void setOnMenuItemSelectedListener(MenuView.OnMenuItemSelectedListener listener) {
        this.listener = listener;
    }

    /**
     * Returns the adapter's own list rather than a copy.
     */
    List<MenuEntry> getEntries() {
        return entries;
    }

    void setEntries(List<MenuEntry> entries) {
        // Keeps a copy, so later changes to the caller's list do not reach the adapter. No notify
        // call is made, so the RecyclerView shows the new rows only after a notify or rebind.
        this.entries = new ArrayList<>(entries);
    }

    @Override
    public int getItemViewType(int position) {
        // The ordinal round-trips through fromOrdinal in onCreateViewHolder. For example, a type
        // with ordinal 2 becomes view type 2 and is rebuilt from 2.
        return entries.get(position).type.ordinal();
    }

    @NonNull
    @Override
    public MenuItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        MenuView.MenuItemType type = MenuView.MenuItemType.fromOrdinal(viewType);
        View view = LayoutInflater.from(context).inflate(type.mLayoutId, parent, false);
        return new MenuItemHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MenuItemHolder holder, int position) {
        MenuEntry entry = entries.get(position);
        holder.bind(entry);
        // The listener is read at click time, so one set after binding still receives the tap. The
        // second argument is true for every row.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onMenuItemSelected(entry.type, true);
            }
        });
    }

    @Override
    public int getItemCount() {
        return entries.size();
    }
}
