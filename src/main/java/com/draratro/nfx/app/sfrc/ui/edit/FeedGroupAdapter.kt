/*
 * Backs a ListView of the group editor's entries: section headings, and feed rows with a checkbox
 * and a row of title labels. Each row's view type comes from its layout type, so ListView hands
 * back only recycled views of the same kind. The caller owns items, checkedCount and pinnedTitle
 * and must call notifyDataSetChanged after changing them.
 */
package com.draratro.nfx.app.sfrc.ui.edit

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.CheckBox
import android.widget.TextView
import androidx.core.content.res.ResourcesCompat
import com.draratro.nfx.app.sfrc.R

/**
 * ListView 用Adapter
 *
 */
internal class FeedGroupAdapter(private val inflater: LayoutInflater) : BaseAdapter() {
    var items: List<FeedGroupLayout> = emptyList()
    /**
     * Number of checked feeds, read by getView to enforce the 90-feed limit; it is kept separately
     * from the checked flags in items.
     */
    var checkedCount = 0
    /**
     * Title that getView moves to the front of each feed's label row.
     */
    var pinnedTitle = ""

    override fun getCount(): Int = items.size

    override fun getItem(position: Int): Any = items[position]

    override fun getItemId(position: Int): Long = position.toLong()

    override fun getViewTypeCount(): Int = FeedGroupItem.LayoutType.values().size

    override fun getItemViewType(position: Int): Int = items[position].layoutType.id

    override fun getView(
        position: Int,
        convertView: View?,
        parent: ViewGroup?,
    ): View {
        val item = items[position]
        val inflatedView: View
        if (item.layoutType == FeedGroupItem.LayoutType.FEED) {
            val feedData = item as FeedItem
            val itemView = convertView ?: inflater.inflate(R.layout.listitem_feed_select, parent, false)
            val feedTitle = itemView.findViewById<TextView>(R.id.feed_title)
            val llTitleList = itemView.findViewById<ViewGroup>(R.id.title_list)
            feedTitle?.text = feedData.name
            val itemCheckbox = itemView.findViewById<CheckBox>(R.id.check_box)
            itemCheckbox?.isChecked = feedData.checked

            // タイトルリストの生成
            llTitleList?.let { llTitleList ->
                llTitleList.removeAllViews()
                // The label row was emptied just above because a recycled row still holds the
                // previous feed's labels.
                val titleList = feedData.parentTitleList
                // 未分類リスト生成
                if (titleList.isEmpty()) {
                    val titleCell = inflater.inflate(R.layout.listitem_title, null) as ViewGroup
                    val title = titleCell.findViewById<TextView>(R.id.title_text)
                    title.apply {
                        setText(R.string.multi_select_uncategory)
                        background = ResourcesCompat.getDrawable(resources, R.drawable.edit_group_category_label, null)
                    }
                    llTitleList.addView(titleCell)
                } else {
                    // 取得したタイトルリストからタイトルCellを追加
                    var isOneLine = false
                    // Only the first label equal to pinnedTitle goes to index 0; the others insert
                    // at their own index, which stays valid because each step adds exactly one
                    // view. Example: titles A, B, C with B pinned give A, then B A, then B A C.
                    for ((index, title) in titleList.withIndex()) {
                        val titleCell = inflater.inflate(R.layout.listitem_title, null) as ViewGroup
                        titleCell.findViewById<TextView>(R.id.title_text).text = title
                        if (title == pinnedTitle && !isOneLine) {
                            llTitleList.addView(titleCell, 0)
                            isOneLine = true
                        } else {
                            llTitleList.addView(titleCell, index)
                        }
                    }
                }
            }

            // 選択フィード数が90以上の場合はチェックボックス選択不可
            if (checkedCount >= 90) {
                // At the limit, checked rows stay enabled so they can still be unchecked; only
                // unchecked rows are disabled and dimmed to half opacity.
                if (!feedData.checked) {
                    itemView.isEnabled = false
                    itemView.alpha = 0.5f
                } else {
                    itemView.isEnabled = true
                    itemView.alpha = 1.0f
                }
            } else {
                // Both states are set explicitly because a recycled view may still be disabled and
                // dimmed from an earlier row.
                itemView.isEnabled = true
                itemView.alpha = 1.0f
            }
            inflatedView = itemView
        } else {
            val textData = item as TextItem
            val itemView = convertView ?: inflater.inflate(R.layout.section_feed_select, parent, false)
            itemView.findViewById<TextView>(R.id.section_text)?.text = textData.text
            inflatedView = itemView
        }
        return inflatedView
    }

    companion object {
        const val NO_POSITION = 0
    }
}
