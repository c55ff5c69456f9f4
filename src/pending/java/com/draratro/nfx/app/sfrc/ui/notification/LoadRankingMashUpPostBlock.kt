/*
 * Adds ranking mash-up posts that carry ranking category info to the view model's cached and
 * selected posts, then notifies observers.
 */
package com.draratro.nfx.app.sfrc.ui.notification

class LoadRankingMashUpPostBlock(private val model: NotificationViewModel) {

    suspend operator fun invoke() {
        // ランキング情報を持つPostだけを追加する
        model.itemRepository.getRankingMushUpPost().forEach { post ->
            post.rankingCategoryInfoOrNull?.let {
                model.cachedPosts.add(it)
                // When selectedPosts holds no list, the post is skipped here, but its ranking info
                // stays cached.
                model.selectedPosts.value?.add(post.asDatabasePostModel())
            }
        }
        // 同じリストを再通知して監視側に変更を伝える
        model.selectedPosts.postValue(model.selectedPosts.value)
    }
}
