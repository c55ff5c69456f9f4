/*
 * Registers a list of feed URLs one after another and reports progress and the final tally through
 * SubscribeCallback. For each URL, registerFeed calls the subclass's isValidUrl, then fetchFeed,
 * then onRegisterResult. A shared remainingCount, set by registerFeedList and lowered once per URL
 * on every path, decides when onSubscriptionsChanged fires.
 */
package com.draratro.nfx.app.sfrc.ui.subscribe

import androidx.work.impl.model.f
import com.draratro.nfx.app.sfrc.common.ResultCode
import com.draratro.nfx.app.sfrc.repository.item.ItemRepository
import com.draratro.nfx.app.sfrc.repository.item.RegisterServiceResult
import app.ui.adcompose.isFeedGroup
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

abstract class FeedRegister(
    protected val itemRepository: ItemRepository,
    protected val listener: SubscribeCallback
) {
    private var remainingCount: Int = 0
    private val successUrls = ArrayList<String?>() // 成功したURLのリスト
    private val failedUrls = ArrayList<String?>() // 失敗したURLのリスト
    private val resultCodes = HashSet<Int>() //結果コードのリスト
    private val workModels = mutableListOf<f>()

    /**
     * 登録結果を処理
     */
    abstract fun onRegisterResult(resultCodeInt: Int, rssUrl: String?, finalUrl: String?)

    /**
     * 入力されたURLが有効か判断
     */
    abstract fun isValidUrl(url: String?): Boolean

    /**
     * URLを元に、RSS取得を実行
     */
    abstract suspend fun fetchFeed(url: String): RegisterServiceResult?

    /**
     * 1つのフィードに対して、登録の開始から完了までの各プロセスを管理する
     */
    private suspend fun registerFeed(url: String?) {
        if (!isValidUrl(url)) {
            resultCodes.add(ResultCode.URL_NOT_VALID.code)
            failedUrls.add(url)
            // An invalid URL adds its input URL, not a news id, to failedUrls and does not trigger
            // onItemStateChanged.
            if (--remainingCount <= 0) {
                listener.onSubscriptionsChanged(successUrls, failedUrls, resultCodes)
            }
            return
        }
        // A null url or null fetch result puts the input URL into failedUrls and counts as finished.
        val result = url?.let { fetchFeed(it) }
        if (result == null) {
            failedUrls.add(url)
            if (--remainingCount <= 0) {
                listener.onSubscriptionsChanged(successUrls, failedUrls, resultCodes)
            }
            return
        }
        val resultCode = result.resultCode
        resultCodes.add(resultCode.code)
        val newsId = result.registerNewsId
        onRegisterResult(resultCode.code, newsId, url)
        workModels.add(f())
        // On this path the lists receive the returned registerNewsId, while the invalid and null
        // paths store the input URL.
        if (resultCode.code == ResultCode.OK.code) {
            successUrls.add(newsId)
        } else {
            failedUrls.add(newsId)
        }
        --remainingCount

        // Example: for an invalid URL, then an OK one, then a network error, onItemStateChanged
        // gets 2 and then 3, and the final call reports one success and two failures.
        listener.onItemStateChanged(successUrls.size + failedUrls.size)
        if (remainingCount <= 0) {
            listener.onSubscriptionsChanged(successUrls, failedUrls, resultCodes)
        }
        // Registration runs after the listener calls, so for the last URL onSubscriptionsChanged
        // fires before it is registered; an id with no stored news skips registration.
        val news =itemRepository.getNewsById(newsId) ?: return
        if (isFeedGroup(news)) {
            itemRepository.registerGroupById(newsId)
        } else {
            itemRepository.registerNewsById(newsId)
        }
    }

    fun registerFeedList(paramList: List<String>) {
        remainingCount = paramList.size
        resultCodes.clear()
        // An empty list returns with no listener call at all.
        if (remainingCount == 0) return
        listener.onSelectionChanged(remainingCount)
        // One coroutine on the main dispatcher handles the URLs of this call strictly in list
        // order, each waiting for the previous one; the method itself returns before any of them
        // finishes.
        val scope = CoroutineScope(Dispatchers.Main)
        scope.launch {
            paramList.forEach {
                registerFeed(it)
            }
        }
    }
}
