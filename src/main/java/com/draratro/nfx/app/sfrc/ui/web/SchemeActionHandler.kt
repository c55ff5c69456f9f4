/*
 * Turns a custom-scheme action string into in-app behaviour: subscribing to feed URLs or keywords,
 * switching tabs, campaign bookkeeping, opening pages or settings, and pinning a widget.
 * handleSchemeAction parses the string with urlParser, stores the parameter list in urlList, and
 * then runs one branch per recognised SocialifeSchemeAction. Most branches check the hosting
 * activity type and act differently for InitialActivity, OverlayWebActivity and SettingsActivity.
 * Subscribe branches first normalise param.payload so the later casts to the log-source types
 * succeed, then pass it on with param.database and param.initialized to the dialog or view model.
 */
package com.draratro.nfx.app.sfrc.ui.web

import android.app.Activity
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils
import android.widget.Toast
import com.draratro.nfx.app.sfrc.AppComponent
import com.draratro.nfx.app.sfrc.AppComponent2
import com.draratro.nfx.app.sfrc.MainEventController
import com.draratro.nfx.app.sfrc.NewsSuiteApplication
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.activitylog.LogParam
import com.draratro.nfx.app.sfrc.campaign.CampaignConditionFinder
import com.draratro.nfx.app.sfrc.campaign.CampaignManager
import com.draratro.nfx.app.sfrc.common.ReadReferrer
import com.draratro.nfx.app.sfrc.common.WebReferrer
import com.draratro.nfx.app.sfrc.dailycampaign.entity.LotoState
import com.draratro.nfx.app.sfrc.npam.InitialActivity
import com.draratro.nfx.app.sfrc.strapi.StrapiUtils
import com.draratro.nfx.app.sfrc.ui.common.LaunchInfoHolder
import com.draratro.nfx.app.sfrc.ui.common.UrlLaunchHelper
import com.draratro.nfx.app.sfrc.ui.dialog.DialogID
import com.draratro.nfx.app.sfrc.ui.dialog.DialogManager
import com.draratro.nfx.app.sfrc.ui.dialog.MessageDialogFragment
import com.draratro.nfx.app.sfrc.ui.main.NotificationPermissionController
import com.draratro.nfx.app.sfrc.ui.settings.SettingsActivity
import com.draratro.nfx.app.sfrc.ui.subscribe.DefaultSubscribeDialog
import com.draratro.nfx.app.sfrc.ui.subscribe.SubscribeFromDialog
import com.draratro.nfx.app.sfrc.ui.subscribe.SubscribeKeywordDialog
import com.draratro.nfx.app.sfrc.ui.subscribe.SubscribeCallback
import com.draratro.nfx.app.sfrc.ui.subscribe.SubscribeTask
import com.draratro.nfx.app.sfrc.util.AppLogger
import com.draratro.nfx.app.sfrc.widget.StreamWidgetProvider
import component.ComponentHolder
import app.config.ConfigStore
import app.tls.AppEntryPoint
import app.tls.EntryPoint
import dagger.hilt.EntryPoints
import entrypoint.EntryPointAccessor
import app.seldano.SeldaNoHelper
import app.cyvivik.util.DeviceQuirks
import java.io.UnsupportedEncodingException
import java.net.URLDecoder
import kotlin.jvm.internal.Ref
import app.dispatch2.TaskRunnable

/**
 * The handler keeps no per-call state apart from urlList, and it reads and rewrites the shared
 * param.payload while handling subscribe actions, so the caller's ConfigStore changes as a side
 * effect.
 */
class SchemeActionHandler(
    val activity: Activity,
    val dialogLauncher: DialogManager,
    val param: ConfigStore
) {
    /**
     * Each dependency is fetched from ComponentHolder when the handler is constructed, so the app
     * component must already be available and castable to AppComponent2 at that point.
     */
    val accountRepository = (ComponentHolder.get() as AppComponent2).getAccountProfile()
    val actionLogger = (ComponentHolder.get() as AppComponent2).getScopeProvider()
    val campaignManager = (ComponentHolder.get() as AppComponent2).campaignManagerProvider.get() as CampaignManager
    val settingsStore = (ComponentHolder.get() as AppComponent2).getPrefsStore()
    val itemRepository = (ComponentHolder.get() as AppComponent2).getItemRepository()
    val dailyCampaignManager = (ComponentHolder.get() as AppComponent2).getDailyCampaignRepository()
    /**
     * Holds the parameter list from the most recent handleSchemeAction call. Every call overwrites
     * it, and each branch reads its arguments from it by position.
     */
    var urlList: ArrayList<String>? = null

    val urlParser = SeldaNoHelper()

    companion object {
        // Decodes each entry as UTF-8 percent-encoding, where "+" becomes a space. A null input
        // yields an empty list. Entries that fail to decode are logged and skipped rather than
        // aborting the whole list, so the result can be shorter than the input: for example
        // ["a%2Cb", "%zz"] gives ["a,b"], because "%zz" throws IllegalArgumentException.
        @JvmStatic
        fun decodeUrls(encodedUrls: List<String>?): ArrayList<String> {
            val urls = ArrayList<String>()
            encodedUrls?.let {
                for (i in it) {
                    try {
                        val notEncodedUrl = URLDecoder.decode(i, "UTF-8")
                        urls.add(notEncodedUrl)
                    } catch (e: UnsupportedEncodingException) {
                        AppLogger.logException(e)
                    } catch (e: IllegalArgumentException) {
                        AppLogger.logException(e)
                    }
                }
            }
            return urls
        }
    }

    /**
     * Returns true when the action was recognised and handled, and false only for NONE or an
     * unlisted action. Each handled branch returns true even when its parameters are missing and
     * nothing visible happens.
     */
    fun handleSchemeAction(action: String): Boolean {
        // The parse result is also handed unchanged to subscribeUrls, which reads the list and the
        // group name from it.
        val parsed = urlParser.parseSchemeAction(action)
        urlList = parsed.second
        val schemeAction = parsed.first

        // Before the account is set up, only report whether the scheme was recognised.
        if (!accountRepository.isSetupComplete) {
            // A recognised action returns true here without running any branch, so the caller
            // treats it as consumed.
            return schemeAction != SocialifeSchemeAction.NONE
        }

        when (schemeAction) {
            SocialifeSchemeAction.ADD_FEED_URL -> {
                // After this block payload is always a SubscribeFrom. The exact UNKNOWN instance
                // (identity check) becomes NEW_RSS_SITE, any other SubscribeFrom is kept, and a
                // value of another type is reset to SubscribeFrom.UNKNOWN.
                if (param.payload === LogParam.SubscribeFrom.UNKNOWN) {
                    param.payload = LogParam.SubscribeFrom.NEW_RSS_SITE
                } else if (param.payload !is LogParam.SubscribeFrom) {
                    param.payload = LogParam.SubscribeFrom.UNKNOWN
                }

                subscribeUrls(parsed)
                return true
            }

            SocialifeSchemeAction.ADD_FEED_LIST -> {
                // Same normalisation as ADD_FEED_URL, except that an unknown source is attributed
                // to NEW_RSS_SITE_PACK.
                if (param.payload === LogParam.SubscribeFrom.UNKNOWN) {
                    param.payload = LogParam.SubscribeFrom.NEW_RSS_SITE_PACK
                } else if (param.payload !is LogParam.SubscribeFrom) {
                    param.payload = LogParam.SubscribeFrom.UNKNOWN
                }

                subscribeUrls(parsed)
                return true
            }

            SocialifeSchemeAction.ADD_FEED_INPUT_URL -> {
                // Leaves payload always a SubscribeInputUrlFrom, which the casts in the
                // logSubscribeInputUrl calls below depend on. SubscribeFrom.UNKNOWN maps to
                // NEW_RSS_SITE, and any other non-SubscribeInputUrlFrom value maps to
                // SubscribeInputUrlFrom.UNKNOWN.
                if (param.payload === LogParam.SubscribeFrom.UNKNOWN) {
                    param.payload = LogParam.SubscribeInputUrlFrom.NEW_RSS_SITE
                } else if (param.payload !is LogParam.SubscribeInputUrlFrom) {
                    param.payload = LogParam.SubscribeInputUrlFrom.UNKNOWN
                }

                // The input URL is used as received and is not passed through decodeUrls, so the
                // length limit applies to the raw string.
                val inputValue = urlList?.getOrNull(0)
                when {
                    // A value of 2001 characters shows the over-length dialog and logs a failure
                    // with the value itself; exactly 2000 characters falls through to the next
                    // branch.
                    inputValue != null && inputValue.length > 2000 -> {
                        val bundle =
                            Bundle().apply {
                                putString("message", activity.resources.getString(R.string.register_website_exceed_maxlength))
                                putString("positive_button_text", activity.resources.getString(R.string.d_button_ok))
                                putBoolean("cancelable", true)
                            }

                        DialogManager.show(dialogLauncher, MessageDialogFragment(), DialogID.EXCEED_MAX_URL_LENGTH, true, bundle)
                        actionLogger.logSubscribeInputUrl(
                            param.payload as LogParam.SubscribeInputUrlFrom,
                            "",
                            LogParam.SubscribeInputUrlResult.FAILURE_EXCEED_URL_MAX_LENGTH,
                            inputValue
                        )
                    }
                    inputValue != null && inputValue.isNotEmpty() -> {
                        // InitialActivity subscribes directly through its view model. Any other
                        // activity shows a subscribe dialog built from the whole urlList.
                        if (activity is InitialActivity) {
                            val uri = Uri.parse(inputValue)
                            (EntryPointAccessor.get(EntryPoint::class.java, activity) as AppComponent).mainViewModel.subscribeUrl(uri, param.payload as LogParam.BaseSubscribeFrom, ReadReferrer.REGISTER_PREVIEW)
                        } else {
                            StrapiUtils.showSubscribeDialog(
                                dialogLauncher,
                                DefaultSubscribeDialog(),
                                param.database as DialogID,
                                urlList!!,
                                param.payload as LogParam.BaseSubscribeFrom,
                                param.initialized
                            )
                        }
                    }
                    else -> {
                        // Reached when there is no first parameter or it is empty; only a failure
                        // is logged and no UI is shown.
                        actionLogger.logSubscribeInputUrl(
                            param.payload as LogParam.SubscribeInputUrlFrom,
                            "",
                            LogParam.SubscribeInputUrlResult.FAILURE_EMPTY_URL,
                            inputValue
                        )
                    }
                }
                return true
            }

            SocialifeSchemeAction.ADD_FEED_KEYWORD -> {
                // Uses equality matching and leaves payload always a SubscribeKeywordFrom. The
                // UNKNOWN, CSX_AD and INFORMATION subscribe sources map to their keyword
                // counterparts, an existing keyword source is kept, and anything else becomes
                // SubscribeKeywordFrom.UNKNOWN.
                when (param.payload) {
                    LogParam.SubscribeFrom.UNKNOWN -> param.payload = LogParam.SubscribeKeywordFrom.NEW_RSS_SITE
                    LogParam.SubscribeFrom.CSX_AD -> param.payload = LogParam.SubscribeKeywordFrom.CSX_AD
                    LogParam.SubscribeFrom.INFORMATION -> param.payload = LogParam.SubscribeKeywordFrom.INFORMATION
                    is LogParam.SubscribeKeywordFrom -> Unit // Do Nothing
                    else -> param.payload = LogParam.SubscribeKeywordFrom.UNKNOWN
                }

                // In the tablet layout the first parameter is treated as a comma-separated list of
                // feed URLs, registered in one batch, and the activity finishes with a result once
                // every decoded URL has been reported as subscribed.
                if (settingsStore.isTabletLayout()) {
                    val registerText = urlList?.get(0)
                    // Mutable counter shared with the callback below; it counts feed URLs still
                    // waiting to be reported.
                    val i = Ref.IntRef()
                    registerText?.let { text ->
                        val task =
                            SubscribeTask(
                                itemRepository,
                                actionLogger,
                                LogParam.SubscribeKeywordFrom.UNKNOWN,
                                object : SubscribeCallback {
                                    override fun onItemStateChanged(subspos: Int) = Unit

                                    override fun onSelectionChanged(subspos: Int) = Unit

                                    override fun onSubscriptionsChanged(subscribed: ArrayList<*>, unsubscribe: ArrayList<*>, selected: HashSet<*>) {
                                        // Counts down by the size of each reported batch. With
                                        // three URLs reported as two and then one, the counter
                                        // goes 3, 1, 0, and only the last report sets RESULT_OK
                                        // with the last subscribed URL and finishes.
                                        i.element -= subscribed.size
                                        if (i.element == 0) {
                                            activity.setResult(
                                                Activity.RESULT_OK,
                                                Intent().putExtra(LaunchInfoHolder.LaunchExtra.RESULT_EXTRA_FEED_URL.key, subscribed.lastOrNull() as String?)
                                            )
                                            activity.finish()
                                        }
                                    }
                                }
                            )
                        // Splitting happens before decoding, so an encoded comma ("%2C") stays
                        // inside one URL instead of separating two.
                        val feedUrls = text.split(",")
                        val decodedFeedUrls = decodeUrls(feedUrls)
                        // Set from the decoded list, so entries that decodeUrls dropped are not
                        // waited for, and set before registerFeedList so callbacks it triggers
                        // count down from the full total.
                        i.element = decodedFeedUrls.size
                        task.registerFeedList(decodedFeedUrls)
                    }
                } else {
                    // Outside tablet layout, the keyword parameters are decoded first, so both the
                    // length check and the subscription see the decoded text.
                    val list = decodeUrls(urlList)
                    when {
                        // The 200-character limit counts decoded characters: "%E3%81%82" is nine
                        // raw characters but one after decoding. An over-long keyword only shows
                        // the dialog; nothing is logged.
                        list.getOrNull(0) != null && list[0].length > 200 -> {
                            val bundle =
                                Bundle().apply {
                                    putString("message", activity.resources.getString(R.string.keyword_exceed_maxlength))
                                    putString("positive_button_text", activity.resources.getString(R.string.d_button_ok))
                                    putBoolean("cancelable", true)
                                }
                            DialogManager.show(
                                dialogLauncher,
                                MessageDialogFragment(),
                                DialogID.EXCEED_MAX_KEYWORD_TEXT_LENGTH,
                                true,
                                bundle
                            )
                        }
                        // A missing or empty keyword matches no branch, so nothing is shown or
                        // logged.
                        !list.getOrNull(0).isNullOrEmpty() -> {
                            if (activity is InitialActivity) {
                                (EntryPointAccessor.get(EntryPoint::class.java, activity) as AppComponent).mainViewModel.subscribeKeyword(list[0], param.payload as LogParam.BaseSubscribeFrom, ReadReferrer.KEYWORD_PREVIEW)
                            } else {
                                StrapiUtils.showSubscribeDialog(
                                    dialogLauncher,
                                    SubscribeKeywordDialog(),
                                    param.database as DialogID,
                                    list,
                                    param.payload as LogParam.BaseSubscribeFrom,
                                    param.initialized
                                )
                            }
                        }
                    }
                }

                return true
            }

            SocialifeSchemeAction.TRANSIT_TAB -> {
                // InitialActivity switches to the content tab named by the first parameter (empty
                // string when absent). SettingsActivity instead returns that value to its caller
                // as a result extra, and other activities ignore the action.
                if (activity is InitialActivity) {
                    val mainViewModel = (EntryPointAccessor.get(EntryPoint::class.java, activity) as AppComponent).mainViewModel
                    mainViewModel.transitToContentTab(urlList?.get(0).orEmpty(), false)
                } else if (activity is SettingsActivity) {
                    val bundle =
                        Bundle().apply {
                            putString(LaunchInfoHolder.LaunchExtra.TRANSIT_TAB_NEWSID.key, urlList?.get(0))
                        }
                    activity.setResult(
                        Activity.RESULT_OK,
                        Intent().putExtras(bundle)
                    )
                }
                return true
            }

            SocialifeSchemeAction.CAMPAIGN_ENTRY -> {
                // Runs only when a post id is present: it records the entry, logs it, and reloads
                // the currently shown play web fragment so the page reflects the new state.
                // Activities of other types still record and log but do not reload.
                urlList?.getOrNull(0)?.let { postId ->
                    campaignManager.saveUserEntry()
                    actionLogger.logCampaignPageEvent(LogParam.CampaignPageEvent.ENTRY, postId)
                    when (activity) {
                        is InitialActivity -> {
                            (EntryPointAccessor.get(EntryPoint::class.java, activity) as AppComponent).mainViewModel.transitionHelper.findPlayWebFragment()?.reloadPage()
                        }
                        is OverlayWebActivity -> {
                            activity.currentPlayWebFragment()?.reloadPage()
                        }
                        is SettingsActivity -> {
                            activity.currentPlayWebFragment()?.reloadPage()
                        }
                    }
                }
                return true
            }

            SocialifeSchemeAction.CAMPAIGN_APPLY -> {
                // Like CAMPAIGN_ENTRY, but records an apply, logs both the page event and the
                // apply source, and calls setUploadLimitMinimal before reloading the page.
                urlList?.getOrNull(0)?.let { postId ->
                    campaignManager.saveUserApply()
                    actionLogger.logCampaignPageEvent(LogParam.CampaignPageEvent.APPLY, postId)
                    actionLogger.logCampaignApply(postId, LogParam.CampaignApplyFrom.CAMPAIGN_PAGE)
                    actionLogger.setUploadLimitMinimal()
                    when (activity) {
                        is InitialActivity -> {
                            (EntryPointAccessor.get(EntryPoint::class.java, activity) as AppComponent).mainViewModel.transitionHelper.findPlayWebFragment()?.reloadPage()
                        }
                        is OverlayWebActivity -> {
                            activity.currentPlayWebFragment()?.reloadPage()
                        }
                        is SettingsActivity -> {
                            activity.currentPlayWebFragment()?.reloadPage()
                        }
                    }
                }
                return true
            }

            SocialifeSchemeAction.CAMPAIGN_HELP_ACTION -> {
                val postId = urlList?.getOrNull(0)
                val conditionType = urlList?.getOrNull(1)

                // Both the post id and the condition type are required. An unknown condition type
                // runs no help action but is still logged.
                if (postId != null && conditionType != null) {
                    CampaignConditionFinder.findCondition(conditionType)?.let {
                        it.helpAction(activity)
                    }
                    actionLogger.logCampaignPageEvent(LogParam.CampaignPageEvent.HELP_ACTION, postId, conditionType)
                }
                return true
            }

            SocialifeSchemeAction.CAMPAIGN_HELP_PAGE -> {
                val postId = urlList?.getOrNull(0)
                val conditionType = urlList?.getOrNull(1)
                val url = urlList?.getOrNull(2)
                // All three parameters must be present: post id, condition type and the URL to
                // open.
                if (postId != null && conditionType != null && url != null) {
                    actionLogger.logCampaignPageEvent(LogParam.CampaignPageEvent.HELP_PAGE, postId, conditionType)
                    UrlLaunchHelper.openUrlWithPostId(activity, url, 600, WebReferrer.WEBVIEW, "", "")
                }
                return true
            }

            SocialifeSchemeAction.CAMPAIGN_RECEIVE_PAGE -> {
                val postId = urlList?.getOrNull(0)
                val url = urlList?.getOrNull(1)
                // The post id and the URL to open are both required; with either missing nothing
                // is logged or opened.
                if (postId != null && url != null) {
                    actionLogger.logCampaignPageEvent(LogParam.CampaignPageEvent.RECEIVE, postId)
                    UrlLaunchHelper.openUrlWithPostId(activity, url, 600, WebReferrer.WEBVIEW, "", "")
                }
                return true
            }
            SocialifeSchemeAction.CAMPAIGN_CLOSE -> {
                // With no post id the page is neither logged nor closed.
                urlList?.getOrNull(0)?.let { postId ->
                    actionLogger.logCampaignPageEvent(LogParam.CampaignPageEvent.CLOSE, postId)

                    // Closing means the back-key handling in InitialActivity, finish() in
                    // OverlayWebActivity and navigating up in SettingsActivity.
                    when (activity) {
                        is InitialActivity -> {
                            (EntryPointAccessor.get(EntryPoint::class.java, activity) as AppComponent).mainViewModel.handleBackKey()
                        }
                        is OverlayWebActivity -> {
                            activity.finish()
                        }
                        is SettingsActivity -> {
                            activity.navController.navigateUp()
                        }
                    }
                }
                return true
            }
            SocialifeSchemeAction.CAMPAIGN_EXTERNAL_HELP_PAGE -> {
                val postId = urlList?.getOrNull(0)
                val url = urlList?.getOrNull(1)
                // Same parameter rule as CAMPAIGN_RECEIVE_PAGE, logged as an external help page
                // event.
                if (postId != null && url != null) {
                    actionLogger.logCampaignPageEvent(LogParam.CampaignPageEvent.EXTERNAL_HELP_PAGE, postId)
                    UrlLaunchHelper.openUrlWithPostId(activity, url, 600, WebReferrer.WEBVIEW, "", "")
                }
                return true
            }
            SocialifeSchemeAction.DAILY_CAMPAIGN_ENTRY -> {
                // Daily campaign entry only records the entry in the daily campaign repository and
                // logs it; unlike CAMPAIGN_ENTRY, no page is reloaded.
                urlList?.getOrNull(0)?.let { postId ->
                    dailyCampaignManager.saveUserEntry()
                    actionLogger.logCampaignPageEvent(LogParam.CampaignPageEvent.ENTRY, postId)
                }
                return true
            }
            SocialifeSchemeAction.DAILY_CAMPAIGN_LOTO_RESULT -> {
                val postId = urlList?.getOrNull(0)
                val url = urlList?.getOrNull(1)
                val lotoStateAsString = urlList?.getOrNull(2)
                // Requires post id, URL and state string; if any is missing, neither the loto
                // state nor the log is written.
                if (postId != null && url != null && lotoStateAsString != null) {
                    // Matches the string against each LotoState's state field; a string that
                    // matches no entry is saved as LotoState.INVALID.
                    val lotoState = LotoState.entries.firstOrNull { it.state == lotoStateAsString }
                    dailyCampaignManager.saveLotoState(lotoState ?: LotoState.INVALID)
                    actionLogger.logCampaignPageEvent(LogParam.CampaignPageEvent.LOTO, postId)
                }
                return true
            }
            SocialifeSchemeAction.TRANSIT_WEATHER -> {
                // Only InitialActivity reacts, through its event controller; other activities
                // still get true returned.
                if (activity is InitialActivity) {
                    ((EntryPointAccessor.get(EntryPoint::class.java, activity) as AppComponent).mainEventController.get() as MainEventController).showJwaWeatherScreen()
                } else if (activity is SettingsActivity) {
                }
                return true
            }
            SocialifeSchemeAction.PUT_WIDGET -> {
                val notificationPermissionController =
                    (EntryPoints.get(NewsSuiteApplication.instance!!, AppEntryPoint::class.java) as AppComponent2)
                        .notificationPermissionControllerProvider.get() as NotificationPermissionController
                // Devices matching the manufacturer map get a toast instead of a widget pin
                // request. On other devices the request is made and the dialog display is logged.
                if (!DeviceQuirks.matchesDeviceModel(DeviceQuirks.HOME_CUSTOMIZE_UNSUPPORTED_MANUFACTURER_MAP)) {
                    val myWidgetProvider = ComponentName(activity, StreamWidgetProvider::class.java)
                    AppWidgetManager.getInstance(activity).requestPinAppWidget(myWidgetProvider, null, null)
                    notificationPermissionController.logClient.logDialogShow(DialogID.WIDGET_PUT_DIALOG, emptyList())
                } else {
                    Toast.makeText(activity, R.string.toast_message_01, Toast.LENGTH_SHORT).show()
                }
                return true
            }
            SocialifeSchemeAction.TRANSIT_WEATHER_SETTING -> {
                UrlLaunchHelper.openSettings(activity, SettingsActivity.TransitTo.WIDGET_JWA_WEATHER_LOCATION1_SETTING)
                return true
            }
            SocialifeSchemeAction.TRANSIT_OS_CHANNEL_SETTING -> {
                val packageName = activity.packageName
                // Opens the system notification settings page for this app's package. The new-task
                // flag lets it start as a separate task from the current activity.
                val intent = Intent("android.settings.APP_NOTIFICATION_SETTINGS")
                intent.putExtra("android.provider.extra.APP_PACKAGE", packageName)
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                // Starting only when some activity resolves the intent avoids
                // ActivityNotFoundException on systems without this settings screen; in that case
                // nothing happens and true is still returned.
                if (intent.resolveActivity(activity.packageManager) != null) {
                    activity.startActivity(intent)
                }
                return true
            }
            SocialifeSchemeAction.OPEN_REASON_DOCOMO_CELL -> {
                Toast.makeText(this.activity, R.string.docomo_affinity_toast, Toast.LENGTH_LONG).show()
                return true
            }
            else -> {
                // Covers NONE and any action this handler does not implement, letting the caller
                // handle the scheme another way.
                return false
            }
        }
    }

    /**
     * Takes the parse result from handleSchemeAction: the second element is the URL list and the
     * third a group name. Callers normalise param.payload before calling, because every path here
     * casts it to BaseSubscribeFrom.
     */
    fun subscribeUrls(result: Triple<SocialifeSchemeAction, ArrayList<String>, String>) {
        val checkedUrls = result.second
        // An empty URL list does nothing: no dialog and no log.
        if (checkedUrls.isEmpty()) {
            return
        }

        if (activity is InitialActivity) {
            val mainViewModel = (EntryPointAccessor.get(EntryPoint::class.java, activity) as AppComponent).mainViewModel

            // In InitialActivity a single URL is subscribed directly. Several URLs with a
            // non-empty group name are queued as one transition task. Several URLs without a group
            // name fall back to the subscribe dialog, so three URLs with an empty name open
            // SubscribeFromDialog.
            if (checkedUrls.size == 1) {
                val uri = Uri.parse(checkedUrls[0])
                mainViewModel.subscribeUrl(uri, param.payload as LogParam.BaseSubscribeFrom, ReadReferrer.REGISTER_PREVIEW)
            } else if (!TextUtils.isEmpty(result.third)) {
                val groupName = result.third
                mainViewModel.screenTransitionQueue.executeTransition(
                    TaskRunnable(
                        mainViewModel,
                        checkedUrls,
                        groupName,
                        param.payload as LogParam.BaseSubscribeFrom,
                        ReadReferrer.REGISTER_PREVIEW
                    )
                )
            } else {
                StrapiUtils.showSubscribeDialog(
                    dialogLauncher,
                    SubscribeFromDialog(),
                    param.database as DialogID,
                    checkedUrls,
                    param.payload as LogParam.BaseSubscribeFrom,
                    param.initialized
                )
            }
        } else {
            // Activities other than InitialActivity always get the subscribe dialog, whether the
            // list holds one URL or several.
            StrapiUtils.showSubscribeDialog(
                dialogLauncher,
                SubscribeFromDialog(),
                param.database as DialogID,
                checkedUrls,
                param.payload as LogParam.BaseSubscribeFrom,
                param.initialized
            )
        }
    }
}
