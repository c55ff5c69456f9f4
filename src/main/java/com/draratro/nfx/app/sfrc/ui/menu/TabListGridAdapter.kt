/*
 * Supplies one of the menu's tab grids, building its entries once in the constructor and showing
 * each as an icon and a title. With editOnly false it lists subscribed tags that resolve to news
 * and are visible; with editOnly true it lists a fixed all-news entry followed by registered
 * magazines. getView wires every cell to the shared MostReadMenuActions for taps and to a
 * MostReadLongClickListener for long presses, so the entry list must stay stable while the grid
 * shows it.
 */
package com.draratro.nfx.app.sfrc.ui.menu

import android.graphics.BitmapFactory
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import coil.Coil
import coil.request.ImageRequest
import androidx.databinding.DataBindingUtil
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.repository.item.ItemRepository
import app.databinding.ImageTextBaseBinding
import app.tls.AppEntryPoint
import dagger.hilt.EntryPoints

class TabListGridAdapter(private val context: FragmentActivity, editOnly: Boolean, @JvmField val itemClickListener: MostReadMenuActions) : BaseAdapter() {

    class ViewHolder(val imageView: ImageView, val textView: TextView)

    private val inflater: LayoutInflater = LayoutInflater.from(context)

    private val items: ArrayList<MenuTabItem> = arrayListOf()

    /**
     * The entry list is fixed at construction; later tag or magazine changes need a new adapter.
     */
    init {
        val itemRepository: ItemRepository =
            EntryPoints.get(NewsSuiteApplication.instance!!, AppEntryPoint::class.java).getItemRepository()
        if (!editOnly) {
            // The position counter counts only entries that are added, so skipped tags leave no
            // gaps.
            var position = 0
            itemRepository.categoryManager.getTagIds(false).forEach { categoryId ->
                val tmp = itemRepository.getNewsById(categoryId)
                if (tmp != null && itemRepository.categoryManager.isTagVisible(categoryId)) {
                    items.add(MenuTabItem().apply {
                        label = categoryId
                        this.position = position++
                        subtitle = tmp.headline
                        // A non-empty description is used as the icon URL; otherwise a placeholder
                        // drawable is set through categoryId.
                        if (!TextUtils.isEmpty(tmp.description)) {
                            url = tmp.description
                        } else {
                            this.categoryId = R.drawable.status_ic_noinfo
                        }
                    })
                }
            }
        } else {
            // The all-news entry uses the "news" label that MostReadViewHolder also treats as
            // all-news.
            val allNews = MenuTabItem().apply {
                label = "news"
                position = 0
                subtitle = context.getString(R.string.category_title_all_news)
                categoryId = R.drawable.category_icon_news
            }
            // This counter also starts at 0, so the first magazine shares position 0 with the
            // all-news entry.
            var position = 0
            items.add(0, allNews)

            itemRepository.myMagazineManager.getRegisteredNewsIds().forEach { magazineId ->
                val tmp = itemRepository.getNewsById(magazineId)
                if (tmp != null) {
                    items.add(MenuTabItem().apply {
                        label = magazineId
                        this.position = position++
                        subtitle = tmp.headline
                        // Keyword services get the keyword icon; feed-group, all-news and
                        // latest-news services get the news icon; all others get the publisher
                        // icon.
                        if (tmp.isKeywordService) {
                            this.categoryId = R.drawable.category_icon_keyword
                        } else if (tmp.isFeedGroupService || tmp.isAllNewsService || tmp.isLatestNewsService) {
                            this.categoryId = R.drawable.category_icon_news
                        } else {
                            this.categoryId = R.drawable.category_icon_publisher
                        }
                    })
                }
            }
        }
    }

    override fun getCount(): Int {
        return items.size
    }

    override fun getItem(position: Int): Any {
        return items[position]
    }

    /**
     * The position doubles as the id, since entries never change after construction.
     */
    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {

        val item = items[position]
        val holder: ViewHolder
        val view: View
        // Listeners are attached on every bind; recycled rows reuse the holder
        // stored in the tag.
        if (convertView == null) {
            val v = DataBindingUtil.inflate<ImageTextBaseBinding>(inflater, R.layout.menu_tab_list_item, parent, false)
            holder = ViewHolder(v.iconView, v.titleView)
            v.root.tag = holder
            view = v.root
        } else {
            holder = convertView.tag as ViewHolder
            view = convertView
        }
        view.setOnClickListener { itemClickListener.openTab(item) }
        view.setOnLongClickListener(MostReadLongClickListener(this, parent, item))

        // A drawable id other than -1 takes precedence and is decoded synchronously. Only entries
        // still holding -1 fall back to the URL through Coil, with the placeholder on error, and
        // then to the placeholder alone.
        if (item.categoryId != -1) {
            holder.imageView.setImageBitmap(BitmapFactory.decodeResource(context.resources, item.categoryId))
        } else if (!TextUtils.isEmpty(item.url)) {
            val imageLoader = Coil.imageLoader(holder.imageView.context)
            val request = ImageRequest.Builder(holder.imageView.context)
                    .data(item.url)
                    .target(holder.imageView)
                    .error(R.drawable.status_ic_noinfo)
                    .build()
            imageLoader.enqueue(request)
        } else {
            holder.imageView.setImageResource(R.drawable.status_ic_noinfo)
        }
        holder.textView.text = item.subtitle
        // The background is set each time, so every cell, new or recycled, shows the theme surface
        // color.
        view.setBackgroundColor(context.getColor(R.color.theme_surface))
        return view
    }
}
