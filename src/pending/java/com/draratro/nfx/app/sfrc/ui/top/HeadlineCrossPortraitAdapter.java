/*
 * Binds each row of the portrait headline list. getItemViewType2 picks a PortraitViewType from the
 * feed's service and its first item's preview image. bindView inflates that type's layout when the
 * view cannot be reused, caches child views in a ViewHolder tag, then fills titles, counts, texts
 * and images on every call. The effects declared on the type decide which callback receives the
 * first image and which parallax command is tagged on the view. Text and image helpers walk the
 * feed's posts in order, skip hidden ones, and clear or reset leftover view slots, while ad slots
 * restore and record the last ad height.
 */
package com.draratro.nfx.app.sfrc.ui.top;

import android.content.Context;
import android.content.res.Resources;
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

import com.draratro.nfx.app.sfrc.AppSettings;
import com.draratro.nfx.app.sfrc.R;
import com.draratro.nfx.app.sfrc.ad.AdArea2;
import com.draratro.nfx.app.sfrc.common.ServiceType;
import com.draratro.nfx.app.sfrc.data.Feed;
import com.draratro.nfx.app.sfrc.data.FeedBase;
import com.draratro.nfx.app.sfrc.data.FeedItem;
import com.draratro.nfx.app.sfrc.data.FeedTypes;
import com.draratro.nfx.app.sfrc.data.ItemValueSelector;
import com.draratro.nfx.app.sfrc.ui.common.DiamondPanel;
import com.draratro.nfx.app.sfrc.ui.common.SlopePanel;
import com.draratro.nfx.app.sfrc.ui.shape.QuadShape;
import com.draratro.nfx.app.sfrc.ui.shape.QuadShapeBuilder;
import com.draratro.nfx.app.sfrc.ui.shape.ShapePair;
import com.draratro.nfx.app.sfrc.util.DeviceUtil;
import com.draratro.nfx.app.sfrc.util.ImageUtil.CropShape;
import com.draratro.nfx.app.sfrc.util.Logger;
import com.draratro.nfx.app.sfrc.util.ViewUtil;

import java.util.ArrayList;
import java.util.Random;

public final class HeadlineCrossPortraitAdapter extends HeadlineCrossBaseAdapter {

    /**
     * Sums the constants of both enums so getViewTypeCount covers every row type the adapter hands
     * out.
     */
    private static final int VIEW_TYPE_COUNT = CommonViewType.values().length + PortraitViewType.values().length;

    /**
     * Ids are listed in slot order; collectChildViews stops at the first id a layout lacks, so a
     * layout with fewer slots yields a shorter list.
     */
    private static final int[] TEXT_IDS = { R.id.text1, R.id.text2, R.id.text3 };
    private static final int[] BULLET_IDS = { R.id.bullet1, R.id.bullet2, R.id.bullet3 };
    private static final int[] NAME_IDS = { R.id.name1, R.id.name2, R.id.name3 };
    private static final int[] NICK_IDS = { R.id.nick1, R.id.nick2, R.id.nick3 };
    private static final int[] TIME_IDS = { R.id.time1, R.id.time2, R.id.time3 };
    private static final int[] IMAGE_IDS = { R.id.image1, R.id.image2, R.id.image3, R.id.image4 };
    private static final int[] ICON_IDS = { R.id.icon1, R.id.icon2, R.id.icon3 };

    /**
     * One text source per kind of text, each built with this adapter and shared by every row it
     * binds.
     */
    private final ItemTextSource newsTitleSource = new NewsTitleSource(this);
    private final ItemTextSource snsTitleSource = new SnsTitleSource(this);
    private final ItemTextSource snsNameSource = new SnsNameSource(this);
    private final ItemTextSource snsNickSource = new SnsNickSource(this);
    private final ItemTextSource timeSource = new TimeSource(this);

    // Builds the two randomly skewed background shapes for the item and stores them under position + 1.
    void addBackgroundShapes(final View view, final int position, final int bottom, final SparseArray shapes,
            final float density) {
        // Shapes are keyed by position + 1, so row 0 is stored under 1.
        final int key = position + 1;
        final Random random = new Random();
        final int top = view.getTop();
        final int left = view.getLeft();
        final int right = view.getRight();
        // Offsets are in pixels: smallOffset spans 8 to 12 dp and largeOffset 10 to 20 dp, scaled
        // by density; at density 2.0 a draw of 0.5 gives 20 and 30.
        final int smallOffset = (int) ((random.nextFloat() * 4.0F + 8.0F) * density);
        final int largeOffset = (int) ((random.nextFloat() * 10.0F + 10.0F) * density);

        final int frontColor = headlineData.getThemeColor(position, 96);
        // Front speed falls in (0.95, 1.0] and the back speed later in [0.8, 1.2), so the two
        // shapes of a pair get differing speeds.
        final float frontSpeed = 1.0F - 0.05F * random.nextFloat();
        final Point frontTopLeft;
        final Point frontTopRight;
        final Point frontBottomRight;
        final Point frontBottomLeft;
        // Every fourth row (positions 0, 4, 8...) flares outward on the right, top raised and
        // bottom lowered by largeOffset; other rows pinch inward on the right instead. Both
        // variants lift the bottom-left corner by smallOffset.
        if (position % 4 == 0) {
            frontTopLeft = new Point(left, top - smallOffset);
            frontTopRight = new Point(right, top - largeOffset);
            frontBottomRight = new Point(right, bottom + largeOffset);
            frontBottomLeft = new Point(left, bottom - smallOffset);
        } else {
            frontTopLeft = new Point(left, top + smallOffset);
            frontTopRight = new Point(right, top + largeOffset);
            frontBottomRight = new Point(right, bottom - largeOffset);
            frontBottomLeft = new Point(left, bottom - smallOffset);
        }
        final QuadShapeBuilder frontBuilder = new QuadShapeBuilder(frontTopLeft, frontTopRight, frontBottomRight,
                frontBottomLeft);
        frontBuilder.speed = frontSpeed;
        frontBuilder.color = frontColor;
        frontBuilder.style = 1;
        final QuadShape frontShape = frontBuilder.build();

        final int backColor = headlineData.getThemeColor(position, 80);
        final float backSpeed = 0.4F * random.nextFloat() + 0.8F;
        final Point backTopLeft;
        final Point backTopRight;
        final Point backBottomRight;
        final Point backBottomLeft;
        // For rows where position % 4 == 0 the back quad extends beyond the front: with top 0,
        // smallOffset 20 and largeOffset 30, the front's top edge runs from -20 at the left to -30
        // at the right and the back's from -30 to -40.
        if (position % 4 == 0) {
            backTopLeft = new Point(left, top - largeOffset);
            backTopRight = new Point(right, top + smallOffset - largeOffset * 2);
            backBottomRight = new Point(right, bottom - smallOffset + largeOffset * 2);
            backBottomLeft = new Point(left, bottom + largeOffset);
        } else {
            backTopLeft = new Point(left, top + largeOffset);
            backTopRight = new Point(right, top - smallOffset + largeOffset * 2);
            backBottomRight = new Point(right, bottom + smallOffset - largeOffset * 2);
            backBottomLeft = new Point(left, bottom - largeOffset);
        }
        final QuadShapeBuilder backBuilder = new QuadShapeBuilder(backTopLeft, backTopRight, backBottomRight,
                backBottomLeft);
        backBuilder.speed = backSpeed;
        backBuilder.color = backColor;
        backBuilder.style = 1;
        final QuadShape backShape = backBuilder.build();

        // Replaces any pair already stored for this row.
        shapes.put(key, new ShapePair(frontShape, backShape));
    }

    public HeadlineCrossPortraitAdapter(final Context context, final HeadlineData headlineData) {
        super(context, headlineData);
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    @Override
    protected ItemViewType getItemViewType2(final String feedId) {
        final PortraitViewType itemViewType;
        // On phones the feed with id "news" is shown as ALL_NEWS regardless of its service;
        // tablets fall through to the per-item rules.
        if (!DeviceUtil.isTablet(context) && "news".equals(feedId)) {
            itemViewType = PortraitViewType.ALL_NEWS;
        } else {
            final Feed feed = headlineData.getFeed(feedId);
            // A null feed skips the YouTube check and is classified by its first item like any
            // other feed.
            if (feed != null && feed.getServiceType() == ServiceType.YOUTUBE) {
                itemViewType = PortraitViewType.YOUTUBE;
            } else {
                final FeedItem item = headlineData.itemManager.getFirstItem(feedId);
                final String previewUrl = ItemValueSelector.getDefaultPreviewUrl(item);
                // Only the first item's preview decides the layout; SNS feeds need a medium image,
                // other feeds a large one, before any image layout is chosen.
                if (FeedTypes.isSns((FeedBase) feed)) {
                    if (TextUtils.isEmpty(previewUrl) || !ItemValueSelector.hasMediumImage(item)) {
                        itemViewType = PortraitViewType.SNS;
                    } else {
                        final int width = ItemValueSelector.getPreviewWidth(item);
                        // Preview width 432 splits small from large image rows. On a phone any
                        // width of 432 or more gives SNS_LARGE_IMAGE; on a tablet a preview taller
                        // than 432 goes XL, e.g. 800x600 gives SNS_XL_IMAGE_A (800 - 600 > 100)
                        // while 500x480 gives SNS_XL_IMAGE_B.
                        final int threshold = 432;
                        if (width < threshold) {
                            itemViewType = PortraitViewType.SNS_SMALL_IMAGE;
                        } else {
                            final int height = ItemValueSelector.getPreviewHeight(item);
                            if (!DeviceUtil.isTablet(context) || (height <= threshold)) {
                                itemViewType = PortraitViewType.SNS_LARGE_IMAGE;
                            } else if (width - height > 100) {
                                itemViewType = PortraitViewType.SNS_XL_IMAGE_A;
                            } else {
                                itemViewType = PortraitViewType.SNS_XL_IMAGE_B;
                            }
                        }
                    }
                } else {
                    if (TextUtils.isEmpty(previewUrl) || !ItemValueSelector.hasLargeImage(item)) {
                        itemViewType = PortraitViewType.RSS;
                    } else {
                        // RSS rows have no XL variant: a 431-pixel-wide preview gives
                        // RSS_SMALL_IMAGE, and 432 or wider gives RSS_LARGE_IMAGE whatever its
                        // height.
                        final int width = ItemValueSelector.getPreviewWidth(item);
                        final int threshold = 432;
                        if (width < threshold) {
                            itemViewType = PortraitViewType.RSS_SMALL_IMAGE;
                        } else {
                            itemViewType = PortraitViewType.RSS_LARGE_IMAGE;
                        }
                    }
                }
            }
        }
        return itemViewType;
    }

    @Override
    protected View bindView(final ItemViewType itemViewType, final int position, final String feedId,
            final View view, final ViewGroup parent) {
        View actualView = view;
        // Types that are not PortraitViewType constants go straight to bindHeadline with the view
        // untouched.
        if (itemViewType instanceof PortraitViewType) {
            final PortraitViewType portraitViewType = (PortraitViewType) itemViewType;
            ViewHolder holder = null;
            if (actualView != null && actualView.getTag() instanceof ViewHolder) {
                holder = (ViewHolder) actualView.getTag();
            }
            // Reuse requires a holder of the same type; a null view, a foreign tag or another type
            // inflates a fresh layout and rebuilds the holder, so child lookups and sub-image
            // inflation run once per created view.
            if (holder == null || holder.itemViewType != itemViewType) {
                actualView = inflater.inflate(portraitViewType.layoutResId, parent, false);
                holder = new ViewHolder();
                holder.itemViewType = portraitViewType;
                holder.titleView = (TextView) actualView.findViewById(R.id.title);
                holder.countView = (TextView) actualView.findViewById(R.id.count);
                holder.newIndicatorView = (TextView) actualView.findViewById(R.id.new_indicator);
                holder.progressBar = (ProgressBar) actualView.findViewById(R.id.headline_feed_progress);
                // Lists fill in id order and stop at the first id the layout lacks.
                collectChildViews(actualView, holder.textViews, TEXT_IDS);
                collectChildViews(actualView, holder.imageViews, IMAGE_IDS);
                holder.textBackground = actualView.findViewById(R.id.text_background);

                // Collect additional child views based on ContentType.
                switch (portraitViewType.getContentType()) {
                case NEWS:
                    collectChildViews(actualView, holder.bulletViews, BULLET_IDS);
                    break;
                case SNS:
                    collectChildViews(actualView, holder.nameViews, NAME_IDS);
                    collectChildViews(actualView, holder.nickViews, NICK_IDS);
                    collectChildViews(actualView, holder.timeViews, TIME_IDS);
                    collectChildViews(actualView, holder.iconViews, ICON_IDS);
                    break;
                default:
                    break;
                }

                // Sub-image views are added only when a fresh layout is built, so a reused row
                // keeps exactly headlines_max_sub_post_count children and bindSubImages can size
                // its query from the child count.
                if (portraitViewType == PortraitViewType.RSS_SMALL_IMAGE) {
                    holder.subImageArea = (LinearLayout) actualView.findViewById(R.id.sub_image_area);
                    final ViewGroup subImageArea = holder.subImageArea;
                    final Resources resources = context.getResources();
                    final int count = resources
                            .getInteger(R.integer.headlines_max_sub_post_count);
                    // dynamically add sub post images based on the value of
                    // headlines_max_sub_post_count
                    for (int i = 0; i < count; i++) {
                        final ImageView imageView = (ImageView) inflater.inflate(
                                R.layout.top_layout_sub_image, subImageArea, false);
                        ViewUtil.setImageLayout(imageView, resources
                                .getDimensionPixelSize(R.dimen.top_item_sub_image_width), resources
                                .getDimensionPixelSize(R.dimen.top_item_sub_image_height),
                                -1,
                                -1, resources
                                .getDimensionPixelSize(R.dimen.top_item_sub_image_margin), -1);
                        subImageArea.addView(imageView);
                    }
                }

                // Collect additional child views based on PortraitViewType.
                switch (portraitViewType) {
                case RSS:
                case RSS_SMALL_IMAGE:
                case SNS_SMALL_IMAGE:
                    holder.slopePanel = (SlopePanel) actualView.findViewById(R.id.slope_panel);
                    break;
                case ALL_NEWS:
                    // ALL_NEWS rows hold two diamond panels; the list is later handed to
                    // DiamondImageCallback for the first image.
                    holder.diamondPanels.add((DiamondPanel) actualView.findViewById(R.id.diamond1));
                    holder.diamondPanels.add((DiamondPanel) actualView.findViewById(R.id.diamond2));
                    break;
                default:
                    break;
                }

                // Tagging the view with its holder lets the next call for this view take the reuse
                // branch.
                actualView.setTag(holder);
            }

            // Everything from here is bound on every call, whether the view was reused or newly
            // inflated.
            holder.titleView.setText(headlineData.getValueText(feedId, context));
            bindNewCount(feedId, holder.countView, holder.newIndicatorView);

            final ArrayList<View> loadingViews = new ArrayList<View>();
            loadingViews.add(holder.countView);
            loadingViews.add(holder.newIndicatorView);
            setLoadingVisibility(feedId, holder.progressBar, loadingViews);

            switch (portraitViewType.getContentType()) {
            case NEWS:
                bindTextList(feedId, holder.textViews, newsTitleSource);
                updateBulletVisibility(feedId, holder);
                break;
            case SNS:
                bindTextList(feedId, holder.textViews, snsTitleSource);
                bindTextList(feedId, holder.nameViews, snsNameSource);
                final ServiceType serviceType = headlineData.getServiceType(feedId);
                // Nick views are shown and filled only for Twitter; for other services they are
                // hidden without being refilled.
                if (serviceType == ServiceType.TWITTER) {
                    setAllVisibility(holder.nickViews, View.VISIBLE);
                    bindTextList(feedId, holder.nickViews, snsNickSource);
                } else {
                    setAllVisibility(holder.nickViews, View.GONE);
                }
                bindTextList(feedId, holder.timeViews, timeSource);
                // Avatars are loaded as circles with fade-in, one per visible post, capped at the
                // number of icon views.
                final ArrayList<String> iconUrls = collectIcons(feedId, holder.iconViews.size());
                loadImages(iconUrls, holder.iconViews, CropShape.CIRCLE, true, null);
                break;
            // Video rows reuse the news title source for their text lines.
            case VIDEO:
                bindTextList(feedId, holder.textViews, newsTitleSource);
                break;
            default:
                break;
            }

            ImageCallback imageCallback = null;
            // A parallax command is attached only when the row is not the last in the feed list
            // and the session is logged in; otherwise the tag is cleared so a reused view does not
            // keep a command from an earlier binding.
            if (portraitViewType.hasEffect(Effect.ON_SCROLL_FADE)) {
                final View textBackground = holder.textBackground;
                if (actualView != null) {
                    final boolean lastItem = position == headlineData.itemManager.feedList.getCount() - 1;
                    if (lastItem || !headlineData.session.isLoggedIn()) {
                        actualView.setTag(R.id.key_parallax_command, null);
                    } else {
                        actualView.setTag(R.id.key_parallax_command, new ParallaxCommand(this, textBackground));
                    }
                }
            }
            // No type carries both color-extract effects, so only one of these two assignments can
            // apply; ALL_NEWS, which has no effects, sets its callback in the switch below
            // instead.
            if (portraitViewType.hasEffect(Effect.COLOR_EXTRACT_TEXT_BACKGROUND)) {
                final View textBackground = holder.textBackground;
                imageCallback = (textBackground == null) ? null : new ParallaxTextCommand(this, textBackground);
            }
            if (portraitViewType.hasEffect(Effect.COLOR_EXTRACT_PANEL)) {
                final SlopePanel slopePanel = holder.slopePanel;
                imageCallback = (slopePanel == null) ? null : new PanelColorCallback(this, slopePanel);
            }

            // Images default to square crops; the switch below changes the crop only for ALL_NEWS
            // and YOUTUBE.
            CropShape cropShape = CropShape.SQUARE;
            switch (portraitViewType) {
            case RSS:
                SlopePanel slopePanel = holder.slopePanel;
                if (slopePanel != null) {
                    final Resources resources = context.getResources();
                    if (resources != null) {
                        int backgroundColorId = 0;
                        int panelColorId = 0;
                        int textColorId = 0;
                        // Colors cycle every three rows by position: e.g. position 4 gives 4 % 3 =
                        // 1, so the second background and slope colors with white text.
                        switch (position % 3) {
                        case 0:
                            backgroundColorId = R.color.top_text_bg_1;
                            panelColorId = R.color.top_text_bg_slope_1;
                            textColorId = R.color.top_text_gray;
                            break;
                        case 1:
                            backgroundColorId = R.color.top_text_bg_2;
                            panelColorId = R.color.top_text_bg_slope_2;
                            textColorId = R.color.white;
                            break;
                        case 2:
                            backgroundColorId = R.color.top_text_bg_3;
                            panelColorId = R.color.top_text_bg_slope_3;
                            textColorId = R.color.white;
                            break;
                        default:
                            break;
                        }
                        slopePanel.setBackgroundColor(resources.getColor(backgroundColorId));
                        slopePanel.setPanelColor(resources.getColor(panelColorId));
                        setTextColorRecursive(slopePanel, resources.getColor(textColorId));
                    }
                }
                // RSS has no ON_SCROLL_FADE, so this tag is the only parallax command an RSS row
                // gets.
                slopePanel = holder.slopePanel;
                if (actualView != null) {
                    actualView.setTag(R.id.key_parallax_command, new ParallaxPanelCommand(this, slopePanel));
                }
                break;
            case RSS_SMALL_IMAGE:
                // Sub images start from the second qualifying preview, so they do not repeat the
                // one shown in the first main image view.
                bindSubImages(feedId, holder.subImageArea);
                break;
            case ALL_NEWS:
                cropShape = CropShape.DIAMOND;
                // An empty panel list leaves the images without a callback.
                imageCallback = (holder.diamondPanels == null) || (holder.diamondPanels.size() == 0) ? null
                        : new DiamondImageCallback(this, holder.diamondPanels);
                break;
            case YOUTUBE:
                cropShape = CropShape.NONE;
                break;
            case SNS:
                // Facebook and VKontakte share one background color and Twitter has its own; any
                // other service resolves resource id 0 to color 0, a fully transparent background.
                if (holder.textBackground != null) {
                    int bgResId = 0;
                    switch (headlineData.getServiceType(feedId)) {
                    case FACEBOOK:
                    case VKONTAKTE:
                        bgResId = R.color.top_text_bg_facebook;
                        break;
                    case TWITTER:
                        bgResId = R.color.top_text_bg_twitter;
                        break;
                    default:
                        break;
                    }
                    final int bgColor = resolveColor(bgResId);
                    holder.textBackground.setBackgroundColor(bgColor);
                }
                break;
            default:
                break;
            }

            // Main images use offset 0, so the first qualifying preview lands in the first image
            // view, which alone receives imageCallback.
            final ArrayList<String> imageUrls = collectLabels(feedId, holder.imageViews.size(), 0);
            loadImages(imageUrls, holder.imageViews, cropShape, false, imageCallback);
        }

        // Runs for every row type, including non-portrait ones, on the view actually returned.
        bindHeadline(position, actualView, parent, true);

        return actualView;
    }

    @Override
    protected View.OnLayoutChangeListener createLayoutChangeListener(final int position,
            final ViewGroup listView, final SparseIntArray itemHeightArray,
            final SparseArray backgroundShapes, final float listViewHeight) {
        // Builds a fresh listener per position, passing the shared height and shape arrays through
        // unchanged.
        return new LayoutChangeListener2(this, itemHeightArray, position, listView,
                backgroundShapes, listViewHeight);
    }

    /**
     * Appends views for the ids in order and stops at the first missing one: with ids text1 to
     * text3 and a layout lacking text2, only text1 is collected even if text3 exists.
     */
    private static void collectChildViews(final View parentView, final ArrayList<View> childViews,
            final int[] childViewIds) {
        for (final int childViewId : childViewIds) {
            final View childView = parentView.findViewById(childViewId);
            if (childView == null) {
                break;
            }
            childViews.add(childView);
        }
    }

    /**
     * Shows one bullet per title bindTextList would fill and hides the rest; e.g. 3 bullets and 2
     * visible posts leave bullets 1 and 2 visible and 3 gone. collectTexts is capped at the bullet
     * count, so the first loop never runs past the list.
     */
    private void updateBulletVisibility(final String feedId, final ViewHolder holder) {
        final ArrayList<View> bulletViews = holder.bulletViews;
        final int size = bulletViews.size();
        final int itemCount = collectTexts(feedId, size, newsTitleSource).size();
        int i = 0;
        for (; i < itemCount; i++) {
            ((TextView) bulletViews.get(i)).setVisibility(View.VISIBLE);
        }
        for (; i < size; i++) {
            ((TextView) bulletViews.get(i)).setVisibility(View.GONE);
        }
    }

    /**
     * Null entries are skipped.
     */
    private static void setAllVisibility(final ArrayList<View> nickViews, final int visibility) {
        for (final View nickView : nickViews) {
            if (nickView != null) {
                nickView.setVisibility(visibility);
            }
        }
    }

    /**
     * Fills slots in order from collectTexts and sets null on the remaining slots, so a reused
     * view shows no text from its previous feed.
     */
    private void bindTextList(final String feedId, final ArrayList<View> textViews,
            final ItemTextSource itemTextSource) {
        final int size = textViews.size();
        final ArrayList<String> texts = collectTexts(feedId, size, itemTextSource);
        final int itemCount = Math.min(texts.size(), size);
        int i = 0;
        for (; i < itemCount; i++) {
            final TextView textView = (TextView) textViews.get(i);
            if (textView != null) {
                textView.setText(texts.get(i));
            }
        }
        for (; i < size; i++) {
            final TextView textView = (TextView) textViews.get(i);
            if (textView != null) {
                textView.setText(null);
            }
        }
    }

    /**
     * Walks posts from index 0, skipping hidden items, until textCount texts are gathered or posts
     * run out; a null item is not skipped and is passed to the source as is.
     */
    private ArrayList<String> collectTexts(final String feedId, final int textCount,
            final ItemTextSource itemTextSource) {
        final ArrayList<String> texts = new ArrayList<String>();
        final int postCount = headlineData.getPostCount(feedId);
        for (int i = 0; i < postCount && texts.size() < textCount; i++) {
            final FeedItem item = headlineData.getItem(feedId, i);
            if (item == null || !item.hidden) {
                final String text = itemTextSource.getText(item);
                texts.add(text);
            }
        }
        return texts;
    }

    /**
     * Pairs URLs with views by index; only the first view gets imageCallback, and views beyond the
     * URL count are reset, e.g. 4 views and 2 URLs load two and reset two.
     */
    private void loadImages(final ArrayList<String> imageUrls, final ArrayList<View> imageViews,
            final CropShape cropShape, final boolean fadeIn, final ImageCallback imageCallback) {
        final int size = imageViews.size();
        final int itemCount = Math.min(imageUrls.size(), size);
        int i = 0;
        for (; i < itemCount; i++) {
            if (i == 0) {
                loadImage(imageUrls.get(i), (ImageView) imageViews.get(i), cropShape, fadeIn,
                        imageCallback);
            } else {
                loadImage(imageUrls.get(i), (ImageView) imageViews.get(i), cropShape, fadeIn, null);
            }
        }
        for (; i < size; i++) {
            resetImageView((ImageView) imageViews.get(i));
        }
    }

    /**
     * Gathers distinct, non-empty preview URLs of visible posts that have an image of the size
     * their type needs (medium for SNS, large otherwise), dropping the first offset of them; e.g.
     * offset 1 with URLs a, b, c and labelCount 2 returns b and c.
     */
    private ArrayList<String> collectLabels(final String feedId, final int labelCount,
            final int offset) {
        int count = 0;
        final ArrayList<String> labels = new ArrayList<String>();
        final int postCount = headlineData.getPostCount(feedId);
        for (int i = 0; i < postCount && labels.size() < labelCount; i++) {
            final FeedItem item = headlineData.getItem(feedId, i);
            if (item.hidden) {
                continue;
            }
            final boolean hasImage = FeedTypes.isSns(item) ? ItemValueSelector
                            .hasMediumImage(item)
                    : ItemValueSelector.hasLargeImage(item);
            if (!hasImage) {
                continue;
            }
            final String label = ItemValueSelector.getDefaultPreviewUrl(item);
            if (!TextUtils.isEmpty(label) && !labels.contains(label)) {
                count++;
                if (count > offset) {
                    labels.add(label);
                }
            }
        }
        return labels;
    }

    /**
     * One avatar URL per visible post in post order, up to iconCount; values are not filtered for
     * duplicates or emptiness.
     */
    private ArrayList<String> collectIcons(final String feedId, final int iconCount) {
        final ArrayList<String> icons = new ArrayList<String>();
        final int postCount = headlineData.getPostCount(feedId);
        for (int i = 0; i < postCount && icons.size() < iconCount; i++) {
            final FeedItem item = headlineData.getItem(feedId, i);
            if (!item.hidden) {
                icons.add(ItemValueSelector.getAvatarUrl(item));
            }
        }
        return icons;
    }

    /**
     * Depth-first: sets the color on every TextView under the view, descending into child groups;
     * other views are left alone.
     */
    private void setTextColorRecursive(final View view, final int textColor) {
        if (view != null) {
            if (view instanceof TextView) {
                ((TextView) view).setTextColor(textColor);
            } else if (view instanceof ViewGroup) {
                final ViewGroup group = (ViewGroup) view;
                final int count = group.getChildCount();
                for (int i = 0; i < count; i++) {
                    setTextColorRecursive(group.getChildAt(i), textColor);
                }
            }
        }
    }

    /**
     * The area's child count, fixed when the layout was built, bounds how many URLs are requested;
     * with none the whole area is hidden, otherwise it is shown and its children are filled, with
     * extra ones reset.
     */
    private void bindSubImages(final String feedId, final ViewGroup subImageArea) {
        if (subImageArea != null) {
            final int imageCount = subImageArea.getChildCount();
            final ArrayList<String> subImageUrls = collectLabels(feedId, imageCount, 1);
            if (subImageUrls.size() == 0) {
                subImageArea.setVisibility(View.GONE);
            } else {
                if (subImageArea.getVisibility() != View.VISIBLE) {
                    subImageArea.setVisibility(View.VISIBLE);
                }
                final ArrayList<View> subImageViews = new ArrayList<View>();
                for (int i = 0; i < imageCount; i++) {
                    subImageViews.add((ImageView) subImageArea.getChildAt(i));
                }
                loadImages(subImageUrls, subImageViews, CropShape.SQUARE, false, null);
            }
        }
    }

    /**
     * Returns 0 when the id is 0 or resources are unavailable, which callers apply as a
     * transparent color.
     */
    final int resolveColor(final int resId) {
        final Resources resources = context.getResources();
        int resultColor = 0;
        if (resources != null && resId != 0) {
            resultColor = resources.getColor(resId);
        }
        return resultColor;
    }

    @Override
    protected void onAdSpaceAttached(final AdArea2 adArea, final View adSpaceView,
            final View adDividerView, final boolean disallowEmpty) {
        super.onAdSpaceAttached(adArea, adSpaceView, adDividerView, disallowEmpty);
        // Defaults of wrap content and a hidden divider apply when there is no area, empties are
        // allowed, or no height was saved.
        int blankHeight = android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
        final ViewGroup.LayoutParams params = adSpaceView.getLayoutParams();
        int visibility = View.GONE;
        if (adArea != null && disallowEmpty) {
            // restore saved height
            final int lastAdHeight = adArea.lastAdHeight;
            Logger.debug(this, "restore lastAdHeight: area = " + adArea.area
                    + ", height = " + lastAdHeight);
            // A negative saved height means none is recorded; 0 or more is restored as a fixed
            // height and the divider is shown.
            if (lastAdHeight >= 0) {
                blankHeight = lastAdHeight;
                visibility = View.VISIBLE;
            }
        }
        if (adDividerView != null) {
            adDividerView.setVisibility(visibility);
        }
        // set * blank height *
        params.height = blankHeight;
        adSpaceView.setLayoutParams(params);
        // Hands off to onAdSpaceBound, which compares the view's current height with the saved
        // one.
        onAdSpaceBound(adArea, adSpaceView);
    }

    @Override
    protected void onAdSpaceBound(final AdArea2 adArea, final View adSpaceView) {
        super.onAdSpaceBound(adArea, adSpaceView);
        if (adArea != null) {
            final int adHeight = adSpaceView.getHeight();
            Logger.debug(this, "onAdLayoutChange: area = " + adArea.area + ", height = "
                    + adHeight);
            // Writes only on change: the new height goes to settings under the area's key when the
            // area has settings, and lastAdHeight is updated either way, so the next attach
            // restores it.
            if (adArea.lastAdHeight != adHeight) {
                if (adArea.settings != null) {
                    AppSettings settings = adArea.settings;
                    AppSettings.putInt(adArea.area.getSaveHeightKey(), adHeight);
                }
                adArea.lastAdHeight = adHeight;
            }
        }
    }
}
