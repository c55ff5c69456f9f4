/*
 * Builds the landscape headline list: each RSS, SNS or YouTube section becomes a scrolling
 * container of inner item views. Items are packed into a column budget read from resources, and
 * each item's layout is chosen from its preview image and the columns left. A section view's tag
 * holds a List of InnerLayout kept index-aligned with the container's children, so recycled
 * sections reuse, replace or trim children in place. The adapter also builds randomized two-layer
 * parallax effects into a cache keyed by position. While no promotion or ad is ready, it returns a
 * blank placeholder in place of the header.
 */
package com.draratro.nfx.app.sfrc.ui.top;

import android.content.Context;
import android.graphics.Point;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.draratro.nfx.app.sfrc.R;
import com.draratro.nfx.app.sfrc.ad.AdArea2;
import com.draratro.nfx.app.sfrc.ad.CsxAdLoader;
import com.draratro.nfx.app.sfrc.common.ServiceType;
import com.draratro.nfx.app.sfrc.data.Feed;
import com.draratro.nfx.app.sfrc.data.FeedItem;
import com.draratro.nfx.app.sfrc.data.FeedTypes;
import com.draratro.nfx.app.sfrc.data.ItemValueSelector;
import com.draratro.nfx.app.sfrc.ui.common.TouchableGroupLayout;
import com.draratro.nfx.app.sfrc.ui.effect.Layer;
import com.draratro.nfx.app.sfrc.ui.effect.LayerBuilder;
import com.draratro.nfx.app.sfrc.ui.effect.LayeredEffect;
import com.draratro.nfx.app.sfrc.util.DateUtils;
import com.draratro.nfx.app.sfrc.util.ImageUtil.CropShape;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Random;

public final class HeadlineCrossLandscapeAdapter extends HeadlineCrossBaseAdapter {
    // common view types plus the landscape-only ones
    private static final int viewTypeCount = CommonViewType.values().length + LandscapeViewType.values().length;

    // returned instead of the header while no header content is ready
    private View placeholderView;

    /**
     * Column budget for one section, read once in the constructor. Each inner item subtracts its
     * InnerLayout weight, and the section stops adding items when the budget reaches zero.
     */
    private int maxColumns;

    /*
     * (non-Javadoc)
     * 
     * @see
     * android.widget.Adapter#getViewTypeCount()
     */
    @Override
    public int getViewTypeCount() {
        return viewTypeCount;
    }

    @Override
    protected ItemViewType getItemViewType2(final String id) {
        ItemViewType ret;

        // change behavior depends on the feed type
        Feed feed = headlineData.getFeed(id);
        // YouTube is tested first and guards against a null feed itself. Any feed that is neither
        // YouTube nor SNS falls through to RSS.
        if (null != feed && ServiceType.YOUTUBE == feed.getServiceType()) {
            ret = LandscapeViewType.YOUTUBE;
        } else if (FeedTypes.isSnsFeed(feed)) {
            ret = LandscapeViewType.SNS;
        } else {
            ret = LandscapeViewType.RSS;
        }

        return ret;
    }

    /*
     * (non-Javadoc)
     * 
     * @see
     * com.draratro.nfx.app.sfrc.ui.top.HeadlineCrossBaseAdapter#getSectionView(
     * com.draratro.nfx.app.sfrc.ui.top.ItemViewType, int, java.lang.String,
     * android.view.View, android.view.ViewGroup)
     */
    @SuppressWarnings("unchecked")
    @Override
    protected View getSectionView(final ItemViewType itemViewType, final int subSectionPosition, final String id,
            final View targetEmptyView, final ViewGroup parent) {
        View sectionView;
        // Only LandscapeViewType reaches here; any other ItemViewType, including the common ones,
        // throws.
        if (itemViewType instanceof LandscapeViewType) {
            switch ((LandscapeViewType) itemViewType) {
            case RSS:
            case SNS:
            case YOUTUBE:

                // reuse headline view (except CommonViewType.HEADER)
                if (null == targetEmptyView || null == targetEmptyView.getTag()) {
                    // inflate if convertView is empty or untagged
                    sectionView =
                            inflater.inflate(R.layout.top_layout_inner_scroll_view, parent, false);
                } else {
                    // reuse headline view and its children(Inner_Item_View)
                    sectionView = targetEmptyView;
                }

                // These ids must exist in every layout used as a section view, whether freshly
                // inflated or recycled.
                final ViewGroup srollContainer = (ViewGroup) sectionView.findViewById(R.id.container);
                final TextView title = (TextView) sectionView.findViewById(R.id.title);
                final TextView count = (TextView) sectionView.findViewById(R.id.count);
                final ProgressBar progressBar = (ProgressBar) sectionView.findViewById(R.id.headline_feed_progress);

                // set headline label only
                title.setText(headlineData.getValueText(id, context));

                // set the new-item indicator
                bindNewCount(id, count, null);

                // start animation when targetView is loading started.
                List<View> complexViews = new ArrayList<View>();
                complexViews.add(count);
                setLoadingVisibility(id, progressBar, complexViews);

                // add inner item view for rss. set item data. start layout
                // once all child view is bound
                final int postCount = headlineData.getPostCount(id);
                // At most four items are shown, and fewer when postCount is smaller. The column
                // budget below can end the loop even earlier.
                int innerItemLimit = Math.min(postCount, 4);
                int loopCount = 0;
                int columnUsageLeft = maxColumns;
                // Hidden items are skipped without using up a slot, so loopCount counts only shown
                // items while i walks every post. A null item is not skipped; it takes a slot and
                // is made invisible further down.
                for (int i = 0; i < postCount && loopCount < innerItemLimit; i++) {
                    final int index = i;
                    FeedItem candidate = headlineData.getItem(id, i);
                    if (null != candidate && candidate.hidden) {
                        continue;
                    }

                    InnerLayout innerView;
                    // The layout depends on the preview image and the columns left. With no
                    // preview URL the item is text. A preview width of 432 or less gives a small
                    // image. Only the first slot of an SNS feed can be XL. Otherwise the item is
                    // large if two columns remain and small if not. For example, with a budget of
                    // 4 and two wide SNS previews, the first is XL (3 left becomes 1) and the
                    // second cannot fit large, so it is small and the budget reaches 0.
                    switch ((LandscapeViewType) getItemViewType2(id)) {
                    case RSS:
                    case SNS:
                        Feed feed = headlineData.getFeed(id);
                        FeedItem feedItem = headlineData.getItem(id, index);
                        if (TextUtils.isEmpty(ItemValueSelector.getDefaultPreviewUrl(feedItem))) {
                            innerView = InnerLayout.TYPE_INNER_TEXT;
                        } else if (432 >= ItemValueSelector.getPreviewWidth(feedItem)) {
                            innerView = InnerLayout.TYPE_INNER_IMAGE_SMALL;
                        } else if (FeedTypes.isSnsFeed(feed) && loopCount == 0 &&
                                columnUsageLeft >= InnerLayout.TYPE_INNER_IMAGE_XL.getWeight()) {
                            innerView = InnerLayout.TYPE_INNER_IMAGE_XL;
                        } else if (columnUsageLeft >= InnerLayout.TYPE_INNER_IMAGE_LARGE.getWeight()) {
                            innerView = InnerLayout.TYPE_INNER_IMAGE_LARGE;
                        } else {
                            innerView = InnerLayout.TYPE_INNER_IMAGE_SMALL;
                        }
                        break;
                    case YOUTUBE:  // use InnerLayout.TYPE_INNER_YOUTUBE forcibly
                        innerView = InnerLayout.TYPE_INNER_YOUTUBE;
                        break;
                    default:
                        throw new IllegalStateException();
                    }

                    // if reuse exiting inner item view.
                    List<InnerLayout> layoutTypeList;
                    // The tag list records the InnerLayout of each container child by index. A
                    // section view whose tag is still null gets a new, empty list here.
                    if (sectionView.getTag() == null) {
                        layoutTypeList = new ArrayList<InnerLayout>();
                        sectionView.setTag(layoutTypeList);
                    } else {
                        layoutTypeList = (List<InnerLayout>) sectionView.getTag();
                    }


                    View child;
                    // There are three cases. If there is no child at this slot yet, one is
                    // inflated and appended. If the child has a different layout type, it is
                    // replaced at the same index. Otherwise the child is reused untouched. Each
                    // case keeps the tag list and the children in step.
                    if (loopCount >= srollContainer.getChildCount()) {
                        // inflate and add
                        child = inflater.inflate(getInnerLayoutResource(innerView), null);

                        layoutTypeList.add(innerView);
                        // Width wraps content and height is 0, so the LinearLayout splits its
                        // space by the weight, which equals the item's column weight. The params
                        // are set explicitly because the child was inflated without a parent.
                        final LinearLayout.LayoutParams params =
                                new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.WRAP_CONTENT,
                                        0);
                        params.weight = innerView.getWeight();
                        child.setLayoutParams(params);

                        srollContainer.addView(child);
                    } else if (!layoutTypeList.get(loopCount).equals(innerView)) {
                        // replace old view
                        srollContainer.removeView(srollContainer.getChildAt(loopCount));
                        child = inflater.inflate(getInnerLayoutResource(innerView), null);

                        layoutTypeList.set(loopCount, innerView);
                        final LinearLayout.LayoutParams params =
                                new LinearLayout.LayoutParams(
                                        LinearLayout.LayoutParams.WRAP_CONTENT,
                                        0);
                        params.weight = innerView.getWeight();
                        child.setLayoutParams(params);

                        srollContainer.addView(child, loopCount);
                    } else {
                        // reuse as is
                        child = srollContainer.getChildAt(loopCount);
                    }

                    // set inner tag to manage sub regions
                    ItemViewHolder holder = null;

                    // inner item action
                    ((TouchableGroupLayout) sectionView).resetTouchState();
                    // if its snippet not yet retrieved
                    FeedItem item = headlineData.getItem(id, index);
                    // INVISIBLE rather than GONE keeps the slot's weighted space while the item
                    // data is not yet available.
                    if (item == null) {
                        child.setVisibility(View.INVISIBLE);
                    } else {
                        child.setVisibility(View.VISIBLE);

                        Feed feed = headlineData.getFeed(id);
                        // find and assign views to inner item view
                        if (child.getTag() == null) {
                            final ImageView image = (ImageView) child.findViewById(R.id.in_image);
                            final TextView text = (TextView) child.findViewById(R.id.in_text);
                            final ImageView icon = (ImageView) child.findViewById(R.id.in_icon);
                            final TextView name = (TextView) child.findViewById(R.id.in_name);
                            final TextView nick = (TextView) child.findViewById(R.id.in_nick);
                            final TextView time = (TextView) child.findViewById(R.id.in_time);
                            holder = new ItemViewHolder(text, name, nick, time, icon, image);
                            child.setTag(holder);

                        } else {
                            holder = (ItemViewHolder) child.getTag();
                        }

                        // single action for inner item view
                        if (child instanceof TouchableGroupLayout) {
                            child.setOnClickListener(new ItemClickListener(this, id));
                            bindGroupClick(id, child);
                        }

                        // arrange visibility
                        View viewTitle = holder.nick;
                        // The nick view is shown only for Twitter feeds. The avatar block is shown
                        // only for SNS feeds, and the time view is hidden for non-SNS feeds.
                        if (viewTitle != null) {
                            if (feed != null && feed.getServiceType() == ServiceType.TWITTER) {
                                viewTitle.setVisibility(View.VISIBLE);
                            } else {
                                viewTitle.setVisibility(View.GONE);
                            }
                        }
                        View viewAvatarProf = child.findViewById(R.id.in_avatar_prof);
                        if (viewAvatarProf != null) {
                            if (!FeedTypes.isSnsFeed(feed)) {
                                viewAvatarProf.setVisibility(View.GONE);
                            } else {
                                viewAvatarProf.setVisibility(View.VISIBLE);
                            }
                        }
                        View viewTime = child.findViewById(R.id.in_time);
                        if (viewTime != null) {
                            if (!FeedTypes.isSnsFeed(feed)) {
                                viewTime.setVisibility(View.GONE);
                            }
                        }

                        final ImageView image = holder.image;
                        // Here item is always non-null, so YouTube previews load uncropped and
                        // every other preview is cropped square.
                        CropShape crop = null == item || ServiceType.YOUTUBE != item.getServiceType()
                                ? CropShape.SQUARE
                                        : CropShape.NONE;
                        loadImage(ItemValueSelector.getDefaultPreviewUrl(item), image, crop, false, null);

                        final boolean isTwitter = feed != null && feed.getServiceType() == ServiceType.TWITTER;
                        // SNS items get a circular avatar, a formatted date, the source label as
                        // name and the description as text, plus the author handle for Twitter.
                        // Other feeds show only the item title.
                        if (FeedTypes.isSnsFeed(feed)) {
                            final ImageView icon = holder.icon;
                            loadImage(ItemValueSelector.getAvatarUrl(item), icon, CropShape.CIRCLE, true, null);

                            final TextView time = holder.time;
                            String displayTime = DateUtils.formatDate(ItemValueSelector.getDate(item), context);
                            setTextOrEmpty(displayTime, time);

                            final TextView name = holder.name;
                            setTextOrEmpty(ItemValueSelector.getSourceLabel(item), name);

                            final TextView text = holder.text;
                            setTextOrEmpty(ItemValueSelector.getDescriptionText(item), text);
                            if (isTwitter) {
                                final TextView nick = holder.nick;
                                setTextOrEmpty(ItemValueSelector.getAuthorHandle(item), nick);
                            }

                        } else {
                            final TextView text = holder.text;
                            setTextOrEmpty(ItemValueSelector.getTitle(item), text);
                        }
                    } // end of  set item data

                    loopCount++;
                    // Every shown item spends its weight. A 0 or negative remainder stops the loop
                    // even if fewer than four items were added.
                    columnUsageLeft -= innerView.getWeight();
                    if (0 >= columnUsageLeft) {
                        break;
                    }
                } // end of adding all inner headline
                  // remove surplus if any
                final int childCount = srollContainer.getChildCount();
                // Each pass removes at the fixed index loopCount, because the later children shift
                // down after every removal. For example, with 4 old children and loopCount 2,
                // index 2 is removed twice. The matching tag entries are dropped the same way, so
                // the list stays aligned.
                for (int i = 0, cnt = childCount - loopCount; i < cnt; i++) {
                    srollContainer.removeViewAt(loopCount);
                    ((List<InnerLayout>) sectionView.getTag()).remove(loopCount);
                }

                bindHeadline(subSectionPosition, sectionView, parent, true);
                break;
            default:
                throw new IllegalStateException("Unsupport viewtype");
            }
        } else {
            throw new IllegalStateException("Unsupport viewtype");
        }
        return sectionView;
    }

    /**
     * Maps each InnerLayout to its inflated resource. The switch covers every constant, so the
     * default throw guards only against a constant added later without a matching layout.
     */
    private static int getInnerLayoutResource(final InnerLayout innerView) {
        int ret = 0;
        switch (innerView) {
        case TYPE_INNER_TEXT:
            ret = R.layout.top_layout_inner_item_scroll_text;
            break;
        case TYPE_INNER_IMAGE_SMALL:
            ret = R.layout.top_layout_inner_item_scroll_image_small;
            break;
        case TYPE_INNER_IMAGE_LARGE:
            ret = R.layout.top_layout_inner_item_scroll_image_large;
            break;
        case TYPE_INNER_IMAGE_XL:
            ret = R.layout.top_layout_inner_item_scroll_image_xlarge;
            break;
        case TYPE_INNER_YOUTUBE:
            ret = R.layout.top_layout_inner_item_youtube;
            break;
        default:
            throw new IllegalStateException();
        }
        return ret;
    }

    public HeadlineCrossLandscapeAdapter(final Context context, final HeadlineData headlineData) {
        super(context, headlineData);
        placeholderView = new View(context);
        // The column budget comes from a resource integer, so different resource qualifiers can
        // give different budgets.
        maxColumns = context.getResources().getInteger(R.integer.headlines_land_max_column);
    }

    @Override
    public boolean isEnabled(final int position) {
        ItemViewType type = resolveViewType(position);
        // Header and footer rows are not selectable; every other resolved type is.
        return type != CommonViewType.HEADER && type != CommonViewType.FOOTER;
    }


    @Override
    protected View.OnLayoutChangeListener createLayoutChangeListener(
            final int position, final ViewGroup parent, final SparseIntArray childWidthArray,
            final SparseArray offsetArray, final float childSkewness) {
        return new LayoutChangeListener(this, childWidthArray, position, parent, offsetArray, childSkewness);
    }

    // builds the two randomized parallax layers behind the headline and stores them under position + 1
    void buildParallax(final View view, final int position, final int width, final SparseArray parallaxCache,
            final float density) {
        // Shifts are in dp scaled by density: shiftSmall is 8 to 12 and shiftLarge is 10 to 20.
        // The front layer moves at 0.95 to 1.0 of the scroll speed and the back layer at 0.8 to
        // 1.2.
        final int key = position + 1;
        Random random = new Random();
        int top = view.getTop();
        int bottom = view.getTop() + view.getHeight();
        int shiftSmall = (int) ((random.nextFloat() * 4.0F + 8.0F) * density);
        int shiftLarge = (int) ((random.nextFloat() * 10.0F + 10.0F) * density);

        int frontColor = headlineData.getColor(position, 96);
        float frontSpeed = 1.0F - 0.05F * random.nextFloat();
        Point frontTopLeft;
        Point frontTopRight;
        Point frontBottomRight;
        Point frontBottomLeft;
        // Positions that are multiples of 4 lean the other way. For position 0 with width 1000,
        // shiftSmall 10 and shiftLarge 15, the front top edge runs from -10 to 985 and the bottom
        // edge from 10 to 1015, forming a slanted quadrilateral.
        if (position % 4 == 0) {
            frontTopLeft = new Point(-shiftSmall, top);
            frontTopRight = new Point(width - shiftLarge, top);
            frontBottomRight = new Point(width + shiftLarge, bottom);
            frontBottomLeft = new Point(shiftSmall, bottom);
        } else {
            frontTopLeft = new Point(shiftSmall, top);
            frontTopRight = new Point(width + shiftLarge, top);
            frontBottomRight = new Point(width - shiftLarge, bottom);
            frontBottomLeft = new Point(-shiftSmall, bottom);
        }
        LayerBuilder frontBuilder = new LayerBuilder(frontTopLeft, frontTopRight, frontBottomRight, frontBottomLeft);
        frontBuilder.speed = frontSpeed;
        frontBuilder.color = frontColor;
        frontBuilder.drawMode = 2;
        Layer frontLayer = frontBuilder.build();

        int backColor = headlineData.getColor(position, 80);
        float backSpeed = 0.4F * random.nextFloat() + 0.8F;
        Point backTopLeft;
        Point backTopRight;
        Point backBottomRight;
        Point backBottomLeft;
        // The back layer uses the same lean as the front but with wider offsets, doubling
        // shiftLarge at the right edge. Both layers share one Random, so their shapes and speeds
        // vary together per call.
        if (position % 4 == 0) {
            backTopLeft = new Point(-shiftLarge, top);
            backTopRight = new Point(width + shiftSmall - shiftLarge * 2, top);
            backBottomRight = new Point(width - shiftSmall + shiftLarge * 2, bottom);
            backBottomLeft = new Point(shiftLarge, bottom);
        } else {
            backTopLeft = new Point(shiftLarge, top);
            backTopRight = new Point(width - shiftSmall + shiftLarge * 2, top);
            backBottomRight = new Point(width + shiftSmall - shiftLarge * 2, bottom);
            backBottomLeft = new Point(-shiftLarge, bottom);
        }
        LayerBuilder backBuilder = new LayerBuilder(backTopLeft, backTopRight, backBottomRight, backBottomLeft);
        backBuilder.speed = backSpeed;
        backBuilder.color = backColor;
        backBuilder.drawMode = 2;
        Layer backLayer = backBuilder.build();

        parallaxCache.put(key, new LayeredEffect(frontLayer, backLayer));
    }

    @Override
    protected View inflateHeader(final View parent, final ViewGroup container) {
        // The real header is inflated only for a signed-in account with something to show. Either
        // the initialized data has at least one promotion item, or the header ad area has a loaded
        // loader, a loaded primary loader or reports isAdReady. In every other case, including a
        // null headerAdSpace, the placeholder is returned.
        boolean isReadyAd = false;
        if (headlineData.account.isSignedIn()) {
            List promotionHeadlines = headlineData.getPromotionItems();
            // A non-empty promotion list counts only after headlineData is initialized. Before
            // that, the ad checks below decide.
            if (promotionHeadlines != null && headlineData.initialized && promotionHeadlines.size() > 0) {
                isReadyAd = true;
            } else if (headerAdSpace != null) {
                final AdArea2 adArea = headerAdSpace;
                boolean anyLoaderReady = false;
                Iterator iterator = adArea.loaders.iterator();
                while (iterator.hasNext()) {
                    if (((CsxAdLoader) iterator.next()).isLoaded()) {
                        anyLoaderReady = true;
                        break;
                    }
                }
                if (anyLoaderReady || (adArea.primaryLoader != null && adArea.primaryLoader.isLoaded())
                        || headerAdSpace.isAdReady()) {
                    isReadyAd = true;
                }
            }
        }
        return isReadyAd ? super.inflateHeader(parent, container) : placeholderView;
    }

    /**
     * The text is cleared first, so a null value leaves a recycled view empty instead of showing
     * the previous item's text. A null TextView, meaning the inner layout lacks that view, is
     * ignored.
     */
    private static void setTextOrEmpty(String description, final TextView time) {
        if (null != time) {
            // reset
            time.setText("");
            if (null != description) {
                time.setText(description);
            }
        }
    }

    // column weight of each inner item view
    public enum InnerLayout {
        /**
         * XL, large and small-style weights are 3, 2 and 1. These weights are both the
         * LinearLayout weight and the columns deducted from maxColumns.
         */
        TYPE_INNER_IMAGE_XL(3),
        TYPE_INNER_IMAGE_LARGE(2),
        TYPE_INNER_IMAGE_SMALL(1),
        TYPE_INNER_TEXT(1),
        TYPE_INNER_YOUTUBE(1);

        final int mWeight;

        InnerLayout(int weight) {
            mWeight = weight;
        }

        final int getWeight() {
            return mWeight;
        }

    }

    /**
     * The ids returned by getId are fixed per constant: RSS 7, YOUTUBE 8, SNS 9, after the ids 0 to 6
     * of CommonViewType.
     */
    enum LandscapeViewType implements ItemViewType {
        RSS(7),
        YOUTUBE(8),
        SNS(9);

        /**
         * The id set by each constant's constructor and returned by getId.
         */
        private int id;

        LandscapeViewType(final int id) {
            this.id = id;
        }

        /*
         * (non-Javadoc)
         * 
         * @see com.draratro.nfx.app.sfrc.ui.top.ItemViewType#getId()
         */
        @Override
        public final int getId() {
            return this.id;
        }
    }

}
