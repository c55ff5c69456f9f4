/*
 * Lets one Runnable class carry many small deferred actions: the constructor pairs a target object
 * with a kind number, and run() picks the branch for that number, casts the target to the type
 * that branch expects and acts on whatever thread calls it. No state is kept beyond the two
 * constructor values, so an instance can be posted again, with effects that depend on the branch.
 * Callers must pair kind and target correctly, since a mismatch surfaces only at run time as a
 * ClassCastException.
 */
package app.dispatch3

import android.content.SharedPreferences
import android.os.Trace
import android.util.Log
import androidx.activity.j_2
import androidx.activity.l_2
import androidx.activity.m_2
import androidx.compose.ui.platform.q_2
import androidx.compose.ui.platform.u_2
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.c0_2
import androidx.lifecycle.LiveData as RoomTrackingLiveData
import app.dispatch3.UpdateTask as TaggedCallbackAdapter
import app.dispatch3.PreferencesQueue as ComponentResolver
import app.update.UpdateHolder
import com.applovin.adview.AppLovinFullscreenActivity
import com.applovin.impl.communicator.CommunicatorMessageImpl
import com.applovin.impl.communicator.MessagingServiceImpl
import com.applovin.impl.mediation.ads.MaxFullscreenAdImpl
import com.applovin.impl.sdk.b_2
import com.applovin.impl.sdk.f
import com.applovin.mediation.nativeAds.MaxNativeAdView
import com.applovin.mediation.nativeAds.adPlacer.MaxAdPlacer
import com.appsflyer.AFLogger
import com.google.android.material.textfield.TextInputLayout
import com.google.android.material.timepicker.e_2
import com.google.firebase.messaging.z_2
import com.inmobi.unifiedId.InMobiUnifiedIdInterface
import com.inmobi.unifiedId.InMobiUnifiedIdService
import com.inmobi.unifiedId.InMobiUserDataModel
import executor.BackgroundExecutor
import java.util.ArrayDeque
import kotlin.jvm.functions.Function1
import kotlinx.coroutines.e0_2
import textfield.ClearableEditController
import textfield.DropdownPopup

/**
 * A generic Runnable that executes a specific side effect based on a type ID.
 *
 * LOGIC:
 * 1. Routes execution to specific handler logic based on the 'kind' integer.
 * 2. Delegates to appropriate logic for SDK registry, Room DB, Analytics, or UI.
 */
class DispatchRunnable(
    val target: Any,
    val kind: Int
) : Runnable {
    /**
     * Each branch is independent and returns nothing, and any exception from its cast or call
     * propagates to whoever invoked run.
     */
    override fun run() {
        when (kind) {
            0 -> {
                InMobiUnifiedIdService.a(target as InMobiUserDataModel)
            }
            1 -> {
                InMobiUnifiedIdService.b(target as InMobiUnifiedIdInterface)
            }
            2 -> {
                val holder = target as UpdateHolder
                // The number 8 is passed through to UpdateTask unchanged; the work runs later on
                // the holder's executor, so run returns before it starts, and the cast throws if
                // that executor is any other type.
                val callback = TaggedCallbackAdapter(holder, 8)
                (holder.executor as BackgroundExecutor).execute(callback)
            }
            3 -> {
                (target as ClearableEditController).showIcon(true)
            }
            4 -> {
                val dropdown = target as DropdownPopup
                // One reading of the popup state feeds both the indicator and the stored
                // popupShowing flag, so the two always agree.
                val isShowing = dropdown.textView.isPopupShowing
                dropdown.setPopupIndicator(isShowing)
                dropdown.popupShowing = isShowing
            }
            5 -> {
                (target as TextInputLayout).d.requestLayout()
            }
            6 -> {
                (target as FragmentActivity).invalidateOptionsMenu()
            }
            7 -> {
                val holder = target as j_2
                holder.b?.run()
                // Clearing b after running it makes the action one-shot: a later run on the same
                // target finds null and the safe call skips it.
                holder.b = null
            }
            8 -> {
                l_2.a(target as l_2)
            }
            9 -> {
                val holder = target as m_2
                synchronized(holder.c) {
                    holder.e = false
                    if (holder.d == 0 && !holder.f) {
                        holder.b.invoke()
                        holder.b()
                    }
                }
            }
            10 -> {
                androidx.compose.material.ripple.m_2.a(target as androidx.compose.material.ripple.m_2)
            }
            11 -> {
                val holder = target as q_2
                // x0 is reset before the checks below, so it stays false even when either of them
                // throws.
                holder.x0 = false
                val event = checkNotNull(holder.r0)
                // 10 is MotionEvent.ACTION_HOVER_EXIT; any other stored event is treated as a
                // broken state and raises IllegalStateException.
                if (event.actionMasked == 10) {
                    holder.K(event)
                } else {
                    throw IllegalStateException("The ACTION_HOVER_EXIT event was not cleared.".toString())
                }
            }
            12 -> {
                val holder = target as u_2
                Trace.beginSection("measureAndLayout")
                // Each Trace section closes in finally, so begin and end calls stay paired on this
                // thread even when the traced call throws.
                try {
                    holder.d.v(true)
                } finally {
                    Trace.endSection()
                }
                Trace.beginSection("checkForSemanticsChanges")
                try {
                    holder.n()
                } finally {
                    Trace.endSection()
                }
                // L is cleared only after both steps finish; if either throws, L keeps its
                // previous value.
                holder.L = false
            }
            13 -> {
                val holder = target as c0_2
                val count = holder.b
                val owner = holder.f
                // Example: with b and a both 0, one run dispatches ON_PAUSE, sets c, then passes
                // the next test, dispatches ON_STOP and sets d; with b at 1 and c false, nothing
                // happens.
                if (count == 0) {
                    holder.c = true
                    owner.f(Lifecycle.Event.ON_PAUSE)
                }
                // ON_STOP can also fire alone, when c is already true from an earlier run and b is
                // no longer 0.
                if (holder.a == 0 && holder.c) {
                    owner.f(Lifecycle.Event.ON_STOP)
                    holder.d = true
                }
            }
            14 -> {
                RoomTrackingObserver.a(target as RoomTrackingLiveData<*>)
            }
            // The nullable cast lets a null target through, and the safe call then does nothing.
            15 -> {
                (target as e0_2?)?.a(null)
            }
            16 -> {
                AppLovinFullscreenActivity.b(target as AppLovinFullscreenActivity)
            }
            17 -> {
                MessagingServiceImpl.d(target as CommunicatorMessageImpl)
            }
            18 -> {
                MaxFullscreenAdImpl.i(target as MaxFullscreenAdImpl)
            }
            19 -> {
                MaxFullscreenAdImpl.b_2.d(target as MaxFullscreenAdImpl.b_2)
            }
            20 -> {
                b_2.a(target as b_2)
            }
            21 -> {
                f.a(target as f)
            }
            22 -> {
                com.applovin.impl.sdk.l_2.b(target as com.applovin.impl.sdk.l_2)
            }
            23 -> {
                com.applovin.impl.sdk.network.b_2.d(target as com.applovin.impl.sdk.network.b_2)
            }
            24 -> {
                MaxNativeAdView.c(target as MaxNativeAdView)
            }
            25 -> {
                MaxAdPlacer.c(target as MaxAdPlacer)
            }
            26 -> {
                // The cast to Function1<*, *> checks only the interface, since type arguments are
                // erased at run time.
                AFLogger.b(target as Function1<*, *>)
            }
            27 -> {
                (target as e_2).l()
            }
            28 -> {
                val holder = target as ComponentResolver
                @Suppress("UNCHECKED_CAST")
                val deque = holder.entries as ArrayDeque<String>
                // Holding the deque's monitor while iterating keeps code that also locks the deque
                // from changing it mid-loop, which could otherwise throw
                // ConcurrentModificationException.
                synchronized(deque) {
                    // Stores every queued entry, each followed by the separator, under one key.
                    (holder.preferences as SharedPreferences).edit().putString(holder.prefKey as String, StringBuilder().apply {
                        // Example: entries a and b with separator ',' produce the string 'a,b,',
                        // trailing separator included.
                        for (item in deque) {
                            append(item)
                            append(holder.separator as String)
                        }
                    }.toString()).commit()
                    // commit() writes synchronously while the lock is held, and its boolean result
                    // is discarded, so a failed write goes unreported.
                    Unit
                }
            }
            else -> {
                // Every kind not matched above, negative values included, lands here and casts
                // target to z_2.
                val holder = target as z_2
                Log.w("FirebaseMessaging", "Service took too long to process intent: ${holder.a.action} finishing.")
                // trySetResult returns false rather than throwing when the task is already
                // complete, so this branch does not fail on a finished task.
                holder.b.trySetResult(null)
            }
        }
    }
}
