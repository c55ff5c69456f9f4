/*
 * Wraps one deferred UI action as a no-argument function: a picks the branch, b is usually the
 * receiver and c its argument. Branches pass a share item, recommended content or subscribe URL to
 * a callback; force a bookmark add on one of several screen view models; open the custom
 * notification dialog; switch the settings theme and recreate the activity; reset weather ad
 * areas; log app stop and ad work; or open keyword search and rain radar URLs. The fields are
 * never changed, so invoking the same instance twice repeats the same action. Where b is cast to a
 * nullable type, a null b skips only the calls made on b.
 */
package androidx.lifecycle

import android.app.Activity
import android.os.Bundle

import androidx.compose.runtime.d0_2
import androidx.fragment.app.FragmentActivity

import com.draratro.nfx.app.sfrc.activitylog.ActionLog
import com.draratro.nfx.app.sfrc.activitylog.LogEvent
import com.draratro.nfx.app.sfrc.ad.define.AdPlaceType
import com.draratro.nfx.app.sfrc.common.WebReferrer
import com.draratro.nfx.app.sfrc.ui.dialog.DialogID
import com.draratro.nfx.app.sfrc.ui.dialog.DialogManager
import com.draratro.nfx.app.sfrc.ui.dialog.NotificationSettingDialogFragment
import com.draratro.nfx.app.sfrc.ui.foryou.ForYouViewModel
import com.draratro.nfx.app.sfrc.ui.history.HistoryViewModel
import com.draratro.nfx.app.sfrc.ui.notification.NotificationViewModel
import com.draratro.nfx.app.sfrc.ui.preview.PreviewFragment
import com.draratro.nfx.app.sfrc.ui.preview.PreviewViewModel
import com.draratro.nfx.app.sfrc.ui.ranking.RankingViewModel
import com.draratro.nfx.app.sfrc.ui.read.ReadRecommendContent
import com.draratro.nfx.app.sfrc.ui.read.ReadSubscribe
import com.draratro.nfx.app.sfrc.ui.settings.SettingsActivity
import com.draratro.nfx.app.sfrc.ui.settings.SettingsComposeState
import com.draratro.nfx.app.sfrc.ui.settings.SettingsViewModel
import com.draratro.nfx.app.sfrc.ui.share.ShareAppItem
import com.draratro.nfx.app.sfrc.ui.skim.AdAreaState
import com.draratro.nfx.app.sfrc.ui.skim.AdditionalPartsState
import com.draratro.nfx.app.sfrc.ui.skim.KeywordSearchInfo
import com.draratro.nfx.app.sfrc.ui.skim.KeywordSearchType
import com.draratro.nfx.app.sfrc.ui.skim.SkimActionListener
import com.draratro.nfx.app.sfrc.ui.skim.SkimAllViewModel
import com.draratro.nfx.app.sfrc.ui.skim.SkimFollowUpContent
import com.draratro.nfx.app.sfrc.ui.skim.SkimLayoutListener
import com.draratro.nfx.app.sfrc.ui.skim.SkimMarker
import com.draratro.nfx.app.sfrc.ui.skim.SkimNotificationHeaderContent
import com.draratro.nfx.app.sfrc.ui.skim.SkimViewModel
import com.draratro.nfx.app.sfrc.ui.weather.JwaWeatherFragment
import com.draratro.nfx.app.sfrc.ui.weather.WeatherContentViewModel
import com.draratro.nfx.app.sfrc.ui.weather.WeatherRadar
import com.draratro.nfx.app.sfrc.util.AppLogger
import com.draratro.nfx.app.sfrc.weather.JwaWeatherLocation

import app.activitylog.tasks.ActivityLogManager
import app.activitylog.tasks.ActivityLogTask
import app.activitylog.tasks.AdLoadWorkerLogTask
import app.dispatch2.TaskRunnable


import kotlinx.coroutines.flow.MutableStateFlow

/** Deferred action whose behaviour is chosen by [a], acting on [b] with [c]. */
class DispatchAction(@JvmField val a: Int, @JvmField val b: Any?, @JvmField val c: Any?) :
    Function0<Unit> {

    /**
     * b and c must have the types each branch casts to, or ClassCastException is thrown. Any a
     * outside 1..17 takes the last branch; the result is always Unit.
     */
    override fun invoke() {
        when (a) {
            1 -> {
                // Branches 1 to 3 cast b to a non-null type, so a null b throws
                // NullPointerException. The function's parameter type is not checked by the cast;
                // only c's cast to ShareAppItem is.
                val function = b as Function1<ShareAppItem, Unit>
                val item = c as ShareAppItem
                function.invoke(item)
            }
            2 -> {
                val function = b as Function1<ReadRecommendContent, Unit>
                val content = c as ReadRecommendContent
                function.invoke(content)
            }
            3 -> {
                val function = b as Function1<String?, Unit>
                // The callback receives the subscribe URL, not the ReadSubscribe itself, so a null
                // c throws before the callback runs.
                val url = (c as ReadSubscribe).subscribeUrl
                function.invoke(url)
            }
            4 -> {
                // Here and in the following bookmark branches the safe call skips its argument, so
                // c is never cast when the model is null.
                val model = b as ForYouViewModel?
                model?.forceAddBookmark((c as AdditionalPartsState).showBookmarkLimitDialog)
            }
            5 -> {
                val model = b as HistoryViewModel?
                model?.forceAddBookmark((c as AdditionalPartsState).showBookmarkLimitDialog)
            }
            6 -> {
                val viewModel = b as NotificationViewModel?
                viewModel?.forceAddBookmark((c as AdditionalPartsState).showBookmarkLimitDialog)
            }
            7 -> {
                val model = b as PreviewViewModel?
                model?.forceAddBookmark((c as AdditionalPartsState).showBookmarkLimitDialog)
            }
            8 -> {
                val viewModel = b as RankingViewModel?
                viewModel?.forceAddBookmark((c as AdditionalPartsState).showBookmarkLimitDialog)
            }
            9 -> {
                val logManager = b as ActivityLogManager?
                logManager?.logAction(ActionLog.TAP_SETTING_CUSTOM_NOTIFICATION)
                // The tap is logged even when the activity is not a SettingsActivity and no dialog
                // is shown.
                val activity = c as FragmentActivity?
                if (activity is SettingsActivity) {
                    // A new DialogManager and NotificationSettingDialogFragment are built on every
                    // tap, shown under SETTINGS_NOTIFICATION with an empty Bundle.
                    val launcher = DialogManager(activity)
                    val id = DialogID.SETTINGS_NOTIFICATION
                    val bundle = Bundle()
                    val fragment = NotificationSettingDialogFragment()
                    DialogManager.show(launcher, fragment, id, true, bundle, null)
                }
            }
            10 -> {
                val viewModel = b as SettingsViewModel?
                if (viewModel != null) {
                    // The theme dialog state becomes CHANGING before recreate() is called.
                    val stateFlow: MutableStateFlow<SettingsComposeState> = viewModel.uiState
                    // copy keeps every other field of the current state. On a MutableStateFlow
                    // tryEmit does not fail, and a value equal to the current one is not delivered
                    // again.
                    stateFlow.tryEmit(
                        (stateFlow.value as SettingsComposeState)
                            .copy(themeDialogState = SettingsViewModel.ThemeDialogState.CHANGING)
                    )
                }
                // recreate() still runs when the view model is null.
                val activity: Activity? = c as FragmentActivity?
                activity?.recreate()
            }
            11 -> {
                (b as SkimAllViewModel?)?.forceAddBookmark((c as AdditionalPartsState).showBookmarkLimitDialog)
            }
            12 -> {
                val model = b as SkimViewModel?
                model?.forceAddBookmark((c as AdditionalPartsState).showBookmarkLimitDialog)
            }
            13 -> {
                // b must be a non-null JwaWeatherLocation; its city name is used only in the debug
                // log line.
                val location = b as JwaWeatherLocation
                val name = location.cityName
                AppLogger.logDebugByClass(WeatherContentViewModel::class.java, "### $name onResume ###")
                val method = c as WeatherContentViewModel
                // Loading is set to true before the ad areas are rebuilt; this branch never sets
                // it back to false.
                method.isLoading.setValue(true)
                // New ad areas are registered first, then every entry in adStateMap is reset to
                // LOADABLE and unloaded; adStates is published last, so observers see only areas
                // ready to load.
                val adAreaList = method.adRepository.getAdRequests(AdPlaceType.WEATHER_VIEW_INTERSPACE,
                    "jwa_weather_view", null)
                method.updateAdStates(adAreaList)
                // The reset covers every entry already in adStateMap, not only the areas in
                // adAreaList.
                for (value in method.adStateMap.values) {
                    value.state = AdAreaState.LOADABLE
                    value.loaded = false
                }
                // The published map holds only the WEATHER_VIEW_INTERSPACE key, so it replaces any
                // earlier map as a whole.
                method.adStates.setValue(mapOf(Pair(AdPlaceType.WEATHER_VIEW_INTERSPACE,
                    adAreaList)))
            }
            14 -> {
                val listener = b as SkimLayoutListener?
                listener?.onLayoutChanged(c as SkimFollowUpContent)
            }
            15 -> {
                (c as d0_2<Any?>).value = null
                // c's value is cleared first, even when b is null and nothing is logged.
                val logManager = b as ActivityLogManager?
                if (logManager != null) {
                    val event = LogEvent.START_STOP_APPLICATION_OLD
                    // The start/stop event is posted together with an ActivityLogTask built for
                    // that same event and manager.
                    logManager.postLogTask(event, ActivityLogTask(logManager, event, 3))
                }
                // Runs only when logManager is non-null, after the start/stop log task has been
                // posted.
                logManager?.postTask(false, AdLoadWorkerLogTask(logManager, 1))
            }
            16 -> {
                val listener = b as SkimMarker?
                if (listener != null) {
                    // A SkimMarker that is not a PreviewFragment throws ClassCastException here.
                    val fragment = listener as PreviewFragment
                    val searchInfo = c as KeywordSearchInfo
                    val url = searchInfo.searchUrl
                    // Nothing is opened or logged when the search URL is null.
                    if (url != null) {
                        val type = searchInfo.type
                        // Amazon searches go to an external browser, every other type through
                        // openTransitUrl; both are then logged.
                        if (type === KeywordSearchType.Amazon) {
                            // Only this path passes the news id on; the transit path gets just the
                            // URL and referrer.
                            fragment.screenManager.openExternalBrowser(WebReferrer.SEARCH_KEYWORD_SERVICE, "", url,
                                searchInfo.newsId, "")
                        } else {
                            fragment.screenManager.openTransitUrl(url,
                                WebReferrer.SEARCH_KEYWORD_SERVICE)
                        }
                        val logClient = fragment.logClient
                        // The search type's id is logged as the service, with the keyword and the
                        // URL that was opened.
                        val service = type.id
                        val keyword = searchInfo.keyword
                        val event = LogEvent.SELECT_KEYWORD_SEARCH
                        logClient.postLogTask(event,
                            TaskRunnable(service, keyword, url, logClient, event, 19))
                    }
                }
            }
            17 -> {
                val listener = b as SkimActionListener?
                listener?.onUrlOpen((c as SkimNotificationHeaderContent).newsId)
            }
            else -> {
                // Every a outside 1 to 17 lands here, including 0 and negative values.
                val dispatcher = b as androidx.work.CallbackDispatcher?
                if (dispatcher != null) {
                    // c is cast to WeatherRadar only when the dispatcher is non-null, so a wrong c
                    // goes unnoticed otherwise.
                    val info = (c as WeatherRadar).weatherItem.updateInfo
                    val url = info.rainRadarUrl
                    // dispatcher.target must be a JwaWeatherFragment, or ClassCastException is thrown.
                    val fragment = dispatcher.target as JwaWeatherFragment
                    fragment.screenManager.openTransitUrl(url, WebReferrer.WEATHER)
                }
            }
        }
        return
    }
}
