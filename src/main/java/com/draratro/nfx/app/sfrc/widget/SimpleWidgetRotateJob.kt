/*
 * A WorkManager worker that rotates widget content through the app's provider instance. It
 * refreshes the news info first. An empty list goes to the empty-list handler; otherwise it resets
 * the list and rebuilds the grid unless the dummy-contents view is showing. It returns success on
 * every path that does not throw.
 */
package com.draratro.nfx.app.sfrc.widget

import android.content.Context
import androidx.work.Worker
import androidx.work.WorkerParameters
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.util.AppLogger
import kotlinx.coroutines.runBlocking

class SimpleWidgetRotateJob(context: Context, workerParams: WorkerParameters) :
    Worker(context, workerParams) {

    override fun doWork(): Result {
        AppLogger.error(SimpleWidgetRotateJob::class.java,"#### doWork")
        val context = applicationContext
        // The application creates the one provider instance at start.
        NewsSuiteApplication.simpleWidgetProvider!!.apply {
            AppLogger.log(SimpleWidgetProvider::class.java,"#### onContentRotation")
            refreshNewsInfo(context)
            // This is checked after refreshNewsInfo, so the decision uses the refreshed list.
            if (newsList.size == 0) {
                handleEmptyNewsList(context, "com.draratro.nfx.app.sfrc.widget.CONTENT_ROTATE")
            } else {
                setNewsList(newsList)
                var viewType: AppWidgetProviderBase.ViewType? = null

                // Blocks the worker's background thread until the suspend call returns the view
                // type.
                runBlocking {
                    viewType = currentViewType()
                }

                if (viewType != AppWidgetProviderBase.ViewType.DUMMY_CONTENTS_VIEW) {
                    createGridDataAndUpdateWidget(context, newsList, false, "com.draratro.nfx.app.sfrc.widget.CONTENT_ROTATE")
                }
            }
        }
        return Result.success()
    }
}
