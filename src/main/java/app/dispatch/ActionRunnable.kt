/*
 * Wraps many unrelated deferred tasks in one Runnable: each instance pairs an untyped target with
 * an integer kind, and run() casts the target to the type that kind expects before doing that
 * kind's work. The secondary constructors fix the kind for seven target types, and kind 13 keeps
 * its interstitial behind a WeakReference. Some kinds schedule more work: kind 1 re-posts this
 * same instance, and kind 15 posts a new kind-14 instance whose target is this one. A kind paired
 * with the wrong target type fails with ClassCastException only when run() executes. Every kind
 * not matched by an explicit branch, including negative numbers, is treated as an
 * IgniteServiceConnection bind request.
 */
package app.dispatch

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.media.AudioManager
import android.os.Handler
import android.os.Looper
import android.os.RemoteException
import android.text.TextUtils
import android.util.Log
import android.view.Gravity
import android.view.MotionEvent
import android.view.inputmethod.InputMethodManager
import androidx.activity.ComponentActivity
import androidx.appcompat.widget.SearchView.SearchAutoComplete
import androidx.appcompat.widget.Toolbar
import androidx.compose.ui.platform.q_2
import androidx.databinding.ViewDataBinding
import androidx.databinding.WeakListener
import androidx.navigation.fragment.NavHostFragment
import androidx.work.impl.model.n_2
import com.bytedance.sdk.openadsdk.core.NCs.DK.aAs
import com.google.android.gms.ads.internal.client.zzfm
import com.google.android.gms.ads.internal.util.client.zzo
import com.google.android.gms.ads.internal.util.zzb
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GooglePlayServicesUtilLight
import com.google.android.gms.common.api.internal.zaar
import com.google.android.gms.common.api.internal.zabk
import com.google.android.gms.common.api.internal.zacm
import com.google.android.gms.internal.appset.zzl
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.textfield.TextInputLayout
import com.socdm.d.adgeneration.ADGLogger
import com.socdm.d.adgeneration.interstitial.ADGInterstitial
import com.socdm.d.adgeneration.nativead.ADGInformationIconView
import com.socdm.d.adgeneration.nativead.InformationIconTouchListener
import com.socdm.d.adgeneration.utils.LogUtils
import com.socdm.d.adgeneration.video.ADGPlayerAdManager
import com.socdm.adgeneration.video.view.VastInformationIconView
import com.socdm.adgeneration.video.view.VastPlayer
import com.draratro.nfx.app.sfrc.R
import com.draratro.nfx.app.sfrc.activitylog.ErrorLog
import com.draratro.nfx.app.sfrc.ad.AppOpenManager
import com.draratro.nfx.app.sfrc.ad.InterstitialAdManager
import com.draratro.nfx.app.sfrc.ad.LargeAdHandler.VerificationFrom
import com.draratro.nfx.app.sfrc.common.AppInfoBoolean
import com.draratro.nfx.app.sfrc.ui.main.LaunchHandler.LaunchPath
import com.draratro.nfx.app.sfrc.ui.main.ScreenManager
import com.draratro.nfx.app.sfrc.util.AppLogger
import app.activitylog.tasks.FlagsLogTask
import app.ignite.IgniteServiceConnection
import app.logging.IgniteLogging
import app.media.PlaybackTracker
import app.pager.PagerView
import app.pending.UpdateScheduler
import app.prefs.AppPreferences
import app.task.DeferredAction
import app.util2.buildErrorParams
import app.widget.SkimAdEntry
import java.io.Closeable
import java.io.IOException
import java.lang.ref.ReferenceQueue
import java.lang.ref.WeakReference
import java.util.logging.Level

/** Runnable that performs one of several deferred actions, chosen by [kind]. */
class ActionRunnable(val target: Any?, val kind: Int) : Runnable {

    /**
     * The WeakReference lets the interstitial be garbage-collected while this runnable is still
     * queued; kind 13 then does nothing, because get() returns null.
     */
    constructor(interstitial: ADGInterstitial) : this(WeakReference(interstitial), 13)
    /**
     * For these target types the kind comes from the constructor rather than from the caller; all
     * other kinds go through the primary constructor with an explicit number.
     */
    constructor(client: zzfm) : this(client, 20)
    constructor(task: zzb) : this(task, 22)
    constructor(api: zaar) : this(api, 8)
    constructor(api: zabk) : this(api, 9)
    constructor(api: zacm) : this(api, 10)
    constructor(preferences: AppPreferences) : this(preferences, 19)

    /**
     * Each branch casts target without a check, so a mismatch between kind and target surfaces
     * here rather than at construction.
     */
    override fun run() {
        when (kind) {
            0 -> with(target as Continuation2) {
                // The flag is reset on every run, whichever branch below is taken, and also when
                // neither is.
                flag = false
                val behavior = sheet as BottomSheetBehavior<*>
                // resume(value) takes priority when M?.f() is true, and a null M counts as false;
                // only otherwise is D(value) called, and only while L equals 2.
                if (behavior.M?.f() == true) resume(value) else if (behavior.L == 2) behavior.D(value)
            }
            // Polls the playback position to detect stalls and report progress, re-posting itself until completion
            1 -> with(target as aAs) {
                // With no player attached the whole tick is skipped and nothing re-posts this
                // runnable, so polling stops.
                if (PlaybackTracker.player(this) != null) {
                    // lg is sampled once per tick, so every comparison and report below uses the
                    // same value.
                    val lg = lgt()
                    // Stall tracking needs a positive sample, lG() true, and a stored lastPosition
                    // other than Long.MIN_VALUE.
                    if (lg > 0L && lG() && PlaybackTracker.lastPosition(this) != Long.MIN_VALUE) {
                        try {
                            // An unchanged sample counts as a stall tick that adds one
                            // checkInterval to stallDuration. Example with a 200 ms interval,
                            // starting from 0: the first tick sees 0 and stores 200, the second
                            // sees 200 and stores 400, and the third sees 400, reports 701 and
                            // sets isBuffering, which keeps later ticks from reporting 701 again.
                            if (PlaybackTracker.lastPosition(this) == lg) {
                                if (!PlaybackTracker.isBuffering(this) && PlaybackTracker.stallDuration(this) >= 400L) {
                                    PlaybackTracker.notifyInfo(this, 701, 800)
                                    PlaybackTracker.setBuffering(this, true)
                                }
                                PlaybackTracker.setStallDuration(this,
                                    PlaybackTracker.stallDuration(this) + PlaybackTracker.checkInterval(this))
                            } else {
                                // Once the sample moves again after a stall, the accumulated stall
                                // time is added to bufferingTime and 702 is reported before the
                                // counters reset.
                                if (PlaybackTracker.isBuffering(this)) {
                                    PlaybackTracker.setBufferingTime(this,
                                        PlaybackTracker.bufferingTime(this) + PlaybackTracker.stallDuration(this))
                                    PlaybackTracker.notifyInfo(this, 702, 800)
                                    PlaybackTracker.bufferingTime(this)
                                    PlaybackTracker.onBufferingEnd(this)
                                }
                                // The reset runs on every moving sample, so only consecutive
                                // unchanged ticks accumulate.
                                PlaybackTracker.setStallDuration(this, 0L)
                                PlaybackTracker.setBuffering(this, false)
                            }
                        } catch (e: Throwable) {
                            // Any failure in stall tracking is swallowed, so progress reporting
                            // and re-posting below still run.
                            e.message
                        }
                    }
                    // Progress is reported only when kEa() is positive and the sample differs from
                    // the stored one; lastPosition is updated either way, so the next tick
                    // compares against this sample.
                    if (kEa() > 0L) {
                        if (PlaybackTracker.lastPosition(this) != lg) PlaybackTracker.notifyProgress(this, lg, kEa())
                        PlaybackTracker.setLastPosition(this, lg)
                    }
                    // Until fFV() returns true this instance re-posts itself after checkInterval,
                    // and a null handler also ends the loop; once fFV() is true, a final
                    // notifyProgress passes kEa() for both values and nothing is re-posted.
                    if (!fFV()) {
                        PlaybackTracker.handler(this)?.postDelayed(this@ActionRunnable, PlaybackTracker.checkInterval(this))
                    } else {
                        PlaybackTracker.notifyProgress(this, kEa(), kEa())
                    }
                }
            }
            // c.g gets a synthetic click and then jumpDrawablesToCurrentState(), which skips
            // drawable state animations on that view.
            2 -> with(target as TextInputLayout) {
                c.g.run {
                    performClick()
                    jumpDrawablesToCurrentState()
                }
            }
            // Back is dispatched through the activity's OnBackPressedDispatcher, and
            // safeOnBackPressed tolerates two specific platform exceptions.
            3 -> safeOnBackPressed(target as ComponentActivity)
            4 -> with(target as q_2) {
                // Pending posts of this same runnable are removed first, so a resend does not
                // stack on an earlier queued one.
                removeCallbacks(this@ActionRunnable)
                r0?.let {
                    // r0 is resent only while its gesture continues: for a mouse pointer,
                    // HOVER_EXIT and UP end it, and for other tool types only UP does. Example: a
                    // touch ACTION_MOVE is resent as ACTION_MOVE, and a mouse HOVER_ENTER is
                    // resent as HOVER_MOVE. Only pointer 0's tool type is checked.
                    val isMouse = it.getToolType(0) == MotionEvent.TOOL_TYPE_MOUSE
                    val actionMasked = it.actionMasked
                    val shouldResend = if (isMouse) {
                        actionMasked != MotionEvent.ACTION_HOVER_EXIT && actionMasked != MotionEvent.ACTION_UP
                    } else {
                        actionMasked != MotionEvent.ACTION_UP
                    }
                    if (shouldResend) {
                        val action = if (actionMasked != MotionEvent.ACTION_HOVER_MOVE && actionMasked != MotionEvent.ACTION_HOVER_ENTER) {
                            MotionEvent.ACTION_MOVE
                        } else {
                            MotionEvent.ACTION_HOVER_MOVE
                        }
                        L(it, action, s0, false)
                    }
                }
            }
            5 -> with(target as ViewDataBinding) {
                // mPendingRebind is cleared under this runnable's monitor before the work below.
                synchronized(this@ActionRunnable) { mPendingRebind = false }
                while (true) {
                    // The queue is drained until poll() returns null; only WeakListener entries get unregister().
                    val reference = ViewDataBinding.sReferenceQueue.poll() ?: break
                    if (reference is WeakListener) reference.unregister()
                }
                // Bindings execute only while the root is attached. Otherwise the reattach
                // listener is removed and then added again, so it ends up registered once rather
                // than duplicated.
                if (root.isAttachedToWindow) executePendingBindings() else root.run {
                    removeOnAttachStateChangeListener(ViewDataBinding.ROOT_REATTACHED_LISTENER)
                    addOnAttachStateChangeListener(ViewDataBinding.ROOT_REATTACHED_LISTENER)
                }
            }
            6 -> with(target as ADGPlayerAdManager) {
                val request = ADGPlayerAdManager.c(this)
                // A missing request is only logged, and nothing is loaded.
                if (request == null) {
                    ADGLogger.getDefault().f("Requesting is null")
                } else {
                    request.loadXML(ADGPlayerAdManager.h(this))
                }
            }
            // Drains the reference queue forever
            7 -> with(target as n_2) {
                while (true) {
                    try {
                        while (true) {
                            // remove() blocks until a reference is enqueued. The cast assumes
                            // every queued reference is a b_2, so any other type throws
                            // ClassCastException out of run().
                            val ref = (c as ReferenceQueue<*>).remove() as com.bumptech.glide.load.engine.b_2
                            // The removal runs under the n_2 monitor; values.remove drops only the
                            // first map entry whose value equals ref.
                            synchronized(this) {
                                @Suppress("UNCHECKED_CAST")
                                (b as HashMap<Any?, Any?>).values.remove(ref)
                            }
                        }
                    } catch (e: InterruptedException) {
                        // The interrupt flag is restored, but the outer loop continues, so this
                        // branch never returns.
                        Thread.currentThread().interrupt()
                    }
                }
            }
            8 -> with(target as zaar) {
                // Cancels pending availability-error notifications for c.
                GooglePlayServicesUtilLight.cancelAvailabilityErrorNotifications(c)
            }
            9 -> (target as zabk).a()
            10 -> with(target as zacm) {
                // g.b receives a ConnectionResult built with status code 4.
                g.b(ConnectionResult(4))
            }
            11 -> with(target as zzl) {
                val applicationContext = a
                // A missing timestamp reads as -1, which keeps creationTime at -1 and skips the
                // expiry check.
                val lastUsedTime = zzl.a(applicationContext).getLong("app_set_id_last_used_time", -1)
                // The stored last-used time plus a fixed span gives an expiry instant, which is
                // compared with the current time despite the name creationTime.
                val creationTime = if (lastUsedTime == -1L) -1L else lastUsedTime + 33696000000L
                if (creationTime != -1L) {
                    // Once now is past that instant, the ID and its timestamp are each removed
                    // with a synchronous commit(). A failed commit is only logged, so the second
                    // removal still runs.
                    if (System.currentTimeMillis() > creationTime) {
                        if (!zzl.a(applicationContext).edit().remove("app_set_id").commit()) Log.e(
                            "AppSet", "Failed to clear app set ID generated for App "
                            + applicationContext.packageName.toString())
                        if (!applicationContext.getSharedPreferences("app_set_id_storage", Context.MODE_PRIVATE).edit()
                                .remove("app_set_id_last_used_time").commit()) Log.e(
                            "AppSet", "Failed to clear app set ID last used time for App "
                            + applicationContext.packageName.toString())
                    }
                }
            }
            // IOException and RuntimeException from close() are logged at WARNING under the
            // ClosingFuture logger name and then swallowed; any other Throwable, such as an Error,
            // is rethrown.
            12 -> runCatching {
                (target as Closeable).close()
            }.onFailure { e ->
                when (e) {
                    is IOException, is RuntimeException ->
                        java.util.logging.Logger.getLogger(com.google.common.util.concurrent.ClosingFuture::class.java.name).log(Level.WARNING, "thrown by close()", e)
                    else -> throw e
                }
            }
            13 -> with(target as WeakReference<*>) {
                (get() as ADGInterstitial?)?.let { interstitial ->
                    val decorView = ADGInterstitial.a(interstitial).window.decorView
                    // A null window token means the decor view is not attached to a window, so
                    // nothing is shown and the close callback fires instead; a null listener from
                    // f skips that callback.
                    if (decorView.windowToken != null) {
                        // Both g and i must hold before anything is shown; otherwise only a debug
                        // log is written.
                        if (ADGInterstitial.g(interstitial) && ADGInterstitial.i(interstitial)) {
                            val orientation = interstitial.context.resources.configuration.orientation
                            // j receives the value from c for portrait or from d for landscape,
                            // and an undefined orientation falls back to the value from c.
                            ADGInterstitial.j(interstitial, when (orientation) {
                                Configuration.ORIENTATION_PORTRAIT -> ADGInterstitial.c(interstitial)
                                Configuration.ORIENTATION_LANDSCAPE -> ADGInterstitial.d(interstitial)
                                else -> ADGInterstitial.c(interstitial)
                            })
                            interstitial.callADGShow()
                            // The popup from b is shown at the decor view's origin only when e
                            // reports hasOwnInterstitialTemplate() as false; a null e skips it.
                            if (ADGInterstitial.e(interstitial)?.hasOwnInterstitialTemplate() == false) {
                                ADGInterstitial.b(interstitial).showAtLocation(decorView, Gravity.NO_GRAVITY, 0, 0)
                            }
                        } else {
                            LogUtils.d("Ad is not loaded yet. Window will be shown, after ad was loaded.")
                        }
                    } else {
                        LogUtils.w("Failed to open the interstitial window.")
                        ADGInterstitial.f(interstitial)?.onCloseInterstitial()
                    }
                }
            }
            // Here the target is the kind-15 runnable, and the touch listener is read through its target.
            14 -> with((target as ActionRunnable).target as InformationIconTouchListener) {
                (iconView as ADGInformationIconView).let {
                    ADGInformationIconView.d(it, ADGInformationIconView.b(it), true)
                }
            }
            15 -> with(target as InformationIconTouchListener) {
                // The hide animation starts first. The kind-14 step is posted to the main looper
                // with no delay, so it runs after the current message finishes rather than inside
                // it.
                ADGInformationIconView.a(iconView as ADGInformationIconView).startAnimation(hideAnimation)
                Handler(Looper.getMainLooper()).postDelayed(ActionRunnable(this@ActionRunnable, 14), 0L)
            }
            16 -> with(target as InformationIconTouchListener) {
                (iconView as VastInformationIconView).let {
                    // Unlike the kind-14 path, this variant passes two arguments and starts no
                    // animation first.
                    VastInformationIconView.d(it, VastInformationIconView.b(it))
                }
            }
            17 -> VastPlayer.b(target as VastPlayer)
            18 -> with(target as ScreenManager) {
                val path = launchPath
                // The app-open ad is shown only when the launch path is NORMAL, an ad is available
                // and the SHOW_AD verification passes. If any of these fails, an error log is
                // posted that carries all three results and the failure reason.
                val appOpened = path == LaunchPath.NORMAL
                val appPlay = appOpenAdManager.isAdAvailable()
                val result = largeAdHandler.verifyConditions(VerificationFrom.SHOW_AD)
                transitionHelper.run {
                    if (appOpened && appPlay && result.isSuccess) appOpenAdManager.run {
                        AppLogger.trace(AppOpenManager::class.java, "showAd")
                        // "audio" is the AUDIO_SERVICE name; the safe cast leaves audioManager
                        // null when there is no activity.
                        audioManager = activity?.getSystemService("audio") as? AudioManager
                        appOpenAd?.setFullScreenContentCallback(com.socdm.d.adgeneration.adapter.admob.FullScreenCallback(this, 1))
                        activity?.let { appOpenAd?.show(it) }
                    } else {
                        // A null path is logged as an empty name.
                        val log = path?.name ?: ""
                        largeAdHandler.logClient.run {
                            val errorLog = ErrorLog.APP_OPEN_AD_SHOW_ERROR
                            postErrorLogTask(errorLog, FlagsLogTask(
                                appOpened, log, appPlay, result.isSuccess, result.showErrorReason,
                                result.showErrorReasonDetail, this, errorLog))
                        }
                        // Screen tracking happens only on the path where the ad is not shown.
                        facetimeProfiler.trackScreen(getScreenId(), getSourceInfo(), getCurrentFragmentIndex())
                    }
                    // launchPath is cleared on both paths, so the next run sees null and treats
                    // the launch as not NORMAL.
                    launchPath = null
                    val lastDest = lastDestination
                    val currentDest = currentDestination
                    // Without both destinations the interstitial check is skipped entirely.
                    if (lastDest == null || currentDest == null) return@with
                    elnoLiaManager.run {
                        dismissCoachMarkIfDisplayed()
                        // Leaving readFragment for mainFragment triggers loadBackToMainRequest,
                        // after any coach mark has been dismissed.
                        if (lastDest.h == R.id.readFragment && currentDest.h == R.id.mainFragment) loadBackToMainRequest()
                    }
                    getCurrentFragmentIndex().let { top ->
                        val navHostFragment = fragmentManager.C(R.id.nav_host) as? NavHostFragment
                        // This is the position of the fragment that matches lastDestination in the
                        // nav host's list. It is 0 when there is no nav host, and indexOf gives -1
                        // when that fragment is not in the list.
                        val mainFragmentIndex = if (navHostFragment == null) 0 else navHostFragment.N().c.f().indexOf(
                            when (lastDestination?.h) {
                                R.id.mainFragment -> findMainFragment()
                                R.id.readFragment -> findReadFragment()
                                R.id.playWebFragment -> findPlayWebFragment()
                                R.id.playImageFragment -> findPlayImageFragment()
                                R.id.previewFragment -> findPreviewFragment()
                                R.id.forYouFragment -> findForYouFragment()
                                R.id.notificationFragment -> findNotificationFragment()
                                R.id.jwaWeatherFragment -> findJwaWeatherFragment()
                                else -> null
                            })
                        // The interstitial path continues only when that index is negative or
                        // greater than top. Example: top 2 with index 3 proceeds, while top 3 with
                        // index 2 returns.
                        if (mainFragmentIndex < 0 || top < mainFragmentIndex) {
                            // It also requires a move from readFragment to one of four
                            // destinations; any other pair of destinations returns.
                            if (lastDest.h != R.id.readFragment || currentDest.h !in setOf(
                                    R.id.mainFragment, R.id.notificationFragment, R.id.playImageFragment, R.id.previewFragment)) return@with
                            largeAdHandler.run {
                                AppLogger.debug(this, "checkLargeAdPlace largeAdPlace:$adPlace")
                                // adPlace.ordinal selects the AppInfoBoolean flag that enables
                                // auto display; ordinal 0 and any ordinal not listed disable it.
                                val autoDisplay = when (adPlace.ordinal) {
                                    1 -> appInfoManager.getBoolean(AppInfoBoolean.INTERSTITIAL_AD_MAIN_ENABLE)
                                    2 -> appInfoManager.getBoolean(AppInfoBoolean.INTERSTITIAL_AD_NOTIFICATION_ENABLE)
                                    3 -> appInfoManager.getBoolean(AppInfoBoolean.INTERSTITIAL_AD_NOTIFICATION_VIEW_ENABLE)
                                    5 -> appInfoManager.getBoolean(AppInfoBoolean.INTERSTITIAL_AD_WIDGET_ENABLE)
                                    4 -> appInfoManager.getBoolean(AppInfoBoolean.INTERSTITIAL_AD_PREVIEW_ENABLE)
                                    6 -> appInfoManager.getBoolean(AppInfoBoolean.INTERSTITIAL_AD_FOR_YOU_ENABLE)
                                    else -> false
                                }
                                val condition = verifyConditions(VerificationFrom.SHOW_AD)
                                // Showing needs the flag, a passing verification and
                                // isCheckPending; otherwise an error log records all three along
                                // with adPlace.logId.
                                if (autoDisplay && condition.isSuccess && isCheckPending) interstitialAdManager.run {
                                    AppLogger.trace(InterstitialAdManager::class.java, "showAd")
                                    audioManager = activity?.getSystemService("audio") as? AudioManager
                                    interstitialAd?.setFullScreenContentCallback(
                                        com.socdm.d.adgeneration.adapter.admob.FullScreenCallback(this, 2))
                                    activity?.let { interstitialAd?.show(it) }
                                } else {
                                    val log = adPlace.logId
                                    logClient.run {
                                        val errorLog = ErrorLog.INTERSTITIAL_AD_SHOW_ERROR
                                        postErrorLogTask(errorLog, FlagsLogTask(
                                            autoDisplay, log, condition.isSuccess, condition.showErrorReason,
                                            condition.showErrorReasonDetail, isCheckPending, this, errorLog))
                                    }
                                }
                            }
                        }
                    }
                }
            }
            // Kinds 19 and 20 do the same work on different holders: the zze(1) call is skipped
            // when a is null, and a RemoteException from it is logged rather than thrown.
            19 -> (target as AppPreferences).adLoader.run {
                try {
                    a?.zze(1)
                } catch (e: RemoteException) {
                    zzo.zzk("Could not notify onAdFailedToLoad event.", e)
                }
            }
            20 -> (target as zzfm).run {
                try {
                    a?.zze(1)
                } catch (e: RemoteException) {
                    zzo.zzk("Could not notify onAdFailedToLoad event.", e)
                }
            }
            21 -> with(target as PagerView) {
                setScrollState(0)
                populate()
            }
            22 -> {
                Thread.currentThread()
                (target as zzb).zza()
            }
            23 -> with(target as UpdateScheduler) {
                // The flag is cleared before update() runs, so any check of updatePosted made from
                // inside update() already sees false.
                updatePosted = false
                update()
            }
            24 -> with(target as SkimAdEntry) {
                // highlightDrawable is dropped before drawableStateChanged(), so the state refresh
                // runs without it.
                highlightDrawable = null
                drawableStateChanged()
            }
            25 -> with(target as SearchAutoComplete) {
                // The keyboard is requested only while f is set, and f is cleared afterwards, so
                // each setting of f leads to one request.
                if (f) {
                    ((context.getSystemService(Context.INPUT_METHOD_SERVICE)) as InputMethodManager).showSoftInput(this, 0)
                    f = false
                }
            }
            26 -> (target as Toolbar).showOverflowMenu()
            27 -> with(target as DeferredAction) { callback.fire() }
            else -> with(target as IgniteServiceConnection) {
                // Binding happens under lock, and a null context skips it without any log.
                synchronized(lock) {
                    val serviceIntent = Intent()
                    // The explicit package and class name restrict the bind to that component
                    // inside servicePackage.
                    serviceIntent.setClassName(servicePackage, "com.digitalturbine.ignite.cl.IgniteRemoteService")
                    val connection = this
                    context?.apply {
                        runCatching {
                            // A bindService failure is always logged. Only failures whose message
                            // lacks "Too many bind requests" also emit a general-error event built
                            // by buildErrorParams.
                            bindService(serviceIntent, connection, Context.BIND_AUTO_CREATE)
                        }.onFailure {
                            IgniteLogging.instance.logger?.e("Failed to bind IgniteRemoteService", it)
                            if (it.message?.contains("Too many bind requests") != true) {
                                com.digitalturbine.ignite.authenticator.events.a_2.b(
                                    com.digitalturbine.ignite.authenticator.events.d_2.ONE_DT_GENERAL_ERROR,
                                    buildErrorParams(it,
                                        com.digitalturbine.ignite.authenticator.events.c_2.IGNITE_SERVICE_UNAVAILABLE))
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Swallows only two exceptions, matched by exact message: the IllegalStateException thrown
     * after onSaveInstanceState, and the NullPointerException from a missing fragment host
     * handler. Any other message, including a null one, is rethrown.
     */
    private fun safeOnBackPressed(activity: ComponentActivity) {
        try {
            activity.onBackPressedDispatcher.onBackPressed()
        } catch (e: IllegalStateException) {
            if (!TextUtils.equals(e.message, "Can not perform this action after onSaveInstanceState")) throw e
        } catch (e: NullPointerException) {
            if (!TextUtils.equals(e.message,
                    "Attempt to invoke virtual method 'android.os.Handler android.app.FragmentHostCallback.getHandler()' on a null object reference")) throw e
        }
    }
}
