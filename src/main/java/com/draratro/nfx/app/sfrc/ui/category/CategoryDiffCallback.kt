/*
 * Computes a DiffUtil diff between the list a pager adapter holds now and a replacement list of
 * News. The kind flag picks the cast: 0 reads old items from a CategoryPagerAdapter, any other
 * value from a MyMagazinePagerAdapter, so kind must match the adapter's real type or the cast
 * throws. Entries count as the same item when their uid matches, and as unchanged only when the
 * News objects are equal.
 */
package com.draratro.nfx.app.sfrc.ui.category

import androidx.recyclerview.widget.DiffUtil
import androidx.viewpager2.adapter.FragmentStateAdapter
import com.draratro.nfx.app.sfrc.ui.mymagazine.MyMagazinePagerAdapter
import app.feed.cache.News

class CategoryDiffCallback(
    val adapter: FragmentStateAdapter,
    val newItems: List<News>,
    val kind: Int,
) :
    DiffUtil.Callback() {
    override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return when(kind) {
            0 -> {
                (adapter as CategoryPagerAdapter).items[oldItemPosition].uid == newItems[newItemPosition].uid
            }

            else -> {
                (adapter as MyMagazinePagerAdapter).items[oldItemPosition].uid == newItems[newItemPosition].uid
            }
        }
    }

    override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
        return when(kind) {
            0 -> {
                (adapter as CategoryPagerAdapter).items[oldItemPosition] == newItems[newItemPosition]
            }

            else -> {
                (adapter as MyMagazinePagerAdapter).items[oldItemPosition] == newItems[newItemPosition]
            }
        }

    }

    /**
     * Both branches return the same size; only the old list size depends on kind.
     */
    override fun getNewListSize(): Int {
        return when(kind) {
            0 -> {
                newItems.size
            }

            else -> {
                newItems.size
            }
        }
    }

    override fun getOldListSize(): Int {
        return when(kind) {
            0 -> {
                (adapter as CategoryPagerAdapter).items.size
            }

            else -> {
                (adapter as MyMagazinePagerAdapter).items.size
            }
        }
    }
}
