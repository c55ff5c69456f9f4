/*
 * Base holder for menu rows; MenuAdapter calls bind after any impression logging for that
 * position.
 */
package com.draratro.nfx.app.sfrc.ui.menu

import android.view.View
import androidx.recyclerview.widget.RecyclerView

abstract class MenuViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

    abstract fun bind()
}
