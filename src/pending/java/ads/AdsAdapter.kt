/*
 * Routes callbacks from several unrelated libraries through one class that holds an untyped target
 * and an integer kind tag. Each secondary constructor picks the target and the kind, and each
 * method casts the target to the type it expects, so a method only works on an instance whose
 * target has that type. The kind tag also chooses a branch where one callback serves several
 * target types, such as the Pangle rewarded, interstitial and native listeners or the two
 * window-inset handlers. The APS bid callbacks read an adapter held by the request wrapper, and
 * they then report either to a banner listener or to an interstitial listener. The companion
 * builds arc segment tables for the IntArray constructor, and a JSON builder assembles a metrics
 * payload from an ApsMetricsEvent target.
 */
package ads

import app.text.TextViewWrapper

import aps.metrics.ApsMetricsDeviceInfo
import aps.metrics.ApsMetricsEvent
import aps.metrics.ApsMetricsSdkInfo
import aps.metrics.MetricsEvent

import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.text.TextUtils
import android.util.Log
import android.view.GestureDetector
import android.view.KeyEvent
import android.view.MenuItem
import android.view.View
import android.view.autofill.AutofillManager
import android.widget.TextView

import androidx.compose.animation.core.o_2
import androidx.compose.foundation.gestures.e0_2
import androidx.compose.foundation.lazy.layout.h_2
import androidx.compose.foundation.text.I_2
import androidx.compose.foundation.text.KeyCommand
import androidx.compose.foundation.text.y_2
import androidx.compose.ui.node.C_2
import androidx.compose.ui.node.TreeSet
import androidx.compose.ui.node.l_2
import androidx.core.view.T_2
import androidx.core.view.r_2
import androidx.core.view.x0_2
import androidx.profileinstaller.ProfileInstallReceiver

import coil.request.m_2

import com.amazon.aps.ads.model.ApsLogLevel
import com.amazon.aps.shared.analytics.APSEventSeverity
import com.amazon.aps.shared.analytics.APSEventType
import com.amazon.device.ads.AdError
import com.amazon.device.ads.DTBAdCallback
import com.amazon.device.ads.DTBAdResponse
import com.amazon.device.ads.DTBAdSize
import com.amazon.device.ads.DTBCacheData
import com.bytedance.sdk.openadsdk.api.interstitial.PAGInterstitialAdInteractionListener
import com.bytedance.sdk.openadsdk.api.nativeAd.PAGNativeAdInteractionListener
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardItem
import com.bytedance.sdk.openadsdk.api.reward.PAGRewardedAdInteractionListener
import com.google.ads.mediation.pangle.customevent.PangleConstants
import com.google.ads.mediation.pangle.customevent.PangleCustomEvent
import com.google.ads.mediation.pangle.customevent.adapter.PangleInterstitialCustomEventLoader
import com.google.ads.mediation.pangle.customevent.adapter.PangleRewardedCustomEventLoader
import com.google.ads.mediation.pangle.renderer.PangleNativeAd
import com.google.android.gms.ads.internal.client.zzbd
import com.google.android.gms.ads.internal.overlay.zzz
import com.google.android.gms.ads.mediation.customevent.CustomEventBannerListener
import com.google.android.gms.ads.mediation.customevent.CustomEventInterstitialListener
import com.google.android.gms.common.api.internal.zaaz
import com.google.android.gms.common.internal.zaj
import com.google.android.gms.internal.ads.zzbde
import com.google.android.gms.internal.ads.zzfua
import com.google.android.gms.internal.ads.zzfub
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.behavior.SwipeDismissBehavior
import com.google.android.material.bottomnavigation.BottomNavigationView

import j.j_2

import java.io.Serializable
import java.util.HashMap
import java.util.HashSet
import java.util.UUID

import aps.admob.adapter.AdCallback
import aps.admob.adapter.ApsBidRequester
import app.ads.bridge.ApsAdRequestWrapper
import app.ads.bridge.ApsAdResponse
import app.ads.bridge.ApsLoadCallbackWrapper
import app.ads.bridge.ApsLog
import app.ads.bridge.DtbAdError
import app.callback.ComposeLocalUtils
import model.ResponseData
import app.diagnostics.Diagnostics
import app.events.EventListener
import app.events.SignalListener
import app.ui.InsetsHolder
import app.ui.coachmark.KeyMatcher
import app.util2.AdFormatResolver
import aps.analytics.AnalyticsLogger

import kotlin.collections.P_2

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

/**
 * The target is stored as Any? and cast again in every method, so calling a method on an instance
 * built with the wrong constructor throws ClassCastException at the cast. The kind values are the
 * literals passed by the secondary constructors, for example 7 and 8 for the interstitial and
 * rewarded Pangle loaders in the branching listeners.
 */
class AdsAdapter(
    @JvmField val target: Any?,
    @JvmField val kind: Int
) : r_2,
    DTBAdCallback,
    SignalListener,
    EventListener,
    PAGInterstitialAdInteractionListener,
    PAGRewardedAdInteractionListener,
    PAGNativeAdInteractionListener,
    j_2,
    androidx.compose.animation.core.n_2,
    androidx.compose.foundation.gestures.snapping.b_2,
    y_2,
    androidx.profileinstaller.b_2,
    zzfub,
    zaj {

    /**
     * Holds a shared instance slot and the arc-table builder that the IntArray constructor uses.
     */
    companion object {
        /**
         * Marked volatile, so a reference written on one thread is seen by readers on other
         * threads without extra locking.
         */
        @JvmField
        @Volatile
        var instance: AdsAdapter? = null

        // One array of arc segments for each interval between two consecutive times.
        private fun buildArcSegments(modes: IntArray, times: FloatArray, values: Array<FloatArray>): Array<Array<o_2?>?> {
            // There is one segment for each pair of consecutive times: with three times there are
            // two segments. The values array must therefore hold at least times.size rows.
            val segmentCount = times.size - 1
            val segments = arrayOfNulls<Array<o_2?>>(segmentCount)
            // lastMode is kept across segments so that mode code 3 can alternate. For modes [3, 3,
            // 0], the first 3 turns lastMode from 1 to 2 and uses 2, and the second turns it back
            // to 1. The 0 then uses mode 3 and leaves lastMode at 1.
            var lastMode = 1
            var mode = 1
            var index = 0
            while (index < segmentCount) {
                // Any mode code outside 0 to 5 matches no branch, so the segment reuses the mode
                // of the previous segment, or 1 for the first.
                when (modes[index]) {
                    0 -> {
                        // Unlike codes 1 to 3, this branch does not touch lastMode, so a later
                        // code 3 alternates from whatever value came before the 0.
                        mode = 3
                    }
                    1 -> {
                        lastMode = 1
                        mode = lastMode
                    }
                    2 -> {
                        lastMode = 2
                        mode = lastMode
                    }
                    3 -> {
                        lastMode = if (lastMode == 1) 2 else 1
                        mode = lastMode
                    }
                    4 -> {
                        mode = 4
                    }
                    5 -> {
                        mode = 5
                    }
                }
                val startValues = values[index]
                val endValues = values[index + 1]
                val startTime = times[index]
                val endTime = times[index + 1]
                val half = startValues.size / 2
                // Each arc reads one (x, y) pair from the start row and the matching pair from the
                // end row. A row of 4 floats gives half = 2 and 4 % 2 = 0, so there are two arcs,
                // built from offsets 0 and 2.
                val arcCount = startValues.size % 2 + half
                val arcs = arrayOfNulls<o_2>(arcCount)
                var arcIndex = 0
                while (arcIndex < arcCount) {
                    val offset = 2 * arcIndex
                    val startX = startValues[offset]
                    val startY = startValues[offset + 1]
                    val endX = endValues[offset]
                    val endY = endValues[offset + 1]
                    arcs[arcIndex] = o_2(mode, startTime, endTime, startX, startY, endX, endY)
                    arcIndex += 1
                }
                segments[index] = arcs
                index += 1
            }
            return segments
        }
    }

    /**
     * Wraps the context in a ResponseData and tags it with kind 11.
     */
    constructor(context: Context) : this(ResponseData(context), 11)
    constructor(overlay: zzz) : this(overlay, 28)
    constructor(client: zaaz) : this(client, 29)
    constructor(metrics: ApsMetricsEvent) : this(metrics, 6)
    /**
     * Only kinds 16, 20 and 25 get a special target. Kind 20 gets the TreeSet that addNode,
     * removeNode and toString use, and every other kind gets an empty HashSet.
     */
    constructor(kind: Int) : this(
        when (kind) {
            16 -> androidx.compose.runtime.collection.e_2(arrayOfNulls<h_2>(16), 0)
            20 -> TreeSet<C_2>(l_2.a)
            // Handler.createAsync needs API level 28 or higher, so this constructor with kind 25
            // is limited to such devices.
            25 -> Handler.createAsync(Looper.getMainLooper())
            else -> HashSet<Any?>()
        },
        kind
    )
    /**
     * The mode, time and value arrays are turned into arc segments once, here, and only the
     * resulting table is kept as the target, tagged 13.
     */
    constructor(modes: IntArray, times: FloatArray, values: Array<FloatArray>) : this(buildArcSegments(modes, times, values), 13)
    constructor(context: Context, listener: GestureDetector.OnGestureListener) : this(GestureDetector(context, listener, null), 23)
    constructor(view: TextView) : this(TextViewWrapper(view), 1)
    constructor(request: m_2) : this(P_2.m(request.a), 27)

    /**
     * The target must be the TreeSet built for kind 20.
     */
    @JvmName("addNode")
    fun addNode(node: C_2) {
        // When H() returns false, the node is reported to Diagnostics but is still added; the
        // check never stops the insert.
        if (!node.H()) {
            Diagnostics.reportError("DepthSortedSet.add called on an unattached node")
        }
        (target as TreeSet<C_2>).add(node)
    }

    @JvmName("onReset")
    private fun onReset() {}

    /**
     * Translates a profile install result code into a log message and then records the code on the
     * receiver target. Codes 9, 12 and above, or any unlisted value, log an empty message.
     */
    override fun a(i: Int, serializable: Serializable?) {
        val str: String
        when (i) {
            1 -> {
                str = "RESULT_INSTALL_SUCCESS"
            }
            2 -> {
                str = "RESULT_ALREADY_INSTALLED"
            }
            3 -> {
                str = "RESULT_UNSUPPORTED_ART_VERSION"
            }
            4 -> {
                str = "RESULT_NOT_WRITABLE"
            }
            5 -> {
                str = "RESULT_DESIRED_FORMAT_UNSUPPORTED"
            }
            6 -> {
                str = "RESULT_BASELINE_PROFILE_NOT_FOUND"
            }
            7 -> {
                str = "RESULT_IO_EXCEPTION"
            }
            8 -> {
                str = "RESULT_PARSE_EXCEPTION"
            }
            10 -> {
                str = "RESULT_INSTALL_SKIP_FILE_SUCCESS"
            }
            11 -> {
                str = "RESULT_DELETE_SKIP_FILE_SUCCESS"
            }
            else -> {
                str = ""
            }
        }
        // Only codes 6, 7 and 8 log at error level with the serializable as the throwable. This
        // cast fails if a non-Throwable is passed with one of those codes, but a null is accepted.
        if (i == 6 || i == 7 || i == 8) {
            Log.e("ProfileInstaller", str, serializable as Throwable?)
        } else {
            Log.d("ProfileInstaller", str)
        }
        (target as ProfileInstallReceiver).setResultCode(i)
    }

    /**
     * Returns false and leaves the view alone when s(view) rejects it. Otherwise it moves the view
     * off screen, hides it and notifies the dismiss listener, if there is one.
     */
    override fun swipeDismiss(view: View): Boolean {
        val s = target as SwipeDismissBehavior<View>
        if (s.s(view)) {
            val weakHashMap = T_2.a
            val isLayoutRtl = view.getLayoutDirection() == 1
            val e = s.e
            // The slide direction depends on both the behaviour's e setting and the layout
            // direction. With e == 0 in a right-to-left layout, or with e == 1 in a left-to-right
            // one, the factor is -1. A 300 px wide view is then shifted by -300 px; otherwise it
            // is shifted by +300 px.
            val i = if ((e == 0 && isLayoutRtl) || (e == 1 && !isLayoutRtl)) -1 else 1
            view.offsetLeftAndRight(i * view.getWidth())
            view.setAlpha(0.0f)
            s.b?.onDismiss(view)
            return true
        }
        return false
    }

    override fun d() {
        Log.d("ProfileInstaller", "DIAGNOSTIC_PROFILE_IS_COMPRESSED")
    }

    override fun e(menu: j.l_2) {}

    /**
     * Maps a key event to a text-editing command. The modifier tests run in a fixed order:
     * Shift+Ctrl first, then Ctrl alone, then Shift, then Alt. So a Shift+Ctrl press never reaches
     * the Ctrl-only table, even when its key has no match in the Shift+Ctrl table.
     */
    override fun f(event: KeyEvent): KeyCommand? {
        var keyCommand: KeyCommand? = null
        // Inside each modifier group the first matching key wins, because the checks form an
        // else-if chain.
        if (event.isShiftPressed() && event.isCtrlPressed()) {
            val keyEvent: Long = ComposeLocalUtils.toKey(event.getKeyCode())

            if (KeyMatcher.matches(keyEvent, I_2.i)) {
                keyCommand = KeyCommand.SELECT_LEFT_WORD
            } else if (KeyMatcher.matches(keyEvent, I_2.j)) {
                keyCommand = KeyCommand.SELECT_RIGHT_WORD
            } else if (KeyMatcher.matches(keyEvent, I_2.k)) {
                keyCommand = KeyCommand.SELECT_PREV_PARAGRAPH
            } else if (KeyMatcher.matches(keyEvent, I_2.l)) {
                keyCommand = KeyCommand.SELECT_NEXT_PARAGRAPH
            }
        } else if (event.isCtrlPressed()) {
            val keyEvent: Long = ComposeLocalUtils.toKey(event.getKeyCode())

            if (KeyMatcher.matches(keyEvent, I_2.i)) {
                keyCommand = KeyCommand.LEFT_WORD
            } else if (KeyMatcher.matches(keyEvent, I_2.j)) {
                keyCommand = KeyCommand.RIGHT_WORD
            } else if (KeyMatcher.matches(keyEvent, I_2.k)) {
                keyCommand = KeyCommand.PREV_PARAGRAPH
            } else if (KeyMatcher.matches(keyEvent, I_2.l)) {
                keyCommand = KeyCommand.NEXT_PARAGRAPH
            } else if (KeyMatcher.matches(keyEvent, I_2.c)) {
                keyCommand = KeyCommand.DELETE_PREV_CHAR
            } else if (KeyMatcher.matches(keyEvent, I_2.u)) {
                keyCommand = KeyCommand.DELETE_NEXT_WORD
            } else if (KeyMatcher.matches(keyEvent, I_2.t)) {
                keyCommand = KeyCommand.DELETE_PREV_WORD
            } else if (KeyMatcher.matches(keyEvent, I_2.h)) {
                keyCommand = KeyCommand.DESELECT
            }
        } else if (event.isShiftPressed()) {
            // With Shift alone, only the two line-selection keys are recognised; every other key
            // falls through to the fallback.
            val keyEvent = ComposeLocalUtils.toKey(event.getKeyCode())

            if (KeyMatcher.matches(keyEvent, I_2.o)) {
                keyCommand = KeyCommand.SELECT_LINE_START
            } else if (KeyMatcher.matches(keyEvent, I_2.p)) {
                keyCommand = KeyCommand.SELECT_LINE_END
            }
        } else if (event.isAltPressed()){
            val keyEvent = ComposeLocalUtils.toKey(event.getKeyCode())

            if (KeyMatcher.matches(keyEvent, I_2.t)) {
                keyCommand = KeyCommand.DELETE_FROM_LINE_START
            } else if (KeyMatcher.matches(keyEvent, I_2.u)) {
                keyCommand = KeyCommand.DELETE_TO_LINE_END
            }
        }

        // When no table produced a command, including a key with no modifier at all, the event is
        // passed to the target's own mapper. The target must therefore be an
        // ApsLoadCallbackWrapper.
        return keyCommand ?: (target as ApsLoadCallbackWrapper).f(event)
    }

    /**
     * The value passed on takes its magnitude from f and its sign from f2. For f = -5 and f2 = 3
     * it is +5; for f2 = 0, signum gives 0.
     */
    override suspend fun g(scope: e0_2, f: Float, f2: Float, function1: Function1<Float, Float>
    ): androidx.compose.foundation.gestures.snapping.a_2 {
        val floatValue = f
        val floatValue2 = f2
        val a = androidx.compose.animation.core.b_2.b(28, 0.0f, floatValue2)
        val abs = Math.abs(floatValue)
        return androidx.compose.foundation.gestures.snapping.d_2.c(
            scope,
            Math.signum(floatValue2) * abs,
            floatValue,
            a,
            target as androidx.compose.animation.core.g,
            function1
        ) as androidx.compose.foundation.gestures.snapping.a_2
    }

    /**
     * The index is ignored, so every position returns the same target.
     */
    override operator fun get(i: Int): androidx.compose.animation.core.y_2 {
        return target as androidx.compose.animation.core.y_2
    }

    /**
     * False when d is null; otherwise the value of d.e().
     */
    val isReady: Boolean
        get() = (target as zaaz).d?.e() ?: false

    /**
     * True only when a listener exists and its onItemSelected returns false. With no listener the
     * result is false.
     */
    override fun i(menu: j.l_2, item: MenuItem): Boolean {
        val bottomNavigationView = target as BottomNavigationView
        return bottomNavigationView.e?.onItemSelected(item) == false
    }

    override fun onAdClicked() {
        // Kind 8 means the rewarded loader and kind 7 the interstitial loader. Any other kind is
        // treated as a native ad target, so a mismatched target fails at the cast. A null callback
        // field makes the call a no-op.
        when (kind) {
            8 -> {
                (target as PangleRewardedCustomEventLoader).c?.reportAdClicked()
            }

            7 -> {
                (target as PangleInterstitialCustomEventLoader).c?.reportAdClicked()
            }

            else -> {
                (target as PangleNativeAd).x?.reportAdClicked()
            }
        }
    }

    /**
     * Only the rewarded and interstitial kinds forward the close. Other kinds, including native
     * ads, do nothing here.
     */
    override fun onAdDismissed() {
        when (kind) {
            8 -> {
                (target as PangleRewardedCustomEventLoader).c?.onAdClosed()
            }

            7 -> {
                (target as PangleInterstitialCustomEventLoader).c?.onAdClosed()
            }
        }
    }

    /**
     * For rewarded and interstitial ads, the open event is forwarded before the impression is
     * reported, and both are skipped when the callback is null. Native ads only report the
     * impression.
     */
    override fun onAdShowed() {
        when (kind) {
            8 -> {
                val pangleRewardedCustomEventLoader = target as PangleRewardedCustomEventLoader
                val callback = pangleRewardedCustomEventLoader.c
                if (callback != null) {
                    callback.onAdOpened()
                    pangleRewardedCustomEventLoader.c.reportAdImpression()
                }
            }

            7 -> {
                val pangleInterstitialCustomEventLoader =
                    target as PangleInterstitialCustomEventLoader
                val pangleInterstitialListener = pangleInterstitialCustomEventLoader.c
                if (pangleInterstitialListener != null) {
                    pangleInterstitialListener.onAdOpened()
                    pangleInterstitialCustomEventLoader.c.reportAdImpression()
                }
            }

            else -> {
                (target as PangleNativeAd).x?.reportAdImpression()
            }
        }
    }

    @JvmName("notifyVisibilityChanged")
    fun notifyVisibilityChanged(view: View, i: Int, z: Boolean) {
        (target as AutofillManager).notifyViewVisibilityChanged(view, i, z)
    }

    /**
     * Does nothing when the request wrapper has no adapter. Otherwise it marks the cached bid as
     * failed and then reports error code 3 to the listener.
     */
    override fun onFailure(adError: AdError) {
        val adRequestWrapper = target as ApsAdRequestWrapper

        adRequestWrapper.adapter?.let { adapter->
            val dtbAdError: AdError = DtbAdError(
                adError.getCode(),
                adError.getMessage(),
                adError.getAdLoader()
            )

            // Adapter type 0 is the banner path. Any other type is treated as interstitial, so its
            // listener must be a CustomEventInterstitialListener.
            when (adapter.type) {
                0 -> {
                    ApsLog.logError("g", "Failed to load the ad; " + dtbAdError.getMessage())
                    (adapter.cacheData as DTBCacheData).setBidRequestFailed(true)

                    val error = com.google.android.gms.ads.AdError(
                        3,
                        "Fail to load custom banner ad in requestBannerAd in APSAdMobCustomBannerEvent class",
                        "com.amazon.device.ads"
                    )

                    (adapter.listener as CustomEventBannerListener).onAdFailedToLoad(error)
                }

                else -> {
                    ApsLog.logError("g", "Failed to load the ad; " + dtbAdError.getMessage())
                    (adapter.cacheData as DTBCacheData).setBidRequestFailed(true)

                    val error = com.google.android.gms.ads.AdError(
                        3,
                        "Fail to load custom interstitial ad in loadInterstitialAd",
                        "com.amazon.device.ads"
                    )

                    (adapter.listener as CustomEventInterstitialListener).onAdFailedToLoad(error)
                }
            }
        }
    }

    /**
     * The overlay label in field a is replaced by the event's b() only when that text is non-empty
     * and the zzbde.Ub flag reads false.
     */
    @JvmName("handleOverlayEvent")
    fun handleOverlayEvent(event: zzfua) {
        val overlay = target as zzz
        if (!TextUtils.isEmpty(event.b()) && !(zzbd.zzc().a(zzbde.Ub) as Boolean)) {
            overlay.a = event.b()
        }
        // Codes not listed here fall through without any callback, but an earlier overwrite of the
        // label still stands.
        when (event.a()) {
            8152 -> {
                overlay.a("onLMDOverlayOpened", HashMap<String, String>())
            }
            8153 -> {
                overlay.a("onLMDOverlayClicked", HashMap<String, String>())
            }
            8155 -> {
                overlay.a("onLMDOverlayClose", HashMap<String, String>())
            }
            // This code only clears the overlay's a, b and e state and sends no callback.
            8157 -> {
                overlay.a = null
                overlay.b = null
                overlay.e = false
            }
            // The three codes share one callback, and the numeric code goes into the map under
            // "error"; for example, 8161 sends {"error": "8161"}.
            8160, 8161, 8162 -> {
                val hashMap = HashMap<String, String>()
                hashMap["error"] = event.a().toString()
                overlay.a("onLMDOverlayFailedToOpen", hashMap)
            }
        }
    }

    /**
     * Returns the same insets object it received, unchanged in both branches.
     */
    override fun o(view: View, x0: x0_2): x0_2 {
        val b = target
        when (kind) {
            2 -> {
                val appBarLayout = b as AppBarLayout
                val weakHashMap = T_2.a
                // The insets are kept only when the app bar fits system windows; otherwise the
                // stored value becomes null.
                val x0Var2 = if (appBarLayout.getFitsSystemWindows()) x0 else null
                // Drawing and layout are updated only when the stored insets actually change, so
                // repeated identical dispatches cost nothing.
                if (appBarLayout.g_2 != x0Var2) {
                    appBarLayout.g_2 = x0Var2
                    appBarLayout.setWillNotDraw(!(appBarLayout.u != null && appBarLayout.getTopInset() > 0))
                    appBarLayout.requestLayout()
                }
            }
            else -> {
                // Only the left, top and right values are copied; the bottom inset is not stored.
                // applyInsets runs after all three are set.
                val value = x0.a()

                val holder = b as InsetsHolder
                holder.insetLeft = value
                holder.insetTop = x0.b()
                holder.insetRight = x0.c()
                holder.applyInsets()
            }
        }
        return x0
    }

    /**
     * Does nothing when the wrapper has no adapter. Otherwise it caches the response, records its
     * bid ID on the load callback and then starts the banner or interstitial load.
     */
    override fun onSuccess(response: DTBAdResponse) {
        val adRequestWrapper = target as ApsAdRequestWrapper
        adRequestWrapper.adapter?.let { adapter ->
            val adFormat = adRequestWrapper.format
            val apsAdResponse = ApsAdResponse(response)
            // A width and height of -1 remain when the wrapper has no ad format; otherwise both
            // come from AdFormatResolver.
            apsAdResponse.width = -1
            apsAdResponse.height = -1

            if (adFormat != null) {
                apsAdResponse.format = adFormat
                apsAdResponse.width = AdFormatResolver.width(adFormat)
                apsAdResponse.height = AdFormatResolver.height(adFormat)
            }

            // Reads the slot UUID of the first returned ad. An empty ad list or a wrong element
            // type is caught and logged as a fatal analytics event instead of stopping the load.
            try {
                (response.getDTBAds()[0] as DTBAdSize).getSlotUUID()
            } catch (e: Exception) {
                AnalyticsLogger.logEvent(
                    APSEventSeverity.FATAL,
                    APSEventType.EXCEPTION,
                    "Error in setting up slot id in ApsAd",
                    e
                )
            }

            // As in onFailure, type 0 is the banner path and any other type goes to the
            // interstitial path.
            when (adapter.type) {
                0 -> {
                    val logEnabled = ApsLog.enabled
                    if (ApsLog.isLoggable(ApsLogLevel.Info)) {
                        Log.i("g", " Load the smart ad successfully in APSAdMobCustomBannerEvent class")
                    }
                    (adapter.cacheData as DTBCacheData).addResponse(apsAdResponse)
                    // The response is added to the cache before its bid ID is handed to the
                    // callback, and both happen before the bid requester loads the ad.
                    val bidId = apsAdResponse.getBidId()
                    (adapter.loadCallback as ApsLoadCallbackWrapper).setBidId(bidId)

                    val adCallback = adapter.adCallback
                    (adapter.bidRequester as ApsBidRequester).loadBannerAd(
                        apsAdResponse,
                        adapter.context as Context?,
                        adapter.listener as CustomEventBannerListener?,
                        adapter.publisherId as String?,
                        adapter.placementId as String?,
                        adCallback as AdCallback?
                    )
                }
                else -> {
                    Log.i("g", " Load the ad successfully")
                    (adapter.cacheData as DTBCacheData).addResponse(apsAdResponse)
                    val bidId = apsAdResponse.getBidId()
                    (adapter.loadCallback as ApsLoadCallbackWrapper).setBidId(bidId)

                    val adCallback = adapter.adCallback as AdCallback?
                    (adapter.bidRequester as ApsBidRequester).loadInterstitialAd(
                        apsAdResponse,
                        adapter.context as Context?,
                        adapter.listener as CustomEventInterstitialListener?,
                        adapter.publisherId as String?,
                        adapter.placementId as String?,
                        adCallback
                    )
                }
            }
        }
    }

    /**
     * The Pangle reward is wrapped with kind 9 before it is passed on. Nothing is forwarded when
     * the rewarded callback is null.
     */
    override fun onUserEarnedReward(pAGRewardItem: PAGRewardItem) {
        val rewardItem = ApsLoadCallbackWrapper(pAGRewardItem, 9)

        val callback = (target as PangleRewardedCustomEventLoader).c
        if (callback != null) {
            callback.onUserEarnedReward(rewardItem)
        }
    }

    /**
     * A failed reward is only logged, as an SDK error built from the code and message; no callback
     * is told.
     */
    override fun onUserEarnedRewardFail(i: Int, str: String?) {
        val error =
            PangleConstants.createSdkError(i, "Failed to reward user: ".plus(str))
        Log.d(PangleCustomEvent.TAG, error.toString())
    }

    /**
     * Has the same H() check as addNode and returns whether the TreeSet actually held and removed
     * the node.
     */
    @JvmName("removeNode")
    fun removeNode(node: C_2): Boolean {
        if (!node.H()) {
            Diagnostics.reportError("DepthSortedSet.remove called on an unattached node")
        }
        return (target as TreeSet<C_2>).remove(node)
    }

    /**
     * The metric key and value are always written under "m", but the device block "di" and the SDK
     * block "s" are added only when the metrics event is enabled. A disabled event gives
     * {"v":1,"aps":{"t":…,"id":…,"m":[{key:value}]}}.
     */
    @Throws(JSONException::class)
    fun buildTelemetryJson(): JSONObject {
        val returnJson = JSONObject()

        returnJson.put("v", 1)

        val apsJson = JSONObject()
        // Each call stamps the current time and a fresh random UUID, so two payloads built from
        // the same event still differ.
        apsJson.put("t", System.currentTimeMillis())
        apsJson.put("id", UUID.randomUUID().toString())

        val metricsEvent: MetricsEvent =
            (target as ApsMetricsEvent).metricsEvent
        if (metricsEvent.isEnabled()) {

            val deviceInfo: ApsMetricsDeviceInfo = AnalyticsLogger.deviceInfo
            val deviceJson = JSONObject()

            deviceJson.put("os", deviceInfo.platform)
            deviceJson.put("dp", deviceInfo.appType)
            deviceJson.put("ov", Build.VERSION.SDK_INT.toString())
            deviceJson.put("dm", Build.MANUFACTURER)
            deviceJson.put("md", Build.MODEL)

            // Optional device fields are written only when non-null, so they are left out of the
            // JSON rather than stored as null.
            deviceInfo.platformCategoryVersion?.let {
                deviceJson.put("pcv", it)
            }

            deviceInfo.platformCategory?.let {
                deviceJson.put("pc", it)
            }

            deviceInfo.screenSize?.let {
                deviceJson.put("ds", it)
            }

            deviceInfo.deviceType?.let {
                deviceJson.put("dt", it)
            }

            deviceInfo.connectionType?.let {
                deviceJson.put("ct", it)
            }

            apsJson.put("di", deviceJson)

            val sdkInfo: ApsMetricsSdkInfo = AnalyticsLogger.sdkInfo
            val appVersion = AnalyticsLogger.appVersion

            val sdkJson = JSONObject()

            // The SDK version, app version and app ID are each optional and are skipped when null,
            // which can leave "s" as an empty object.
            sdkInfo.version?.let { sdkJson.put("cv", it) }
            appVersion?.let { sdkJson.put("av", it) }
            sdkInfo.appId?.let { sdkJson.put("aid", it) }

            apsJson.put("s", sdkJson)
        }

        val metricsJsonArray = JSONArray()
        val metricJson = JSONObject()
        metricJson.put(metricsEvent.key(), metricsEvent.value())

        metricsJsonArray.put(metricJson)

        apsJson.put("m", metricsJsonArray)
        returnJson.put("aps", apsJson)
        return returnJson
    }

    /**
     * For kind 20 this prints the contents of the TreeSet; every other kind uses the default
     * object string.
     */
    override fun toString(): String {
        when (kind) {
            20 -> return (target as TreeSet<*>).toString()
            else -> {
                return super.toString()
            }
        }
    }
}
