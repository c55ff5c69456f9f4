package com.draratro.nfx.app.sfrc.ui.edit;

import android.view.View;
import android.widget.CheckedTextView;

import androidx.recyclerview.widget.RecyclerView;

/** A row of the older menu editor; it is lifted while dragged. */
public class EditItemViewHolder extends RecyclerView.ViewHolder {

    final CheckedTextView title;

    EditItemViewHolder(View itemView) {
        super(itemView);
        title = itemView.findViewById(android.R.id.text1);
    }

    public void setDragging(boolean dragging) {
        itemView.setAlpha(dragging ? 0.7f : 1f);
        itemView.setTranslationZ(dragging ? 8f : 0f);
    }
}
