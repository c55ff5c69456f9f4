/*
 * Shows My Magazine feeds in a RecyclerView, inflating each row through data binding and handing
 * the fragment and activity to every holder.
 */
package com.draratro.nfx.app.sfrc.ui.edit

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.draratro.nfx.app.sfrc.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal class MyMagazineEditFeedAdapter(
    private val listener: MyMagazineEditFragment,
    private val context: FragmentActivity,
) : RecyclerView.Adapter<EditViewHolder2>() {
    var items: List<MyMagazineEditFeedItem> = listOf()

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int,
    ): EditViewHolder2 =
        EditViewHolder2(
            DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                R.layout.my_magazine_edit_item,
                parent,
                false,
            ),
            listener,
            context,
        )

    override fun onBindViewHolder(
        holder: EditViewHolder2,
        position: Int,
    ) {
        val item = items[position]
        holder.binding.item = item
        // Each bind starts the holder's bitmap task in a new scope on the IO dispatcher, so
        // binding returns at once and the task starts on an IO thread.
        CoroutineScope(Dispatchers.IO).launch { holder.setBitmapVisibilityTask() }
    }
}
