/*
 * Holds a copy of the rows and binds each one to a checked text row: checked means enabled, and
 * greyed out means not editable. setItems redraws the list, while updateItems swaps it without
 * redrawing. A tap hands the row's item to the listener, which does the toggling.
 */
package com.draratro.nfx.app.sfrc.ui.edit;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/** The rows of the older menu editor; a tap toggles a row through the listener. */
public class EditItemAdapter extends RecyclerView.Adapter<EditItemViewHolder> {

    /** Told when a row is tapped. */
    public interface OnItemToggleListener {
        void onItemToggled(EditItem item);
    }

    private final LayoutInflater inflater;
    private final OnItemToggleListener listener;
    private List<EditItem> items = new ArrayList<>();

    public EditItemAdapter(LayoutInflater inflater, OnItemToggleListener listener) {
        this.inflater = inflater;
        this.listener = listener;
    }

    public void setItems(List<EditItem> items) {
        // The list is copied, so later changes to the caller's list do not alter the rows without
        // a redraw.
        this.items = new ArrayList<>(items);
        notifyDataSetChanged();
    }

    /** Takes the new items without redrawing (after a move the rows are already in place). */
    public void updateItems(List<EditItem> items) {
        this.items = new ArrayList<>(items);
    }

    /**
     * Returns the adapter's own list, not a copy, so changes made to it alter the rows directly.
     */
    public List<EditItem> getItems() {
        return items;
    }

    @NonNull
    @Override
    public EditItemViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = inflater.inflate(android.R.layout.simple_list_item_multiple_choice, parent, false);
        return new EditItemViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull EditItemViewHolder holder, int position) {
        EditItem item = items.get(position);
        holder.title.setText(item.getTitle());
        holder.title.setChecked(item.isEnabled());
        // A row that is not editable is drawn disabled, but its click listener is still set.
        holder.title.setEnabled(item.isEditable());
        // The listener gets the item bound at this moment, not the item at this position.
        holder.itemView.setOnClickListener(v -> listener.onItemToggled(item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
