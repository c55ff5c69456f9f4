/*
 * Supplies the rows of the headline list: a header with promotion notices and an ad area, one row
 * per feed, optional middle and footer ad rows, and a footer with service, login and more entries.
 * resolveViewType and computeDataPosition map each list position to a common row kind or to a feed
 * index. Subclasses build feed rows through the abstract hooks and reuse bindHeadline, loadImage
 * and the other binding helpers. Ad positions are recorded in adPositions as rows are typed;
 * onAdUpdated later compares them with the list's visible range to decide whether a failed ad is
 * logged, then clears the shared view caches and refreshes the list. Images are looked up in an
 * LRU cache keyed by URL and crop shape, and view tags hold the URL and the shown drawable so
 * recycled views can drop stale results.
 */
package com.draratro.nfx.app.sfrc.ui.top;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.LruCache;
import android.util.Pair;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.draratro.nfx.app.sfrc.R;
import com.draratro.nfx.app.sfrc.SocialifeApplication;
import com.draratro.nfx.app.sfrc.k.AccountManager;
import com.draratro.nfx.app.sfrc.account.DirectInformation;
import com.draratro.nfx.app.sfrc.account.TosPpFunction;
import com.draratro.nfx.app.sfrc.support.log.ActivityLogger;
import com.draratro.nfx.app.sfrc.activitylog.LogParam;
import com.draratro.nfx.app.sfrc.activitylog.PerformanceLog;
import com.draratro.nfx.app.sfrc.ad.AdArea;
import com.draratro.nfx.app.sfrc.ad.AdArea2;
import com.draratro.nfx.app.sfrc.ad.AdNetworkAdSpace;
import com.draratro.nfx.app.sfrc.ad.CsxAdSpace;
import com.draratro.nfx.app.sfrc.common.ServiceType;
import com.draratro.nfx.app.sfrc.data.ItemValueSelector;
import com.draratro.nfx.app.sfrc.ui.SocialifeActivity;
import com.draratro.nfx.app.sfrc.ui.common.SizeDetectImageView;
import com.draratro.nfx.app.sfrc.ui.common.TouchableGroupLayout;
import com.draratro.nfx.app.sfrc.ui.tutorial.TutorialManager;
import com.draratro.nfx.app.sfrc.util.DeviceUtil;
import com.draratro.nfx.app.sfrc.util.ImageUtil;
import com.draratro.nfx.app.sfrc.util.ImageUtil.CropShape;
import com.draratro.nfx.app.sfrc.util.Logger;
import com.draratro.nfx.app.sfrc.util.ViewUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A superclass Adapter of Headline-Cross listview.
 */
public abstract class HeadlineCrossBaseAdapter extends BaseAdapter {

    /**
     * Length of the fade in applyImageWithTransition, in milliseconds as TransitionDrawable
     * expects.
     */
    private static final int ANIMATION_DURATION = 150;
    
    protected Context context;
    /**
     * List view last passed to getView; onAdUpdated reads its visible range, and it stays null
     * until the first row is requested.
     */
    ViewGroup parentView;

    protected LayoutInflater inflater;
    protected HeadlineData headlineData;

    private Bitmap errorBitmap;
    private Bitmap defaultUserBitmap;
    private Bitmap diamondPlaceholder;
    /**
     * Image view and URL pairs whose asynchronous crop is in flight; bindCroppedImage skips a pair
     * already present.
     */
    ArrayList pendingImageLoads = new ArrayList();
    /**
     * Cropped bitmaps keyed by URL plus crop shape name; null after clearImageCache, which turns
     * cache lookups off.
     */
    LruCache imageCache;
    HeadlineVisibilityListener visibilityListener;
    private float density;
    /**
     * Per-row states handed to the tablet layout-change listeners; clearCachedViews replaces it
     * with a new array.
     */
    private SparseIntArray layoutChangeStates = new SparseIntArray();
    /**
     * Views held for the tablet layout-change listeners, exposed through getCachedViews and
     * emptied by clearCachedViews.
     */
    private SparseArray cachedViews = new SparseArray();
    
    protected AdArea2 headerAdSpace;
    private AdArea2 footerAdSpace;
    /**
     * Middle ad areas keyed by list position; SparseArray keeps the keys ascending, which
     * computeDataPosition relies on when it walks them.
     */
    private SparseArray middleAdSpaces;

    /**
     * Ad area to list position, written by resolveViewType whenever an ad row is typed and read by
     * onAdUpdated to tell whether a failed ad is on screen.
     */
    Map adPositions = new HashMap();

    /**
     * The context is cast to Activity to read the display density, so it must be an activity; the
     * image cache is sized to one sixteenth of the runtime's maximum memory.
     */
    public HeadlineCrossBaseAdapter(final Context context, final HeadlineData headlineData) {
        this.context = context;
        this.headlineData = headlineData;
        this.inflater = LayoutInflater.from(this.context);
        this.errorBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.error_img);
        this.defaultUserBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.default_user_21);
        this.imageCache = new HeadlineImageCache(this, (int) Runtime.getRuntime().maxMemory() / 16);
        DisplayMetrics metrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(metrics);
        this.density = metrics.density;
    }

    /**
     * Builds the tablet listener that bindHeadline attaches to odd-indexed feed rows; it receives
     * the adapter's shared state array, view cache and screen density.
     */
    protected abstract View.OnLayoutChangeListener createLayoutChangeListener(int feedIndexCount,
            ViewGroup visibleFeedList, SparseIntArray savedStates, SparseArray cachedViews, float density);
    /**
     * Chooses the type of a feed row that has posts; feeds with no posts never reach it because
     * resolveViewType returns NO_POSTS first.
     */
    protected abstract ItemViewType getItemViewType2(String feedId);
    /**
     * Builds the row for any type that is not a CommonViewType; feedIndex has already been
     * corrected for the header and ad rows.
     */
    protected abstract View createItemView(ItemViewType type, int feedIndex, String feedId, View convertView,
            ViewGroup parent);
    /**
     * Hook called at the end of binding the header and each ad row; the default does nothing.
     */
    protected void onAdSpaceAttached(AdArea2 adArea, View adView, View loadingBg, boolean shouldShow) {}
    protected void onAdSpaceBound(AdArea2 adArea, View adView) {}
    
    /**
     * Afterwards bindCroppedImage finds no cache and always starts a new crop.
     */
    public final void clearImageCache() {
        if (imageCache != null) {
            imageCache.evictAll();
            imageCache = null;
        }
    }

    public final void setVisibilityListener(final HeadlineVisibilityListener listener) {
        this.visibilityListener = listener;
    }
    
    /**
     * getCount and the row mapping read these fields directly, so the new spaces apply the next
     * time the list asks for its rows.
     */
    public final void setAdSpaces(AdArea2 headerAdSpace, AdArea2 footerAdSpace, SparseArray middleAdSpaces) {
        this.headerAdSpace = headerAdSpace;
        this.footerAdSpace = footerAdSpace;
        this.middleAdSpaces = middleAdSpaces;
    }
    
    public final SparseArray getCachedViews() {
        return cachedViews;
    }

    /**
     * onAdUpdated calls this before each refresh, so cached views and row states are rebuilt as
     * rows are bound again.
     */
    public final void clearCachedViews() {
        cachedViews.clear();
        layoutChangeStates = new SparseIntArray();
    }

    /**
     * Called when an ad space has been updated: records its load time and a failure for an ad that is out of
     * sight, then refreshes the list.
     */
    void onAdUpdated(AdArea2 adSpace, String adSpaceId, LogParam.AdLoadResult result) {
        Logger.debug(this, "[PLOG][AD_SPACE_LOG]onAdUpdated: area = "
                + (adSpace != null ? (Object) adSpace.area : "unkown area"));
        // Logging needs both a context and an id; the refresh at the end runs regardless.
        if (context != null && adSpaceId != null) {
            // A missing result is logged as unknown so its id can be read below.
            if (result == null) {
                result = LogParam.AdLoadResult.UNKOWN;
            }
            ActivityLogger al = SocialifeApplication.getActivityLogger(context);
            if (al != null) {
                if (adSpaceId != null && adSpaceId.length() != 0) {
                    // Each ad space id is timed once per logger; later updates for an id in
                    // profiledAdSpaces only reach the debug log.
                    if (al.profiledAdSpaces.contains(adSpaceId)) {
                        Logger.debug(al, adSpaceId + "[PLOG][AD_SPACE_LOAD] already profiled");
                    } else if (al.deviceType == LogParam.DeviceType.PHONE) {
                        // The start time is removed before it is checked, so a second update with
                        // no new start finds none and is not timed.
                        Long startTime = (Long) al.adSpaceLoadStartTimes.get(adSpaceId);
                        al.adSpaceLoadStartTimes.remove(adSpaceId);
                        if (startTime == null) {
                            Logger.debug(al, "[PLOG][AD_SPACE_LOAD]Ad space load start time does not exist");
                        } else {
                            // Example: a start at 1000 ms and an update at 1350 ms give 350,
                            // logged after the id and result id.
                            long loadTime = System.currentTimeMillis() - startTime;
                            // A negative span is dropped without marking the id as profiled.
                            if (loadTime < 0L) {
                                Logger.debug(al, "[PLOG][AD_SPACE_LOAD]Ad space load time is negative value");
                            } else {
                                ArrayList params = new ArrayList();
                                params.add(adSpaceId);
                                params.add(result.id);
                                params.add(String.valueOf(loadTime));
                                al.profiledAdSpaces.add(adSpaceId);
                                al.logPerformance(PerformanceLog.AD_SPACE_LOAD_EXECUTION_TIME, params);
                                Logger.info(al, adSpaceId + ": [PLOG][AD_SPACE_LOAD] =  " + params.toString());
                            }
                        }
                    }
                } else {
                    Logger.debug(al, "[PLOG][AD_SPACE_LOAD] adSpace Id is invalid");
                }

                // a failed network ad is logged only while its row is out of sight
                boolean logFailure = false;
                // Only failures of areas that have network ad spaces, with networks enabled and a
                // recorded row position, can be logged.
                if (adSpace != null && adPositions != null && result == LogParam.AdLoadResult.FAILURE) {
                    AdArea area = adSpace.area;
                    if (area != null) {
                        AdNetworkAdSpace[] networkAdSpaces = area.getAdNetworkAdSpaces();
                        if (networkAdSpaces != null && networkAdSpaces.length != 0
                                && adSpace.isAdNetworkEnabled()) {
                            Integer position = (Integer) adPositions.get(area);
                            if (position != null) {
                                int adPosition = position;
                                boolean visible = false;
                                // With no list yet or a negative position the row counts as hidden
                                // and the failure is logged. Example: rows 4 to 12 visible and the
                                // ad at 15 give visible false.
                                if (adPosition >= 0 && parentView != null) {
                                    int first = findFirstVisible(parentView);
                                    int last = findLastVisible(parentView);
                                    visible = first <= adPosition && adPosition <= last;
                                }
                                logFailure = !visible;
                            }
                        }
                    }
                }
                if (logFailure) {
                    al.logAdLoadFailure(adSpaceId, adSpace.area);
                }
            } else {
                Logger.debug(this, "logClient is null");
            }
        }
        // Runs even when logging was skipped: the cached views are dropped and the list is told
        // its data changed.
        clearCachedViews();
        notifyDataSetChanged();
    }

    /**
     * Crops the loaded bitmap to the size of the ImageView and shows it, using the cache when possible.
     */
    void bindCroppedImage(String imageUrl, ImageView imageView, Bitmap bitmap, CropShape cropShape) {
        // Zero width or height means the view has not been laid out yet, and the crop needs its
        // final size.
        int width = imageView.getWidth();
        int height = imageView.getHeight();
        if (width > 0 && height > 0) {
            Bitmap cached = null;
            if (imageCache != null) {
                // The shape name is appended so one image in two shapes gets two entries; with no
                // shape the URL alone is the key.
                String key = cropShape != null ? imageUrl + cropShape.name() : imageUrl;
                cached = (Bitmap) imageCache.get(key);
            }
            if (cached != null) {
                // The view may have been recycled for another URL since the request, so the cached
                // bitmap is shown only while the URL tag still matches.
                if (imageView.getTag(R.id.headline_image_tag_url) != null
                        && ((String) imageView.getTag(R.id.headline_image_tag_url)).equals(imageUrl)) {
                    applyImageWithTransition(imageView, cached, cropShape);
                }
            } else {
                Pair<ImageView, String> pair = new Pair<>(imageView, imageUrl);
                // android.util.Pair compares both members, so a repeat request for the same view
                // and URL during a running crop is ignored.
                if (!pendingImageLoads.contains(pair)) {
                    pendingImageLoads.add(pair);
                    // The crop is requested square at the view's measured size; the requested
                    // shape travels with the listener.
                    ImageUtil.cropAsync(bitmap, width, height, CropShape.SQUARE,
                            new CropResultListener(this, imageView, imageUrl, cropShape, pair));
                }
            }
        } else if (imageView instanceof SizeDetectImageView) {
            // wait until the view has been measured
            SizeDetectImageView sizeDetectView = (SizeDetectImageView) imageView;
            // The listener receives the same arguments for a later bind once a size is known; any
            // other unmeasured ImageView is left untouched.
            sizeDetectView.setListener(new ImageSizeDetectListener(this, imageUrl, imageView, bitmap, cropShape,
                    sizeDetectView));
        }
    }

    @Override
    public int getCount() {
        // Header and footer add two rows to the feeds, plus one per middle ad and one for the
        // footer ad. Example: 10 feeds, 2 middle ads and a footer ad give 2 + 12 + 1 = 15 rows.
        int middleAdSpaceCount = 0;
        int footerAdSpaceCount = 0;
        if (middleAdSpaces != null) {
            middleAdSpaceCount = middleAdSpaces.size();
        }
        if (footerAdSpace != null) {
            footerAdSpaceCount = 1;
        }
        return middleAdSpaceCount + (headlineData.itemManager.feeds.count() + 2) + footerAdSpaceCount;
    }

    @Override
    public Object getItem(final int position) {
        // Rows are identified only by position; the item is the boxed position.
        return position;
    }

    @Override
    public long getItemId(final int position) {
        return position;
    }

    @Override
    public int getItemViewType(final int position) {
        // Resolving the type also records ad row positions in adPositions.
        return resolveViewType(position).getId();
    }

    /**
     * Checks run in order: header at 0, footer at the last row, footer ad just before it, then the
     * feed or middle ad mapping. Example: with 15 rows and a footer ad, 14 is FOOTER and 13 is
     * AD_FOOTER.
     */
    protected final ItemViewType resolveViewType(final int position) {
        if (position == 0) {
            adPositions.put(AdArea.HEADLINE_HEADER, position);
            return CommonViewType.HEADER;
        } else if (position == getCount() - 1) {
            return CommonViewType.FOOTER;
        } else if (footerAdSpace != null && position == getCount() - 2) {
            adPositions.put(AdArea.HEADLINE_FOOTER, position);
            return CommonViewType.AD_FOOTER;
        } else {
            int feedIndex = computeDataPosition(position, true);

            // A negative result is a middle ad's list-position key, negated.
            if (feedIndex >= 0) {
                String feedId = headlineData.feedIdAt(feedIndex);
                if (headlineData.getPostCount(feedId) == 0) {
                    return CommonViewType.NO_POSTS;
                } else {
                    return getItemViewType2(feedId);
                }
            } else {
                // Keys 3 and 7 map to the first two middle ad types and any other key falls to
                // AD_MIDDLE3; a result of -7 gives AD_MIDDLE2.
                if (Math.abs(feedIndex) == 3) {
                    adPositions.put(AdArea.HEADLINE_MIDDLE_1, position);
                    return CommonViewType.AD_MIDDLE1;
                } else if (Math.abs(feedIndex) == 7) {
                    adPositions.put(AdArea.HEADLINE_MIDDLE_2, position);
                    return CommonViewType.AD_MIDDLE2;
                } else {
                    adPositions.put(AdArea.HEADLINE_MIDDLE_3, position);
                    return CommonViewType.AD_MIDDLE3;
                }
            }
        }
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {
        // The parent is stored so onAdUpdated can read its visible range later.
        ItemViewType type = resolveViewType(position);
        View itemView = null;
        parentView = parent;
        Logger.debug(this, "getView: pos = " + position + ", type = " + type);
        if (type instanceof CommonViewType) {
            switch ((CommonViewType) type) {
            case HEADER:
                itemView = inflateHeader(convertView, parent);
                break;
            case FOOTER:
                // The footer is inflated anew on each call and never reuses convertView; its
                // children come as one add row per service, the login row when showLogin is set,
                // then the more row.
                ViewGroup footer = (ViewGroup) inflater.inflate(R.layout.top_layout_item_footer, parent, false);
                itemView = footer;

                addServiceTypeItems(footer);

                if (headlineData.itemManager.showLogin) {
                    View item = inflater.inflate(R.layout.top_layout_item_login, footer, false);
                    item.setOnClickListener(new LoginClickListener(this));
                    footer.addView(item);
                }

                {
                    View item = inflater.inflate(R.layout.top_layout_item_more, footer, false);
                    item.setOnClickListener(new MoreClickListener(this));
                    footer.addView(item);
                }
                break;
            case NO_POSTS:
                {
                    // Without adDist the index is clamped to the last feed instead of becoming an
                    // ad key.
                    int feedIndex = computeDataPosition(position, false);
                    String feedId = headlineData.feedIdAt(feedIndex);
                    itemView = inflater.inflate(R.layout.top_layout_item_no_posts, parent, false);
                    TextView titleView = (TextView) itemView.findViewById(R.id.title);
                    titleView.setText(headlineData.getValueText(feedId, context));

                    // Only the no-post text is hidden while the feed updates; the title stays
                    // visible.
                    ArrayList infoViews = new ArrayList();
                    infoViews.add(itemView.findViewById(R.id.no_post_text));
                    View progressView = itemView.findViewById(R.id.headline_feed_progress);

                    setLoadingVisibility(feedId, progressView, infoViews);
                    // Passing false keeps the tutorial tip from being offered on an empty feed
                    // row.
                    bindHeadline(feedIndex, itemView, parent, false);
                }
                break;
            case AD_MIDDLE1:
            case AD_MIDDLE2:
            case AD_MIDDLE3:
                // inflate middle ad view
                {
                    AdArea2 adSpace = null;
                    if (middleAdSpaces != null) {
                        // Negating the mapping result gives the list-position key under which
                        // middleAdSpaces holds this area.
                        int key = -computeDataPosition(position, true);
                        adSpace = (AdArea2) middleAdSpaces.get(key);
                    }
                    itemView = getAdView(adSpace, convertView, parent);
                }
                break;
            case AD_FOOTER:
                // inflate footer ad view
                itemView = getAdView(footerAdSpace, convertView, parent);
                break;
            default:
                itemView = convertView;
                break;
            }
        } else {
            // inflate normal headline view
            int feedIndex = computeDataPosition(position, false);
            // The feed index already skips the header and the ad rows before it, so subclasses can
            // index headlineData directly.
            itemView = createItemView(type, feedIndex, headlineData.feedIdAt(feedIndex), convertView, parent);
        }
        return itemView;
    }

    /**
     * Subtracts the header and the middle ads whose keys lie before the position, walking keys in
     * ascending order; with adDist an ad row yields its negated key. Example: keys 3 and 7 with 10
     * feeds map position 1 to 0, 3 to -3, 4 to 2, 7 to -7 and 8 to 5.
     */
    private int computeDataPosition(int position, boolean adDist) {
        // get distance by Ad positions
        int adDistance = 0;
        int adCount = 0;
        if (middleAdSpaces != null) {
            adCount = middleAdSpaces.size();
        }
        for (int i = 0; i < adCount; i++) {
            int key = middleAdSpaces.keyAt(i);
            if (position < key) {
                // normal data
                int feedIndex = position - 1 - adDistance;
                int feedCount = headlineData.itemManager.feeds.count();
                // Ads keyed beyond the feeds are packed straight after the last feed. Example: one
                // feed and keys 3 and 7 map position 2 to -3 and 3 to -7 with adDist, while
                // position 2 without adDist clamps to feed 0.
                if (feedIndex >= feedCount) {
                    if (adDist) {
                        return -middleAdSpaces.keyAt(position - 1 - feedCount);
                    } else {
                        return feedCount - 1;
                    }
                } else {
                    return feedIndex;
                }
            } else if (position == key) {
                // Ad data
                if (adDist) {
                    // The max picks the packed ad when the key lies past the feeds; otherwise
                    // adDistance is this key's own index.
                    int adPositionIndex = Math.max(adDistance,
                            position - 1 - headlineData.itemManager.feeds.count());
                    return -middleAdSpaces.keyAt(adPositionIndex);
                } else {
                    return position - 1 - adDistance;
                }
            }
            adDistance++;
        }
        // Past every key all ads precede the row, so all of them are subtracted.
        return position - 1 - adCount;
    }

    /**
     * bind item view
     */
    protected final void bindHeadline(int feedIndex, View itemView, ViewGroup parent, boolean showTip) {
        String feedId = headlineData.feedIdAt(feedIndex);
        bindGroupClick(feedId, itemView);

        itemView.setLongClickable(true);
        ((TouchableGroupLayout) itemView).setOnGroupLongClickListener(new GroupLongClickListener(this, feedId));

        // The visible range is widened by one row on each side and converted to feed indexes
        // before the listener hears of it.
        if (visibilityListener != null) {
            int visibleFirstPositionIndex = findFirstVisible(parent) - 1;
            int visibleLastPositionIndex = findLastVisible(parent) + 1;

            visibilityListener.onVisibilityChanged(feedId, computeDataPosition(visibleFirstPositionIndex, false),
                    computeDataPosition(visibleLastPositionIndex, false));
        }

        // A recycled row may carry a listener from an earlier feed, so it is removed before
        // adding, keeping listeners from piling up on one view; only odd feed indexes get a new
        // one and even rows clear the tag.
        if (DeviceUtil.isTablet(context)) {
            // remove old listener
            View.OnLayoutChangeListener oldListener = (View.OnLayoutChangeListener) itemView
                    .getTag(R.id.headline_tag_layout_change_listener);
            if (oldListener != null) {
                itemView.removeOnLayoutChangeListener(oldListener);
            }

            if (feedIndex % 2 == 0) {
                itemView.setTag(R.id.headline_tag_layout_change_listener, null);
            } else {
                // set listener
                View.OnLayoutChangeListener listener = createLayoutChangeListener(feedIndex, parent,
                        layoutChangeStates, cachedViews, density);
                itemView.addOnLayoutChangeListener(listener);
                itemView.setTag(R.id.headline_tag_layout_change_listener, listener);
            }
        }

        if (showTip) {
            SocialifeActivity activity = (SocialifeActivity) context;
            // Tips are offered only on screen 1000 and only when the function status is known; the
            // extra tip is tried first and the headline tip follows when it is off or was not
            // shown.
            if (activity.getScreenManager().getCurrentScreen() == 1000) {
                SocialifeApplication app = SocialifeApplication.from(context.getApplicationContext());
                AccountManager accountManager = app.getAccountManager();
                TutorialManager tutorialManager = app.getTutorialManager();
                Boolean functionStatus = accountManager.getFunctionStatus(TosPpFunction.INITIAL_ADD_FEED_EXTRA);
                if (functionStatus != null) {
                    boolean tipShowed = false;
                    if (functionStatus.booleanValue()) {
                        String url = accountManager.getFunctionInfo(TosPpFunction.INITIAL_ADD_FEED_EXTRA)
                                .getString(TosPpFunction.KEY_URL);
                        tutorialManager.addFeedExtraTip.url = url;
                        tipShowed = TutorialManager.showTip(context, tutorialManager.addFeedExtraTip, 0.65f);
                    }
                    if (!tipShowed) {
                        TutorialManager.showTip(context, tutorialManager.headlineTip, 0.75f);
                    }
                }
            }
        }
    }

    /**
     * Returns -1 for any parent other than the two headline list views, so onAdUpdated then counts
     * every ad row as hidden.
     */
    private static int findFirstVisible(ViewGroup headlines) {
        if (headlines instanceof HeadlineCrossPortraitListView) {
            return ((HeadlineCrossPortraitListView) headlines).getFirstVisiblePosition();
        } else if (headlines instanceof HeadlineCrossLandscapeListView) {
            return ((HeadlineCrossLandscapeListView) headlines).getFirstVisiblePosition();
        }
        return -1;
    }

    private static int findLastVisible(ViewGroup headlines) {
        if (headlines instanceof HeadlineCrossPortraitListView) {
            return ((HeadlineCrossPortraitListView) headlines).getLastVisiblePosition();
        } else if (headlines instanceof HeadlineCrossLandscapeListView) {
            return ((HeadlineCrossLandscapeListView) headlines).getLastVisiblePosition();
        }
        return -1;
    }

    /**
     * The row must be a TouchableGroupLayout, or the cast throws ClassCastException; bindHeadline
     * relies on the same cast.
     */
    protected final void bindGroupClick(String feedId, View itemView) {
        ((TouchableGroupLayout) itemView).setOnGroupClickListener(new GroupClickListener(this, feedId));
    }

    /**
     * header item
     */
    protected View inflateHeader(View convertView, ViewGroup parent) {
        // Ad space ids are logged on every header bind, reused views included.
        logAdSpaceIds(headerAdSpace);

        View header = convertView;
        HeaderViewHolder holder;
        // A convertView is reused only when its tag is a header holder; anything else is inflated
        // anew.
        if (header != null && (header.getTag() instanceof HeaderViewHolder)) {
            holder = (HeaderViewHolder) header.getTag();
        } else {
            header = (ViewGroup) inflater.inflate(R.layout.top_layout_item_header, parent, false);

            holder = new HeaderViewHolder();
            holder.infoFrame = (ViewGroup) header.findViewById(R.id.info_frame);
            // initAdViewHolder takes an AdViewHolder, so the header holder carries the same ad
            // frames, dividers and loading background as ad rows.
            initAdViewHolder(header, holder);

            header.setTag(holder);
            header.addOnLayoutChangeListener(new HeaderLayoutChangeListener(this));
        }
        ViewGroup infoFrame = holder.infoFrame;
        // Promotion rows are rebuilt on each bind because a reused header still holds the previous
        // ones.
        infoFrame.removeAllViews();
        if (headlineData.account.isLoggedIn()) {
            List<DirectInformation> directInfoList = headlineData.getPromotionItems();
            if (directInfoList != null) {
                for (DirectInformation direct : directInfoList) {
                    DirectInformation info = direct;

                    ViewGroup directInfoParent = null;
                    directInfoParent = (ViewGroup) inflater.inflate(R.layout.top_direct_information_layout,
                            infoFrame, false);

                    if (info.urgent) {
                        directInfoParent.setBackgroundResource(R.drawable.top_info_urgent_bg);
                    } else {
                        directInfoParent.setBackgroundResource(R.drawable.top_item_add_bg);
                    }

                    directInfoParent.setOnClickListener(new DirectInfoClickListener(this, info));

                    // image
                    ImageView image = (ImageView) directInfoParent.findViewById(R.id.info_icon);
                    if (!TextUtils.isEmpty(info.iconUrl)) {
                        SocialifeApplication app = SocialifeApplication.from(context.getApplicationContext());
                        // The icon arrives asynchronously through InfoIconLoadListener, which is
                        // handed the image view.
                        app.getImageLoader().loadImage(info.iconUrl, new InfoIconLoadListener(this, image));
                    } else {
                        // No image view expected.
                        image.setVisibility(View.GONE);
                    }

                    // text
                    TextView text = (TextView) directInfoParent.findViewById(R.id.info_text);
                    text.setText(info.text);

                    // settle direct info
                    infoFrame.addView(directInfoParent);
                }
            }
        }
        if (headerAdSpace != null) {
            // Header ads share two slots with promotion items: logged in, one promotion gives a
            // limit of 1, none gives 2 and three give -1, passed on unchanged; logged out the
            // limit is 0.
            int adLimit = 0;
            if (headlineData.account.isLoggedIn()) {
                List<DirectInformation> directInfo = headlineData.getPromotionItems();
                int size = 0;
                if (directInfo != null) {
                    size = directInfo.size();
                }
                adLimit = 2 - size;
            }
            headerAdSpace.load(adLimit, holder.adFrames, holder.dividers,
                    new AdRefreshListener(this));
        }
        
        // The area counts as shown while headline data is still loading, and afterwards only if a
        // header ad space exists and asks to be shown.
        onAdSpaceAttached(headerAdSpace, header, holder.loadingBg, !headlineData.finishLoad
                || (headerAdSpace != null && headerAdSpace.shouldShow()));
        
        return header;
    }

    /**
     * Ad view
     */
    private View getAdView(AdArea2 adSpace, View convertView, ViewGroup parent) {
        logAdSpaceIds(adSpace);

        View adView = convertView;
        AdViewHolder holder;
        if (adView != null && (adView.getTag() instanceof AdViewHolder)) {
            holder = (AdViewHolder) adView.getTag();
        } else {
            adView = (ViewGroup) inflater.inflate(R.layout.top_layout_item_ad, parent, false);
            holder = new AdViewHolder();
            initAdViewHolder(adView, holder);
            
            adView.setTag(holder);
            adView.addOnLayoutChangeListener(new AdLayoutChangeListener(this));
        }
        // Set on every bind because a recycled view may now serve a different area.
        holder.adArea = adSpace;
        if (adSpace != null){
            boolean isLogin = headlineData.account.isLoggedIn();
            // Logged in, the limit is one per network space plus one if csxSpaces is not empty, so
            // 2 network spaces and some csxSpaces give 3; logged out it is 0.
            int adLimit = 0;
            if (isLogin) {
                boolean hasCsx = !adSpace.csxSpaces.isEmpty();
                adLimit = adSpace.networkSpaces.size() + (hasCsx ? 1 : 0);
            }
            adSpace.load(adLimit, holder.adFrames, holder.dividers,
                    new AdLoadListener(this, adSpace));
        }
        
        onAdSpaceAttached(adSpace, adView, holder.loadingBg, adSpace.shouldShow());
        
        return adView;
    }
    
    /**
     * Called only for a new holder, so each list receives three entries in frame order.
     */
    private static void initAdViewHolder(View holder, AdViewHolder adFrameHolder) {
        adFrameHolder.adFrames.add((ViewGroup) holder.findViewById(R.id.ad_frame1));
        adFrameHolder.adFrames.add((ViewGroup) holder.findViewById(R.id.ad_frame2));
        adFrameHolder.adFrames.add((ViewGroup) holder.findViewById(R.id.ad_frame3));
        adFrameHolder.dividers.add(holder.findViewById(R.id.ad_divider1));
        adFrameHolder.dividers.add(holder.findViewById(R.id.ad_divider2));
        adFrameHolder.dividers.add(holder.findViewById(R.id.ad_divider3));
        adFrameHolder.loadingBg = holder.findViewById(R.id.ad_loading_bg);
    }

    private void addServiceTypeItems(ViewGroup footer) {
        ViewGroup container = footer;
        // One add row per available service, in list order, each wired to its own service.
        for (ServiceType service : (ArrayList<ServiceType>) headlineData.availableServices) {
            View item = inflater.inflate(R.layout.top_layout_item_add, container, false);

            TextView serviceName = (TextView) item.findViewById(R.id.title);
            serviceName.setText(service.getName(context));

            item.setOnClickListener(new AddItemClickListener(this, service));

            container.addView(item);
        }
    }

    /**
     * Load image to ImageView from URL
     */
    protected final void loadImage(final String imageUrlStr, ImageView imageView, CropShape cropShape, boolean isUserImage,
            ImageCallback callback) {
        // A null view is ignored.
        if (imageView != null) {

            final boolean isUserIcon = isUserImage;

            // When the tag already holds this URL nothing is reset, so the source tag stays set
            // and applyImageWithTransition leaves the shown image alone.
            Object currentTag = imageView.getTag(R.id.headline_image_tag_url);
            if (currentTag == null || !((String) currentTag).equals(imageUrlStr)) {
                // Before showing a new image, checks the imageView is reused or not
                // Discards old task if imageView has been reused
                resetImageView(imageView);
            }

            // An empty or null URL shows a placeholder instead of starting a load.
            if (TextUtils.isEmpty(imageUrlStr)) {
                showPlaceholder(imageView, isUserIcon, cropShape);
            } else {
                switch (cropShape) {
                case CIRCLE:
                    imageView.setBackgroundResource(R.drawable.image_stroke_circle);
                    break;
                case DIAMOND:
                    imageView.setBackgroundColor(Color.TRANSPARENT);
                    break;
                default:
                    imageView.setBackgroundResource(R.drawable.image_stroke);
                }

                // The URL tag is set before the request so bindCroppedImage can later check that
                // the view still wants this URL.
                imageView.setTag(R.id.headline_image_tag_url, imageUrlStr);

                SocialifeApplication app = SocialifeApplication.from(context.getApplicationContext());
                app.getImageLoader().loadImage(imageUrlStr, new ImageBindListener(this, imageView, isUserIcon, cropShape, callback));
            }
        }
    }

    /**
     * Does nothing while the view's source tag is set; resetImageView clears it, so a view takes
     * one image until it is reset.
     */
    private void applyImageWithTransition(ImageView imageView, Bitmap image, CropShape cropShape) {
        if (imageView.getTag(R.id.headline_image_tag_source) == null) {
            Bitmap cropped = image;
            switch (cropShape) {
            case CIRCLE:
                cropped = ImageUtil.toCircle(cropped);
                break;
            case DIAMOND:
                // Ratio of view width to bitmap width, used to turn the view's margin into bitmap
                // pixels.
                float xyRatio = (float) imageView.getWidth() / cropped.getWidth();
                float bias = 0.0f;
                ViewGroup.LayoutParams params = imageView.getLayoutParams();
                if (params instanceof ViewGroup.MarginLayoutParams) {
                    // compute vertical bias from the top margin
                    ViewGroup.MarginLayoutParams marginParam = (ViewGroup.MarginLayoutParams) params;
                    int yMargin = marginParam.topMargin;

                    // round an odd top margin down to an even value
                    if (yMargin % 2 != 0) {
                        --yMargin;
                    }

                    // Only a negative margin sets a bias. Example: a top margin of -5 becomes -6,
                    // and a 120-pixel view over a 240-pixel bitmap gives a ratio of 0.5 and a bias
                    // of -3 / 0.5 = -6.
                    if (yMargin < 0) {
                        // compute bias value for left crop image
                        bias = ((float) yMargin / 2) / xyRatio;
                    }
                }
                cropped = ImageUtil.toDiamond(cropped, bias, true);

                // A negative bias anchors the image to the end; no bias centre-crops it.
                if (bias < 0) {
                    imageView.setScaleType(ImageView.ScaleType.FIT_END);
                } else if (bias > 0) {
                    imageView.setScaleType(ImageView.ScaleType.FIT_START);
                } else {
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                }
                break;
            default:
                break;
            }               

            // Fades from transparent to the new bitmap; storing the drawable in the source tag
            // marks the view as filled.
            final Drawable oldDrawable = new ColorDrawable(Color.TRANSPARENT);
            final Drawable newDrawable = new BitmapDrawable(context.getResources(), cropped);
            final TransitionDrawable transitionDrawable = new TransitionDrawable(new Drawable[] {oldDrawable, newDrawable});
            imageView.setTag(R.id.headline_image_tag_source, transitionDrawable);
            imageView.setImageDrawable(transitionDrawable);
            transitionDrawable.startTransition(ANIMATION_DURATION);
        }
    }

    /**
     * reset imageView
     */
    protected static void resetImageView(ImageView imageView) {
        // Clearing both tags lets the next loadImage or placeholder draw again.
        if (imageView != null) {
            imageView.setImageDrawable(null);
            imageView.setBackgroundColor(Color.TRANSPARENT);
            imageView.setTag(R.id.headline_image_tag_url, null);
            imageView.setTag(R.id.headline_image_tag_source, null);
        }
    }

    private void showPlaceholder(final ImageView imageView, boolean isUserIcon, CropShape cropShape) {
        // Placeholders pass through applyImageWithTransition, so they get the same shape handling
        // and fade as loaded images.
        if (isUserIcon) {
            applyImageWithTransition(imageView, defaultUserBitmap, cropShape);
        } else if (cropShape == CropShape.DIAMOND) {
            // The diamond form of the error bitmap is built on first use and kept for later rows.
            if (diamondPlaceholder == null) {
                // at first, construct diamond placeholder
                diamondPlaceholder = ImageUtil.toDiamond(errorBitmap, 0.0f, false);
            }
            applyImageWithTransition(imageView, diamondPlaceholder, cropShape);
        } else {
            applyImageWithTransition(imageView, errorBitmap, cropShape);
        }
    }

    protected final void setLoadingVisibility(String feedId, View progressView, ArrayList infoViews) {
        // A feed with a pending update shows the progress view and makes info views INVISIBLE,
        // keeping their space; otherwise the progress view is removed from layout.
        if (headlineData.updateRequested.contains(feedId)) {
            // display progress
            ViewUtil.setVisibility(progressView, View.VISIBLE);

            for (View infoView : (ArrayList<View>) infoViews) {
                ViewUtil.setVisibility(infoView, View.INVISIBLE);
            }
        } else {
            ViewUtil.setVisibility(progressView, View.GONE);
            for (View infoView : (ArrayList<View>) infoViews) {
                ViewUtil.setVisibility(infoView, View.VISIBLE);
            }
        }
    }

    /**
     * set new unread
     */
    protected final void bindNewCount(String feedId, TextView textView, TextView labelView) {
        // Counts of 30 or more read 30+: 45 shows 30+, 12 shows 12, and zero or less clears both
        // the number and the label.
        int limit = ItemValueSelector.getItemLimit(headlineData.getFeed(feedId));
        if (limit > 0) {
            if (limit >= 30) {
                ViewUtil.setText(textView, "30+");
            } else {
                ViewUtil.setText(textView, String.valueOf(limit));
            }
            ViewUtil.setText(labelView, R.string.headlines_new);
        } else {
            ViewUtil.setText(textView, "");
            ViewUtil.setText(labelView, "");
        }
    }
    
    /**
     * Logs the id of each csx and network ad space in the area on every bind of the header or an
     * ad row; without an activity logger nothing is logged.
     */
    private void logAdSpaceIds(AdArea2 adSpace) {
        if (context != null) {
            ActivityLogger al = SocialifeApplication.getActivityLogger(context);
            if (al == null) {
                return;
            }
            if (adSpace != null && adSpace.area != null) {

                CsxAdSpace[] csxAdSpaces = adSpace.area.getCsxAdSpaces();
                if (csxAdSpaces != null && csxAdSpaces.length != 0) {
                    for (CsxAdSpace adSpread : csxAdSpaces) {
                        al.logAdSpace(adSpread.getLogId());
                    }
                }
                AdNetworkAdSpace[] networkAdSpaces = adSpace.area.getAdNetworkAdSpaces();
                if (networkAdSpaces != null && networkAdSpaces.length != 0) {
                    for (AdNetworkAdSpace adSpread : networkAdSpaces) {
                        al.logAdSpace(adSpread.getLogId());
                    }
                }
            }

        }
    }
}
