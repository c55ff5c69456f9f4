/*
 * Configuration screen for a stream widget: it reads a widget id and a news id from the launching
 * intent and reports a chosen news id back. Online, it confirms the incoming id at once. Offline,
 * it lists candidate entries and waits for the OK button.
 */
package com.draratro.nfx.app.sfrc.widget

import android.appwidget.AppWidgetManager
import android.content.Intent
import android.os.Bundle
import android.widget.ListView
import android.widget.TextView

import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.abtest.logDebug
import com.draratro.nfx.app.sfrc.activitylog.ScreenID
import com.draratro.nfx.app.sfrc.npam.BaseActivity
import com.draratro.nfx.app.sfrc.repository.item.ItemRepository

import javax.inject.Inject

import kotlinx.coroutines.runBlocking

class StreamWidgetConfigure : BaseActivity(7) {

    @Inject
    lateinit var itemRepository: ItemRepository

    val newsItems = ArrayList<NewsListItem>()
    lateinit var newsList: ListView
    lateinit var newsListAdapter: NewsListAdapter
    lateinit var button: TextView

    var appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID
    /**
     * This is the id received in the intent extra. toNewsId starts equal to it and is the id
     * reported on confirmation.
     */
    lateinit var fromNewsId: String
    lateinit var toNewsId: String

    override fun getScreenId(): ScreenID = ScreenID.STREAM_WIDGET_CONFIGURE

    /**
     * Sends the same intent as a broadcast to the provider and as the activity result. toNewsId
     * must be set first; onCreate does this before any call reaches here.
     */
    fun finishWithResult() {
        val intent = Intent(applicationContext, StreamWidgetProvider::class.java).apply {
            putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId)
            putExtra("customExtras", toNewsId)
            action = "com.draratro.nfx.app.sfrc.widget.STREAM_FINISH_CONFIGURE"
        }
        sendBroadcast(intent)
        setResult(RESULT_OK, intent)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        logDebug("onCreate")
        intentHandler.handleIntent(intent)

        // This is the default result, so leaving early without finishWithResult tells the host to
        // discard the widget.
        setResult(RESULT_CANCELED)

        val extras = intent.extras
        fromNewsId = ""
        extras?.let { bundle ->
            appWidgetId = bundle.getInt(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID)
            bundle.getString("customExtras")?.let {
                logDebug("newsId = $it")
                fromNewsId = it
            }
        }

        toNewsId = fromNewsId

        // Without a valid widget id there is nothing to configure, so the activity closes with the
        // canceled result.
        if (appWidgetId == AppWidgetManager.INVALID_APPWIDGET_ID) {
            finish()
            return
        }

        // When online, the incoming id is confirmed straight away and no list is shown.
        if (!connectivity.isOffline()) {
            finishWithResult()
            return
        }

        // Repository calls run inside runBlocking, so onCreate waits on the calling thread until
        // every lookup finishes.
        runBlocking {
            val newsIds = ArrayList<String>()
            run {
                val tags = itemRepository.getTags()
                // Candidates are tag ids that are not web-view tags and are marked for initial
                // display, followed by cached news ids. For example, tags A (shown) and B (web
                // view) plus cache [C] give [A, C].
                val tagsId = tags.filter { !it.isWebViewTag && it.showInitial }.map { it.tagId }
                newsIds.addAll(tagsId)
            }
            run {
                val cachedNewsIds = itemRepository.getCachedNewsIds()
                newsIds.addAll(cachedNewsIds)
            }
            if (!newsIds.contains(fromNewsId)) {
                finish()
            }

            if (newsIds.isEmpty()) {
                finishWithResult()
            } else {
                prepareView()
                for (newsItemId in newsIds) {
                    // Ids with no stored article are left out of the list.
                    val article = itemRepository.getArticle(newsItemId) ?: continue
                    val title = article.title

                    val isVideo = title.isNotEmpty() && "news" == article.category
                    // The entry matching fromNewsId starts as selected.
                    val newsItem = NewsListItem(newsItemId, title, title, newsItemId == fromNewsId)
                    newsItems.add(newsItem)
                }

                newsListAdapter = NewsListAdapter(applicationContext, newsItems)
                newsList.adapter = newsListAdapter
                newsList.onItemClickListener = NewsItemClickListener(this@StreamWidgetConfigure)
                toNewsId = fromNewsId

                button = findViewById(R.id.stream_widget_ok)
                button.isEnabled = true
                button.setOnClickListener(OkClickListener(this, this@StreamWidgetConfigure))
            }
        }
    }

    private fun prepareView() {
        setContentView(R.layout.stream_widget_settings_news_list)
        newsList = findViewById(R.id.stream_widget_news_list) as ListView
        logDebug("prepareView")
        newsItems.clear()
    }

    companion object {
        const val DEFAULT_APP_WIDGET_ID = AppWidgetManager.INVALID_APPWIDGET_ID
    }
}
