/*
 * Feeds a list of CategoryEditItem rows to a RecyclerView. Each row is inflated from
 * category_edit_item through data binding, and the editing fragment is handed to every holder. The
 * row count and content come entirely from items.
 */
package com.draratro.nfx.app.sfrc.ui.edit

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.draratro.nfx.app.sfrc.R

class CategoryEditAdapter(val listener: CategoryEditFragment) : RecyclerView.Adapter<EditViewHolder>() {
    /**
     * Replaced wholesale by the fragment and the drag callback; the caller must notify the adapter
     * after assigning.
     */
    var items: List<CategoryEditItem> = emptyList()

    override fun getItemCount() = items.size

    override fun onBindViewHolder(holder: EditViewHolder, position: Int) {
        val item = items[position]
        // Binding only sets the item, so any highlight a recycled holder carries is changed by
        // setHighlighted, not here.
        holder.binding.item = item
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EditViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        return EditViewHolder(
            DataBindingUtil.inflate(
                layoutInflater,
                R.layout.category_edit_item,
                parent,
                false
            ),
            listener
        )
    }
}
