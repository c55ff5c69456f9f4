/*
 * Tracks the ad responses loaded for one request, along with its load state, and removes and tears
 * down ads that can no longer be shown. The responses sit in a copy-on-write list that both
 * clearInvalidAd and validAdCount read. Both apply the test in isValid and isExpired: a response
 * counts only while it is within its time limit, its view has no children and it is not handled.
 * Responses that fail the test leave the list at once, and their views are released afterwards on
 * the main thread by destroyAdView, which uses destroyNativeAds and clearImageViews to reach
 * nested views and images.
 */
package com.draratro.nfx.app.sfrc.ad;

import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.ImageView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.socdm.d.adgeneration.ADG;
import com.socdm.d.adgeneration.mediation.ADGNativeMediationView;
import com.draratro.nfx.app.sfrc.ad.adclient.AdClient;
import com.draratro.nfx.app.sfrc.util.DebugLog;
import com.draratro.nfx.app.sfrc.util.ViewUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

import net.draratro.newssuite.NsadNativeAdContainerView;

public final class AdLoadInfo {
    public static final int DEFAULT_INDEX;
    // Age after which an ad from a service with a time limit is no longer shown
    public static final long EXPIRY_MILLIS;
    public final AdLoadRequest request;
    public final AdClient adClient;
    /**
     * Copy-on-write, so code may iterate while other code adds or removes entries. Each write
     * copies the whole backing array.
     */
    public final List<AdResponse> responses;
    /**
     * Starts as INITIAL. It changes only by assignment or through setState, and nothing checks
     * which transitions are allowed.
     */
    public State state;
    public AdResultListener loadListener;

    public enum State {
        INITIAL,
        LOADING,
        RELOADING,
        SUCCESS,
        ERROR;

        /**
         * Only a finished successful load may be preloaded. INITIAL, ERROR and both loading states
         * return false.
         */
        public final boolean getCanPreload() {
            return this == SUCCESS;
        }

        public final boolean isError() {
            return this == ERROR;
        }

        public final boolean isInitial() {
            return this == INITIAL;
        }

        /**
         * A first load and a reload both count as in progress.
         */
        public final boolean isLoading() {
            return this == LOADING || this == RELOADING;
        }
    }

    public AdLoadInfo(AdLoadRequest request, AdClient adClient) {
        this.request = request;
        this.adClient = adClient;
        this.state = State.INITIAL;
        this.responses = new CopyOnWriteArrayList<>();
    }

    /**
     * Drops every response that isValid rejects: expired, holding children or handled. The
     * responses leave the list at once. Their views are torn down later.
     */
    public final void clearInvalidAd() {
        DebugLog.debugObject(this, "clearInvalidAd: " + this.request.toKey());
        ArrayList<AdResponse> arrayList = new ArrayList<>();
        // Iterates a snapshot copy. Expired responses are collected first, then any left that
        // isValid would accept are skipped. Example: a fresh, empty, unhandled response stays, but
        // a fresh one whose view has children is collected.
        for (AdResponse response : new ArrayList<>(this.responses)) {
            if (isExpired(response)) {
                arrayList.add(response);
                continue;
            }
            if (!ViewUtils.INSTANCE.hasChildren(response.getAdView()) && !response.isHandled()) {
                continue;
            }
            arrayList.add(response);
        }
        for (AdResponse adResponse : arrayList) {
            StringBuilder sb = new StringBuilder();
            sb.append("destroyAdView: ");
            sb.append(adResponse.getRequest().placeKey());
            sb.append(" , ");
            AdDetailInfo adDetailInfo = adResponse.getAdDetailInfo();
            String description = null;
            // A missing detail info logs as the text null, so a line reads placeKey ,
            // title:description with null in either slot.
            sb.append(adDetailInfo != null ? adDetailInfo.getTitle() : null);
            sb.append(':');
            AdDetailInfo adDetailInfo2 = adResponse.getAdDetailInfo();
            if (adDetailInfo2 != null) {
                description = adDetailInfo2.getDescription();
            }
            sb.append((Object) description);
            DebugLog.debugObject(this, sb.toString());
            // Each view is released 500 ms later on the main looper, where view calls must run. By
            // then the response has already been removed by the line below.
            new Handler(Looper.getMainLooper()).postDelayed(() -> destroyAdView(adResponse.getAdView()), 500L);
        }
        // removeAll matches by AdResponse.equals, which ignores creation time, pin and detail
        // info. Any other entry equal in request, view, subtype and error message therefore leaves
        // too.
        this.responses.removeAll(arrayList);
    }

    public final void setState(State state) {
        this.state = state;
    }

    public final void destroyAdView(View view) {
        ViewParent parent;
        DebugLog.debugObject(this, "destroyAdView: " + view);
        // Each ad type gets its own release call. An NsadNativeAdContainerView only gets
        // clickDisabled set, and an ADGNativeMediationView is searched for nested NativeAdView
        // instances.
        if (view instanceof NativeAdView) {
            ((NativeAdView) view).destroy();
        } else if (view instanceof AdView) {
            ((AdView) view).destroy();
        } else if (view instanceof ADG) {
            ((ADG) view).stop();
        } else if (view instanceof NsadNativeAdContainerView) {
            ((NsadNativeAdContainerView) view).clickDisabled = true;
        } else if (view instanceof ADGNativeMediationView) {
            destroyNativeAds(view);
        }
        // Bitmaps are cleared before the children are removed, because once detached they can no
        // longer be reached through this group.
        if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            clearImageViews(viewGroup);
            viewGroup.removeAllViews();
        }
        ViewGroup viewGroup2 = null;
        if (view == null) {
            parent = null;
        } else {
            parent = view.getParent();
        }
        // Empties the whole parent container, so any sibling views in it are removed as well. A
        // null view, or one without a ViewGroup parent, skips this, and a null view leads to
        // nothing beyond the log line.
        if (parent instanceof ViewGroup) {
            viewGroup2 = (ViewGroup) parent;
        }
        if (viewGroup2 != null) {
            viewGroup2.removeAllViews();
        }
    }

    // Releases the bitmaps of all image views below the given group
    public final void clearImageViews(ViewGroup viewGroup) {
        // Walks depth first. Nested groups are recursed into, and only leaf ImageView children get
        // a null bitmap.
        int childCount = viewGroup.getChildCount();
        int i = 0;
        while (i < childCount) {
            int nextIndex = i + 1;
            View childAt = viewGroup.getChildAt(i);
            if (childAt instanceof ViewGroup) {
                clearImageViews((ViewGroup) childAt);
            } else if (childAt instanceof ImageView) {
                ((ImageView) childAt).setImageBitmap(null);
            }
            i = nextIndex;
        }
    }

    /**
     * Stops at the first NativeAdView on each branch and destroys it without looking inside. Other
     * groups are searched through all their children, and other leaf views are ignored.
     */
    public final void destroyNativeAds(View view) {
        if (view instanceof NativeAdView) {
            ((NativeAdView) view).destroy();
        } else if (view instanceof ViewGroup) {
            ViewGroup viewGroup = (ViewGroup) view;
            int childCount = viewGroup.getChildCount();
            for (int i = 0; i < childCount; i++) {
                View childAt = viewGroup.getChildAt(i);
                destroyNativeAds(childAt);
            }
        }
    }

    public final int validAdCount() {
        // Filters into a throwaway list only to take its size, which is the number of current
        // responses passing isValid, or 0 when the list is empty.
        ArrayList<AdResponse> list = new ArrayList<>();
        for (AdResponse response : this.responses) {
            if (isValid(response)) {
                list.add(response);
            }
        }
        return list.size();
    }

    public final boolean isValid(AdResponse adResponse) {
        // A handled response never counts as valid, even when fresh and empty.
        return !isExpired(adResponse) && !ViewUtils.INSTANCE.hasChildren(adResponse.getAdView()) && !adResponse.isHandled();
    }

    /**
     * Only services reporting a time limit can expire, and only at an age strictly above
     * EXPIRY_MILLIS. At 3,600,000 ms a response is still fresh, and at 3,600,001 ms it is expired.
     * Age is measured on the wall clock from the response's creation time.
     */
    public final boolean isExpired(AdResponse adResponse) {
        return adResponse.getRequest().getService().getHasTimeLimit() && System.currentTimeMillis() - adResponse.getCreatedTime() > EXPIRY_MILLIS;
    }

    static {
        DEFAULT_INDEX = 0;
        // One hour, which is 3,600,000 ms.
        EXPIRY_MILLIS = TimeUnit.HOURS.toMillis(1L);
    }
}
