/*
 * Holds the load state and the rendered native ad views for one ad client and area. Views are
 * registered with addView, and each is stamped with its creation time. A view counts as
 * displayable while it is still attached and, when the client's service type enables timeouts,
 * younger than one hour. destroyExpired releases the resources of stale views without forgetting
 * them, while removeExpired drops them from the list and caches the item and space of the last
 * detached one. Callers set the state, load time and closed flag.
 */
package com.draratro.nfx.app.sfrc.ad.entity;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.gms.ads.nativead.NativeAdView;
import com.draratro.nfx.app.sfrc.ad.adclient.AdClient;
import com.draratro.nfx.app.sfrc.common.AdArea;
import com.draratro.nfx.app.sfrc.common.AdServiceType;
import com.draratro.nfx.app.sfrc.common.AdSpace;
import com.draratro.nfx.app.sfrc.common.NSAdSpace;
import com.draratro.nfx.app.sfrc.k.AdController;
import com.draratro.nfx.app.sfrc.util.DebugLog;
import com.draratro.nfx.app.sfrc.util.ViewUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.TimeUnit;

import net.draratro.newssuite.NsadNativeAdContainerView;

public class AdLoadInfo {

  public static enum State {
    INITIAL,
    LOADING,
    RELOADING,
    SUCCESS,
    ERROR
  }

  @NonNull
  private AdSpace adSpace = NSAdSpace.UNKNOWN;
  /**
   * Applied only when getAdServiceType().enableAdTimeout() is true; one hour is 3,600,000 ms.
   */
  private static final long adTimeoutMillis = TimeUnit.HOURS.toMillis(1);
  @NonNull
  private final List<AdViewHolder> adViews;
  @NonNull
  private final AdArea adArea;
  @NonNull
  private final AdClient adClient;
  private boolean closed;
  @NonNull
  private final List<AdController.AdItem> items;
  private long loadTimeMillis;
  @NonNull
  private NativeAdItem nativeAdItem = new NativeAdItem();
  /**
   * isReloadDue compares the time since the last load against this 10,000 ms interval.
   */
  private static final long reloadIntervalMillis = TimeUnit.SECONDS.toMillis(10);
  @NonNull
  private String sourceId = "";
  @NonNull
  private String sourceKey = "";
  @NonNull
  private State state = State.INITIAL;

  private AdLoadInfo(@NonNull final AdClient adClient, @NonNull final AdArea adArea,
                     final String sourceId, final String sourceKey) {
    // Both lists are wrapped so that single calls are synchronized. Every loop below copies
    // adViews first instead of iterating the wrapper, which would need an explicit lock.
    items = Collections.synchronizedList(new ArrayList<AdController.AdItem>());
    adViews = Collections.synchronizedList(new ArrayList<AdViewHolder>());
    closed = false;
    this.adClient = adClient;
    this.adArea = adArea;
    // Null or empty ids leave the "" defaults in place, so the getters never return null.
    if (!TextUtils.isEmpty(sourceId)) {
      this.sourceId = sourceId;
    }
    if (!TextUtils.isEmpty(sourceKey)) {
      this.sourceKey = sourceKey;
    }
  }

  /**
   * Pairs a view with the item and space it was built for, plus the wall-clock time it was added,
   * which isExpired measures age from.
   */
  private static class AdViewHolder {
    @NonNull
    private final AdSpace adSpace;
    private final long createdAt;
    @NonNull
    private final NativeAdItem nativeAdItem;
    private final View view;

    AdViewHolder(@NonNull final View view, @NonNull final NativeAdItem nativeAdItem, @NonNull final AdSpace adSpace) {
      this.view = view;
      this.createdAt = System.currentTimeMillis();
      this.adSpace = adSpace;
      this.nativeAdItem = nativeAdItem;
    }

    @NonNull
    AdSpace getAdSpace() {
      return adSpace;
    }

    long getCreatedAt() {
      return createdAt;
    }

    @NonNull
    NativeAdItem getItem() {
      return nativeAdItem;
    }

    @NonNull
    View getView() {
      return view;
    }
  }

  /**
   * A null holder, or a service type without timeouts, is never expired. Otherwise the age must be
   * strictly greater than the timeout: created at 0 and checked at 3,600,001 ms is expired, while
   * checked at 3,600,000 it is not.
   */
  private boolean isExpired(final AdViewHolder adViewHolder) {
    if (adViewHolder == null) {
      return false;
    }
    if (!getAdServiceType().enableAdTimeout()) {
      return false;
    }
    final long ms = System.currentTimeMillis();
    return (ms - adViewHolder.getCreatedAt()) > adTimeoutMillis;
  }

  public static AdLoadInfo create(@NonNull final AdClient adClient,
                                  @NonNull final AdArea adArea,
                                  final String sourceId,
                                  final String sourceKey) {
    return new AdLoadInfo(adClient, adArea, sourceId, sourceKey);
  }

  /**
   * NativeAdView is itself a ViewGroup, so after its own destroy the generic branch below also
   * clears its images and children.
   */
  private void destroyAdView(final AdViewHolder adViewHolder) {

    final View view = adViewHolder.getView();
    if (view instanceof NativeAdView) {
      DebugLog.debug(this, "destroy for AdMobNativeAd : " + adViewHolder.adSpace);
      ((NativeAdView) view).destroy();
    } else if (view instanceof NsadNativeAdContainerView) {
      DebugLog.debug(this, "destroy for NsadNativeAdContainerView : " + adViewHolder.adSpace);
      ((NsadNativeAdContainerView) view).f();
    }

    if (view instanceof ViewGroup) {
      DebugLog.debug(this, "destroy for ViewGroup : " + adViewHolder.adSpace);
      final ViewGroup viewGroup = (ViewGroup) view;
      clearImages(viewGroup);
      viewGroup.removeAllViews();
    }
  }

  /**
   * Walks the tree depth first and drops each ImageView's bitmap reference; other leaf views are
   * left untouched.
   */
  private void clearImages(final ViewGroup viewGroup) {
    for (int i = 0; i < viewGroup.getChildCount(); i++) {
      final View childView = viewGroup.getChildAt(i);
      if (childView instanceof ViewGroup) {
        clearImages((ViewGroup) childView);
      } else if (childView instanceof ImageView) {
        final ImageView iv = (ImageView) childView;
        iv.setImageBitmap(null);
      }
    }
  }

  private boolean isDisplayable(final AdViewHolder adViewHolder) {
    final boolean detached = ViewUtils.isDetached(adViewHolder.getView());
    final boolean expired = isExpired(adViewHolder);
    return !expired && !detached;
  }

  public void addView(@NonNull final View view, @NonNull final NativeAdItem item, final AdSpace adSpace_) {
    final AdViewHolder adViewHolder = new AdViewHolder(view, item, adSpace_);
    adViews.add(adViewHolder);
  }

  public void addItem(final AdController.AdItem item) {
    if (item == null) {
      return;
    }
    // Inserting at index 0 keeps the newest item first; a null item is ignored above.
    items.add(0, item);
  }

  public void clearItems() {
    items.clear();
  }

  public void clearViews() {
    adViews.clear();
  }

  /**
   * Releases stale views but keeps their holders, so they remain in adViews until removeExpired
   * runs.
   */
  public void destroyExpired() {
    final ArrayList<AdViewHolder> copyOfViews = new ArrayList<>(adViews);
    for (final AdViewHolder adViewHolder : copyOfViews) {
      if (isExpired(adViewHolder)) {
        destroyAdView(adViewHolder);
      } else {
        final boolean detached = ViewUtils.isDetached(adViewHolder.getView());
        if (detached) {
          destroyAdView(adViewHolder);
        }
      }
    }
  }

  @NonNull
  public AdArea getAdArea() {
    return adArea;
  }

  @NonNull
  public AdClient getAdClient() {
    return adClient;
  }

  @NonNull
  public NativeAdItem getNativeAdItem() {
    return nativeAdItem;
  }

  @NonNull
  public List<AdController.AdItem> getItems() {
    return items;
  }

  @NonNull
  public AdServiceType getAdServiceType() {
    return adClient.getAdServiceType();
  }

  @NonNull
  public AdSpace getAdSpace() {
    return adClient.getAdSpace();
  }

  /**
   * Checks holders in insertion order and returns null when none is attached and unexpired.
   */
  @Nullable
  public View getFirstDisplayableView() {
    if (adViews.isEmpty()) {
      return null;
    }
    final ArrayList<AdViewHolder> copyOfViews = new ArrayList<>(adViews);
    for (final AdViewHolder adViewHolder : copyOfViews) {
      if (isDisplayable(adViewHolder)) {
        return adViewHolder.getView();
      }
    }
    return null;
  }

  public int countDisplayable() {
    int count = 0;
    final ArrayList<AdViewHolder> copyOfViews = new ArrayList<>(adViews);
    for (final AdViewHolder adViewHolder : copyOfViews) {
      if (isDisplayable(adViewHolder)) {
        ++count;
      }
    }
    return count;
  }

  /**
   * Returns null only when no holder is kept at all. When holders exist but none is displayable,
   * the result is an empty list, so callers must handle both cases.
   */
  @Nullable
  public List<View> getDisplayableViews() {
    if (adViews.isEmpty()) {
      return null;
    }

    final List<View> views = new ArrayList<>();
    final ArrayList<AdViewHolder> copyOfViews = new ArrayList<>(adViews);
    for (final AdViewHolder adViewHolder : copyOfViews) {
      final View view_ = adViewHolder.getView();
      if (isDisplayable(adViewHolder)) {
        views.add(view_);
      }
    }
    return views;
  }

  /**
   * Starts as NSAdSpace.UNKNOWN and changes only in removeExpired. getAdSpace, by contrast, asks
   * the client.
   */
  @NonNull
  public AdSpace getCachedAdSpace() {
    return adSpace;
  }

  public long getLoadTime() {
    return loadTimeMillis;
  }

  @NonNull
  public String getSourceId() {
    return sourceId;
  }

  @NonNull
  public String getSourceKey() {
    return sourceKey;
  }

  public State getState() {
    return state;
  }

  @NonNull
  public String getWindowId() {
    return adClient.getWindowId();
  }

  public boolean isClosed() {
    return closed;
  }

  public boolean isInitial() {
    return state == State.INITIAL;
  }

  /**
   * RELOADING counts as loading too.
   */
  public boolean isLoading() {
    return state == State.LOADING || state == State.RELOADING;
  }

  /**
   * A load time of 0 means none was recorded, and is never reported as due. For example, loaded at
   * 1,000 and checked at 11,001 gives 10,001 > 10,000, so the result is true.
   */
  public boolean isReloadDue() {
    final long nowMs = System.currentTimeMillis();
    final long elapsed = nowMs - loadTimeMillis;
    return loadTimeMillis != 0 && elapsed > reloadIntervalMillis;
  }

  public boolean isSuccess() {
    return state == State.SUCCESS;
  }

  public void markClosed() {
    closed = true;
  }

  /**
   * Expired holders are dropped without touching the cache. Each detached but unexpired holder
   * overwrites nativeAdItem and adSpace, so the last such holder in list order wins.
   */
  public void removeExpired() {
    final List<AdViewHolder> expireds = new ArrayList<>();
    final ArrayList<AdViewHolder> copyOfViews = new ArrayList<>(adViews);
    for (final AdViewHolder adViewHolder : copyOfViews) {
      if (isExpired(adViewHolder)) {
        expireds.add(adViewHolder);
      } else {
        final boolean detached = ViewUtils.isDetached(adViewHolder.getView());
        if (detached) {
          expireds.add(adViewHolder);
          // Keep the item and space of the removed detached view
          nativeAdItem = adViewHolder.getItem();
          adSpace = adViewHolder.getAdSpace();
        }
      }
    }
    adViews.removeAll(expireds);
  }

  public void setLoadTime(final long loadTimeMillis) {
    this.loadTimeMillis = loadTimeMillis;
  }

  /**
   * Each change is logged before it is applied; any state may follow any other.
   */
  public void setState(@NonNull final State state_) {
    DebugLog.logAd(this, "setState : " + state_);
    state = state_;
  }
}
