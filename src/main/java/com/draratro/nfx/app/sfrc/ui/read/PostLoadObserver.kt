/*
 * Does the one-time work after the post being read first arrives. It fills the ad refresh trigger
 * and starts the footer ad load, and it launches media loading. On a transition it also loads
 * recommendation, ranking and subcategory posts, appends nearby same-category posts to the related
 * list, with a fallback drawn from the first top category, and queues an interspace ad. It shares
 * ReadViewModel state, chiefly relatedPostsLiveData, adRefreshTrigger, adAreas and subCategoryId.
 * At the end it unregisters itself from postLiveData.
 */
package com.draratro.nfx.app.sfrc.ui.read

import androidx.lifecycle.Observer
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import app.support.AppUtils
import com.draratro.nfx.app.sfrc.ad.AdLoadRequest
import com.draratro.nfx.app.sfrc.ad.define.AdPlaceType
import com.draratro.nfx.app.sfrc.database.item.entity.Post
import com.draratro.nfx.app.sfrc.ui.skim.AdAreaState

/**
 * 単数記事取得時に一度だけ行う処理を担うオブザーバ.
 */
class PostLoadObserver(val viewModel: ReadViewModel): Observer<Post?> {

    override fun onChanged(post: Post?) {
        // A null post returns before the observer is removed, so the observer keeps waiting for a
        // real post.
        post?: return

        val supportAd = viewModel.appInfoManager.isReadAdFeedAllowed(post.feedId)
        val adRefreshTrigger = viewModel.adRefreshTrigger
        val adManager = viewModel.adManager
        val readArgs = viewModel.readArgs

        // 1. 画面に表示する記事の広告枠の表示 /////////////////////////////////////////////////////////
        if (supportAd) {
            // Any place for which findAd returns no ad is left out of the refresh list.
            val refreshPlaceKeyList = ArrayList<AdLoadRequest>()
            adManager.findAd(0, AdPlaceType.READ_TOP, readArgs.newsId, readArgs.postId)?.apply { refreshPlaceKeyList.add(this) }
            adManager.findAd(0, AdPlaceType.READ_BELOW_ARTICLE, readArgs.newsId, readArgs.postId)?.apply { refreshPlaceKeyList.add(this) }
            adManager.findAd(0, AdPlaceType.READ_INTERSPACE, readArgs.newsId, readArgs.postId)?.apply { refreshPlaceKeyList.add(this) }

            adRefreshTrigger.value = refreshPlaceKeyList

            // Footer広告はロードだけ行う
            val readFooter = adManager.findAd(0, AdPlaceType.READ_FOOTER, readArgs.newsId, readArgs.postId)

            // The footer is marked LOADING before its load starts.
            if (readFooter != null) {
                // Footer広告のStatusをLOADINGで更新
                viewModel.footerAd.postValue(ReadAd(AdAreaState.LOADING, readFooter, null))
                adManager.loadAd(readFooter, ReadAdResponseHandler(viewModel, readFooter, 1))
            }
        } else {
            // Without ad support an empty list is posted, so the trigger still receives a value.
            adRefreshTrigger.postValue(ArrayList())
        }

        // 全FeedでMedia Service取得
        viewModel.viewModelScope.launch { viewModel.loadMediaRelatedPosts(post) }

        // 2. 遷移時のみ発生する記事取得処理 ///////////////////////////////////////////////////////////
        if (viewModel.isTransition) {
            // レコメンド or 関連記事 取得
            viewModel.loadRecommendAndRelatedPosts(post)
            // ランキング記事取得
            viewModel.loadRankingPosts(post)
            viewModel.loadRelatedSubcategoryPosts(post)

            val currentSubCategryId = readArgs.newsId
            val currentPostId = readArgs.postId
            val repository = viewModel.itemRepository
            val subCategoryposts = repository.getPostsCache(currentSubCategryId)
            // 現在の記事の次の位置から(見つからない場合は先頭から)
            val subPosition = subCategoryposts.indexOfFirst { it.uid == currentPostId } + 1

            // 関連記事取得(同カテ記事のうち)
            val includePostIds = ArrayList<Post>()
            // The window holds at most five posts after the current one. For example, a post found
            // at index 3 in a list of 6 gives subPosition 4 and last 6, so only indices 4 and 5
            // are checked.
            var last = subPosition + 5
            if (subCategoryposts.size < subPosition + 5) {
                last = subCategoryposts.size
            }
            val relatedPostLiveData  = viewModel.relatedPostsLiveData
            for (i in subPosition until last) {
                // 同じURLを除く
                if (!subCategoryposts[i].isSamePostUrl(post)) {
                    // A post whose URL is already in the related list is not added, but
                    // subCategoryId is still set for it.
                    val exposedPosts = relatedPostLiveData.value
                    var exist = false
                    if (exposedPosts != null && exposedPosts.isNotEmpty()) {
                        for (self in exposedPosts) {
                            if (subCategoryposts[i].isSamePostUrl(self)) {
                                exist = true
                                break
                            }
                        }
                    }

                    if (!exist) {
                        includePostIds.add(subCategoryposts[i])
                    }

                    viewModel.subCategoryId = currentSubCategryId
                }
            }

            if (includePostIds.isNotEmpty()) {
                // Appends into the existing list in place; if the related value is null, nothing
                // is added.
                viewModel.relatedPostsLiveData.value?.addAll(includePostIds)
            }

            // The fallback runs only when the list exists but is still empty; a null list skips
            // it.
            if (relatedPostLiveData.value != null && relatedPostLiveData.value!!.isEmpty()) {
                // Fail safe
                val topCategories = repository.categoryManager.getTagIds(false)
                if (topCategories.isNotEmpty()) {
                    val subCategoryId = topCategories.first()
                    // Takes the child ids of the first top category, minus the current post, and
                    // keeps at most the first five.
                    val ids = repository.postReferenceHolder.getChildIds(subCategoryId)
                            .filter { it != currentPostId }
                            .toMutableList()
                    val shortenId = if (ids.size > 5) ids.subList(0, 5) else ids

                    for (i in shortenId) {
                        val subPost = repository.getPostById(i ?: "")
                        // Ids with no matching post from getPostById are skipped.
                        if (subPost != null) {
                            relatedPostLiveData.value?.add(subPost)
                            viewModel.subCategoryId = subCategoryId
                        }
                    }
                }
            }

            // Re-posts the same list so that observers see the in-place additions.
            viewModel.relatedPostsLiveData.postValue(relatedPostLiveData.value)

            // 広告対応Feedのみ記事のすぐ下にインタースペース広告を追加する
            if(viewModel.appInfoManager.isReadAdFeedAllowed(post.feedId)) {
                // Stores the area as INITIAL under its place key, then adds the request to the
                // pending refresh list, starting from an empty list when none is set.
                adManager.findAd(4, AdPlaceType.READ_INTERSPACE, readArgs.newsId, readArgs.postId)
                    ?.apply {
                        viewModel.adAreas[placeKey()] = ReadAd(AdAreaState.INITIAL, this, null)
                        val refreshPlaceKeyList = adRefreshTrigger.value ?: ArrayList()
                        adRefreshTrigger.postValue(AppUtils.plusIfAbsent(refreshPlaceKeyList, this))
                    }
            }

            // トレンドキーワード取得
            viewModel.loadTrendKeyword()
        }

        // 記事は1度のみ取得
        viewModel.postLiveData.removeObserver(this)
    }
}
