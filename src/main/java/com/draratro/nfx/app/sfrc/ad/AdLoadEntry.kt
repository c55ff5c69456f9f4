/*
 * Holds one ad slot's load state, result listener and loaded ad views, and tears those views down.
 * An ad counts as invalid if its service has a time limit and it is over an hour old, if its view
 * already has children, or if it is marked handled. removeInvalidAds drops invalid ads from
 * adViews, and countValidAds counts the rest using the same test. Each view is torn down by
 * destroyAdView according to its ad SDK type.
 */
package com.draratro.nfx.app.sfrc.ad

import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.nativead.NativeAdView
import com.socdm.d.adgeneration.ADG
import com.socdm.d.adgeneration.mediation.ADGNativeMediationView
import com.draratro.nfx.app.sfrc.ad.adclient.AdClient
import com.draratro.nfx.app.sfrc.util.AppLogger
import com.draratro.nfx.app.sfrc.util.ViewUtils
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit

/**
 * 1つの広告枠を表すクラス。state,listener,adViewsを包含する。
 */
class AdLoadEntry(
    val request: AdLoadRequest,
    val adClient: AdClient
) {
    var state = AdLoadInfo.State.INITIAL
    var listener: AdResultListener? = null
    /**
     * CopyOnWriteArrayList iterators read a snapshot, so views added while release or
     * countValidAds walks the list do not disturb that walk.
     */
    val adViews = CopyOnWriteArrayList<AdResponse>()

    companion object {
        // This is 3,600,000 ms, and it applies only when the service has hasTimeLimit. An ad
        // created 3,600,001 ms ago counts as expired, while one created exactly 3,600,000 ms ago
        // does not.
        val CACHE_EXPIRY_MS: Long = TimeUnit.HOURS.toMillis(1)

        /**
         * 再帰的にViewをたどる。
         * @param view 対象のView
         */
        fun traverseViews(view: View) {
            // A NativeAdView is destroyed as a whole and its children are not visited. Any other
            // ViewGroup is searched for nested native ad views.
            if (view is NativeAdView) {
                view.destroy()
            } else if (view is ViewGroup) {
                val childCount = view.childCount
                for (i in 0 until childCount) {
                    traverseViews(view.getChildAt(i))
                }
            }
        }

        // 再帰的にViewのリソースを解放する
        fun clearImages(view: ViewGroup) {
            for (i in 0 until view.childCount) {
                val child = view.getChildAt(i)
                if (child is ViewGroup) {
                    // 再帰的に処理
                    clearImages(child)
                } else if (child is ImageView) {
                    // ImageView の画像をクリア
                    child.setImageBitmap(null)
                }
            }
        }
    }

    /**
     * Stops the client, drops the listener and destroys the loaded views. The state goes back to
     * INITIAL, so the next load for this key starts afresh.
     */
    fun release() {
        adClient.terminate()
        listener = null
        adViews.forEach { destroyAdView(it.adView) }
        adViews.clear()
        state = AdLoadInfo.State.INITIAL
    }

    fun removeInvalidAds() {
        AppLogger.debug(this@AdLoadEntry, "clearInvalidAd: ${request.toKey()}")
        // The loop walks a copy, so adViews is not changed while it is being scanned. Invalid ads
        // leave adViews at once, but their views are destroyed on the main thread 500 ms later.
        val deleteLayouts = ArrayList(adViews)
        val invalidAds = arrayListOf<AdResponse>()
        for (i in deleteLayouts) {
            val hasTimeLimit = i.request.service.hasTimeLimit &&
                    System.currentTimeMillis() - i.createdTime > CACHE_EXPIRY_MS
            if (hasTimeLimit ||
                ViewUtils.hasChildren(i.adView) ||
                i.isHandled
            ) {
                invalidAds.add(i)
            }
        }
        for (i in invalidAds) {
            AppLogger.debug(
                this@AdLoadEntry,
                "destroyAdView: ${i.request.placeKey()} , ${i.adDetailInfo?.title}:${i.adDetailInfo?.description}"
            )
            Handler(Looper.getMainLooper()).postDelayed(
                {
                    destroyAdView(i.adView)
                },
                500,
            )
        }
        adViews.removeAll(invalidAds)
    }

    // 個々の広告Viewを解放する
    fun destroyAdView(adView: View?) {
        AppLogger.debug(this@AdLoadEntry, "destroyAdView: $adView")
        // Null or an unlisted type skips SDK teardown. ADG is stopped rather than destroyed, and a
        // mediation view is searched for native ad views inside it.
        when (adView) {
            is NativeAdView -> adView.destroy()
            is AdView -> adView.destroy()
            is ADG -> adView.stop()
            is ADGNativeMediationView -> traverseViews(adView)
        }
        // 再帰的にリソースを解放する
        if (adView is ViewGroup) {
            // After the subtree's bitmaps and children are cleared, every child of the parent is
            // removed, not only this view.
            clearImages(adView)
            adView.removeAllViews()
        }
        (adView?.parent as? ViewGroup)?.removeAllViews()
    }

    fun countValidAds(): Int {
        return adViews.count { adResponse ->
            val consider = adResponse.request.service.hasTimeLimit &&
                    System.currentTimeMillis() - adResponse.createdTime > CACHE_EXPIRY_MS
            // This is the negation of the removeInvalidAds test, so an ad counted here would
            // survive that call made at the same moment.
            !(consider || ViewUtils.hasChildren(adResponse.adView) || adResponse.isHandled)
        }
    }
}
