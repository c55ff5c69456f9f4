/*
 * Holds one bound row of the category editor and lets the drag callback tint it. A highlighted row
 * gets a fixed color; otherwise it falls back to the theme's floating background.
 */
package com.draratro.nfx.app.sfrc.ui.edit

import androidx.recyclerview.widget.RecyclerView

import com.draratro.nfx.app.sfrc.R

import app.databinding.EditItemBinding

class EditViewHolder(val binding: EditItemBinding, listener: CategoryEditFragment) : RecyclerView.ViewHolder(binding.root) {
    init {
        // Gives the layout a reference to the fragment so bound views can call into it.
        binding.fragment = listener
    }

    fun setHighlighted(highlight: Boolean) {
        val context = binding.root.context
        // With no highlight and no context the color is 0; the styled attribute array is recycled
        // right after its first color is read, defaulting to 0.
        binding.root.setBackgroundColor(
            if (highlight)
                context!!.getColor(R.color.color_value_182)
            else if (context != null)
                context.theme.obtainStyledAttributes(intArrayOf(R.attr.colorBackgroundFloating))
                    .run {
                        this.getColor(0, 0)
                            .also { recycle() }
                    }
            else 0
        )
    }
}
