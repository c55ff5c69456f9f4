/*
 * Loads trend keywords and shows them as tappable labels in a row-limited flow layout on the read
 * screen. bind cancels any earlier load and checks whether the trend function is ready. It then
 * takes the repository's cached trend or fetches one, posts showKeywords to the keyword container,
 * and reveals trendContainer. On failure it hides the container and reports false. showKeywords
 * inflates one binding per keyword, styles it from resource config, and attaches click and
 * impression listeners that share the keyword list. Nothing appears unless trendContainer and
 * keywordContainer are assigned.
 */
package com.draratro.nfx.app.sfrc.ui.read

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import callback.CompletionCallback
import com.draratro.nfx.app.sfrc.MainEventController
import com.draratro.nfx.app.sfrc.activitylog.ActivityLogger
import com.draratro.nfx.app.sfrc.common.FunctionInfo
import com.draratro.nfx.app.sfrc.npam.InitialActivity
import com.draratro.nfx.app.sfrc.repository.account.AccountRepository
import com.draratro.nfx.app.sfrc.repository.account.ResourceInfoManager
import com.draratro.nfx.app.sfrc.repository.account.define.ResourceStyleConfig
import com.draratro.nfx.app.sfrc.trend.GoogleTrendRepository
import com.draratro.nfx.app.sfrc.ui.common.FontScaleProvider
import com.draratro.nfx.app.sfrc.ui.common.LimitRowsFlowLayout
import com.draratro.nfx.app.sfrc.ui.common.NewsSuiteTextView
import com.draratro.nfx.app.sfrc.ui.common.PreLoadableView
import com.draratro.nfx.app.sfrc.util.DebugLog
import databinding.TrendKeywordContentBinding
import java.util.Collections
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import textstyle.applyFont
import textstyle.applyTextColor
import textstyle.applyTextSize

class ReadTrendKeywordBinder(context: Context) {
    private val appContext = context.applicationContext
    /**
     * The cast throws if the context is not an InitialActivity, so the binder can only be built
     * from that activity.
     */
    private val eventController: MainEventController = (context as InitialActivity).mainEventController
    private val accountRepository = AccountRepository.getInstance(appContext)
    private val resourceInfoManager = ResourceInfoManager.getInstance(appContext)
    private val viewHelper = FontScaleProvider.getInstance(appContext)
    private val googleTrendRepository: GoogleTrendRepository = GoogleTrendRepository.getInstance()
    /**
     * Read by KeywordImpressionListener when the impression fires, so it holds the postId of the
     * latest bind, not necessarily the bind that created the listener.
     */
    private var postId = ""
    /**
     * Kept so that the next bind can cancel a load still in progress.
     */
    private var loadJob: Job? = null
    private lateinit var binding: TrendKeywordContentBinding
    private val activityLogger: ActivityLogger = ActivityLogger.getInstance(appContext)
    private val impressionTracker = ImpressionTracker(
        ConcurrentHashMap(),
        ConcurrentHashMap(),
        Collections.synchronizedList(ArrayList())
    )

    var trendContainer: View? = null
    var keywordContainer: LimitRowsFlowLayout? = null
    /**
     * Set to true after a successful load; nothing here sets it back to false.
     */
    var hasTrendLoaded = false

    fun bind(
        postId: String,
        shouldSendLog: Boolean,
        completionTask: CompletionCallback<Boolean>?
    ) {
        this.postId = postId

        val keywordList = mutableListOf<String>()
        // Reset on every bind, before the previous job is cancelled.
        impressionTracker.reset()
        loadJob?.cancel()
        // The job runs on the main dispatcher, so the visibility changes and callbacks here happen
        // on the UI thread.
        loadJob = CoroutineScope(Dispatchers.Main).launch {
            val isAvailable = accountRepository.isFunctionReady(FunctionInfo.GOOGLE_TREND_FOR_SEARCH)
            if (!isAvailable) {
                hide()
                impressionTracker.release()
                return@launch
            }

            try {
                // The cache wins, and the repository is asked only when the cache is null. If both
                // are null, keywordList stays empty and the path still succeeds: the container is
                // cleared, the callback gets true, and the container becomes visible.
                val trend = googleTrendRepository.googleTrendCache
                    ?: googleTrendRepository.getGoogleTrend(appContext)

                trend?.channel?.items?.forEach {
                    keywordList.add(it.title)
                }

                // Rendering is deferred through post, so the callback and the visibility change
                // below run before the keywords are added.
                keywordContainer?.post { showKeywords(keywordList, shouldSendLog) }
                completionTask?.onComplete(true)
                trendContainer?.visibility = View.VISIBLE
                hasTrendLoaded = true
            } catch (e: CancellationException) {
                // Rethrown so that a superseded job simply ends, instead of hiding the container
                // and reporting false as a failure would.
                throw e
            } catch (e: Exception) {
                hide()
                DebugLog.logStackTrace(e)
                completionTask?.onComplete(false)
            }
        }
    }

    fun showKeywords(keywordList: List<String>, shouldSendLog: Boolean) {
        val view: View = keywordContainer ?: return

        // TREND枠の高さをwrap_contentに変更
        val layoutParam = view.layoutParams
        // The height follows the number of rows shown.
        layoutParam.height = ViewGroup.LayoutParams.WRAP_CONTENT
        view.layoutParams = layoutParam

        // 最大行数は3に設定
        keywordContainer?.setMaxLineCount(3)

        keywordContainer?.removeAllViews()

        val inflater: LayoutInflater = LayoutInflater.from(appContext)
        // Each iteration overwrites the binding field, so after the loop it holds the views of the
        // last keyword.
        keywordList.forEachIndexed { i, _ ->
            binding = TrendKeywordContentBinding.inflate(inflater)

            // タイトル
            val titleTextView: NewsSuiteTextView = binding.keywordContentTitle
            // A trailing space is appended; "weather" becomes "weather ".
            titleTextView.text = "${keywordList[i]} "
            // The index stored here is what KeywordClickListener reads to find which keyword was
            // tapped.
            titleTextView.tag = i
            titleTextView.setOnClickListener(KeywordClickListener(keywordList))

            val layoutParam: ViewGroup.MarginLayoutParams = titleTextView.layoutParams as ViewGroup.MarginLayoutParams
            // setMargins takes pixels, so this is 5px on each side regardless of density.
            layoutParam.setMargins(5, 5, 5, 5)
            titleTextView.layoutParams = layoutParam

            titleTextView.applyTextSize(
                viewHelper.fontScale,
                resourceInfoManager.getValue(ResourceStyleConfig.READ_TREND_KEYWORD_BUTTON_TEXT_SIZE_DP_V20)
            )
            titleTextView.applyFont(
                resourceInfoManager.getValue(ResourceStyleConfig.READ_TREND_KEYWORD_BUTTON_FONT_FAMILY_V20),
                resourceInfoManager.getValue(ResourceStyleConfig.READ_TREND_KEYWORD_BUTTON_FONT_STYLE_V20)
            )
            applyTextColor(
                binding.root.context,
                titleTextView,
                resourceInfoManager.getValue(ResourceStyleConfig.READ_TREND_KEYWORD_BUTTON_TEXT_COLOR_DEFAULT_V20),
                resourceInfoManager.getValue(ResourceStyleConfig.READ_TREND_KEYWORD_BUTTON_TEXT_COLOR_DARK_V20)
            )

            keywordContainer?.addView(binding.root)
            // 複数あるが1回だけログを送信
            if (i == 0 && shouldSendLog) {
                // Only the first keyword's impression view gets the tracker and listener. With
                // four keywords, preLoad is called once, with postId.
                binding.trendKeywordListImpression.let {
                    it.setImpTracker(impressionTracker)
                    it.setListener(KeywordImpressionListener(keywordList))
                    it.preLoad(postId)
                }
            }
        }
    }

    private inner class KeywordImpressionListener(
        private val keywordList: List<String>
    ) :
        PreLoadableView.OnViewListener {

        override fun onView(view: View?) {
            // Logs the whole keyword list, not only the first keyword.
            activityLogger.sendTrendKeywordImpression(postId, keywordList)
        }
    }

    private inner class KeywordClickListener(private val keywordList: List<String>) :
        View.OnClickListener {

        override fun onClick(v: View) {
            // タグにはキーワードの位置が入っている
            val keywordNo = v.tag as? Int ?: return
            eventController.showTrendKeyword(keywordNo, keywordList)
        }
    }

    fun hide() {
        // GONE also removes the block from layout, unlike INVISIBLE.
        trendContainer?.visibility = View.GONE
    }
}
