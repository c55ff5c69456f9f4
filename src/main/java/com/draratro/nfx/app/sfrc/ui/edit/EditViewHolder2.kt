/*
 * Holds one row of an edit list and shows a news item's icon and background highlight. On creation
 * it passes the fragment to the row's data-binding layout and gets an ItemRepository through a
 * Hilt entry point. A row shows either a loaded drawable or, as a fallback, a bitmap chosen from
 * the news item's service flags. Both paths post the view update to the main looper, so callers
 * may invoke them from a worker thread.
 */
package com.draratro.nfx.app.sfrc.ui.edit

import android.graphics.BitmapFactory
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.draratro.nfx.app.sfrc.AppComponent2
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.repository.item.ItemRepository
import app.databinding.NativeAdIconRowBaseBinding
import dagger.hilt.EntryPoints
import di.ItemRepositoryEntryPoint
import app.feed.cache.News

class EditViewHolder2(
    val binding: NativeAdIconRowBaseBinding,
    listener: MyMagazineEditFragment,
    val context: FragmentActivity
) : RecyclerView.ViewHolder(binding.root) {
    companion object {
        @JvmStatic
        fun loadThumbnail(holder: EditViewHolder2, item: News) {
            val context = holder.context
            // Feed group, all-news and latest-news services share the feed icon, and keyword
            // services get the keyword icon. Any other news falls back to the magazine icon. The
            // decode runs on the calling thread.
            val bitmap = when {
                item.isFeedGroupService || item.isAllNewsService || item.isLatestNewsService -> BitmapFactory.decodeResource(context.resources, R.drawable.ic_feed)
                item.isKeywordService -> BitmapFactory.decodeResource(context.resources, R.drawable.ic_keyword)
                else -> BitmapFactory.decodeResource(context.resources, R.drawable.ic_magazine_shadow)
            }

            val typedValue = TypedValue()
            // Only the image assignment is posted to the main thread, because views may be touched
            // only there.
            Handler(Looper.getMainLooper()).post { holder.binding.firstIcon.setImageBitmap(bitmap) }
        }
    }

    /**
     * Resolved at construction from the application instance; the !! throws if that instance has
     * not been set yet.
     */
    val itemRepository: ItemRepository =
        (EntryPoints.get(NewsSuiteApplication.instance!!, ItemRepositoryEntryPoint::class.java) as AppComponent2).getItemRepository()

    init {
        binding.fragment = listener
    }

    /** Shows the image loaded for the row's news. */
    fun setThumbnail(image: Drawable, item: News) {
        Handler(Looper.getMainLooper()).post { binding.firstIcon.setImageDrawable(image) }
    }

    /** Shows the icon of the news' service when its image can't be had. */
    fun setVisibleThumbnail(item: News) = loadThumbnail(this, item)

    /**
     * Selected rows get red_normal, and unselected rows take a value derived from the theme's
     * highlightColor attribute. The chosen colour fills the whole row root.
     */
    fun setHighlighted(selected: Boolean) {
        val context = binding.root.context
        val color = if (selected) {
            context.getColor(R.color.red_normal)
        } else if (context != null) {
            com.google.common.base.l_2.a(
                context.theme.obtainStyledAttributes(intArrayOf(R.attr.highlightColor)),
                "obtainStyledAttributes(...)",
                0,
                0
            )
        } else {
            0
        }
        binding.root.setBackgroundColor(color)
    }
}
