/*
 * Shows one feed post as a tablet tile in the skim list. setData looks up the FeedItem by postId
 * and fills the text views, icons and like button. The preview image is loaded at the image view's
 * size, face-cropped, and cached under a url_width_height key. A colour is picked from the image
 * and used to tint the text background, the parallax Effect and the big text. onLayoutChange does
 * the size-dependent work: it builds the Effect for the current orientation, reapplies cached
 * colours, posts big-text rendering and reloads the image. Loader callbacks compare iconUrl and
 * imageKey with their own values and drop results that belong to an earlier binding.
 */
package com.draratro.nfx.app.sfrc.ui.skim;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.TransitionDrawable;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewParent;
import android.view.animation.AlphaAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.draratro.nfx.app.sfrc.R;
import com.draratro.nfx.app.sfrc.SocialifeApplication;
import com.draratro.nfx.app.sfrc.common.ServiceType;
import com.draratro.nfx.app.sfrc.data.FeedItem;
import com.draratro.nfx.app.sfrc.data.FeedTypes;
import com.draratro.nfx.app.sfrc.item.ItemManager;
import com.draratro.nfx.app.sfrc.data.ItemValueSelector;
import com.draratro.nfx.app.sfrc.cache.AppComponents;
import com.draratro.nfx.app.sfrc.image.ImageLoadCallbackInterface;
import com.draratro.nfx.app.sfrc.ui.common.SizeDetectImageView;
import com.draratro.nfx.app.sfrc.ui.effect.BigTextCallback;
import com.draratro.nfx.app.sfrc.ui.effect.BigTextFactory;
import com.draratro.nfx.app.sfrc.ui.effect.Effect;
import com.draratro.nfx.app.sfrc.ui.skim.SkimLayout;
import com.draratro.nfx.app.sfrc.util.ColorUtils;
import com.draratro.nfx.app.sfrc.util.DateUtils;
import com.draratro.nfx.app.sfrc.util.DeviceUtil;
import com.draratro.nfx.app.sfrc.util.ImageUtil;
import com.draratro.nfx.app.sfrc.util.LinkTextUtils;
import com.draratro.nfx.app.sfrc.util.Logger;
import com.draratro.nfx.app.sfrc.util.ViewUtil;

/**
 * The view listens to its own layout changes, because the image and big-text sizes are only known
 * after a layout pass.
 */
public class SkimItemViewTablet extends BaseSkimItemView implements View.OnLayoutChangeListener {

    /**
     * These view fields are filled from the inflated layout in onFinishInflate. findViewById
     * returns null when the layout has no such id, which is why iconView, likeButton, mainView and
     * others are checked before use.
     */
    private TextView titleView;
    /**
     * Its width and height set the requested image size and go into the cache key. Both are zero
     * before the first layout.
     */
    SizeDetectImageView imageView;
    ImageView iconView;
    private Button likeButton;
    private TextView mainView;
    private ImageView serviceIconView;
    private TextView nameView;
    private TextView nickView;
    private TextView dateView;
    private View textBackgroundView;

    private TextView rssTitleView;
    private TextView rssNameView;
    private View rssContainerView;

    private View retweetView;
    private TextView retweetTextView;

    /**
     * Receives the rendered big-text bitmap through bigTextCallback. setData clears it so the next
     * bitmap can be accepted.
     */
    ImageView bigTextView;

    /**
     * Told about like clicks. It may be null, and the click handler checks for that.
     */
    CrossEventListener eventListener;

    /**
     * Picks which Effect itemData.getEffect returns. It also decides whether the offset getters
     * add this view's own top and left, which they do only in landscape.
     */
    int orientation = Configuration.ORIENTATION_PORTRAIT;


    /**
     * Stays null until setData succeeds, and most methods return early while it is null.
     */
    SkimItem itemData;

    /**
     * The item manager and the image loader come from the application. imageCache is the SkimCache
     * singleton, so every item view reads and writes the same cropped images and picked colours.
     */
    public SkimItemViewTablet(Context context, AttributeSet attrs) {
        super(context, attrs);
        SocialifeApplication app = SocialifeApplication.from(getContext().getApplicationContext());
        itemManager = app.getItemManager();
        imageLoader = app.getAppComponents();
        imageCache = SkimCache.getInstance();

        // The listener returns false for every group click and does nothing else.
        setOnGroupClickListener(new OnGroupClickListener() {
            @Override
            public boolean onGroupClick(android.widget.ExpandableListView parent, View v,
                    int groupPosition, long id) {
                return false;
            }
        });
    }

    /**
     * Binds the child views once inflation is done. It then registers this view as its own layout
     * listener so the size-dependent loading in onLayoutChange runs.
     */
    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        titleView = (TextView) findViewById(R.id.title);
        mainView = (TextView) findViewById(R.id.main);
        imageView = (com.draratro.nfx.app.sfrc.ui.common.SizeDetectImageView) findViewById(R.id.image);
        iconView = (ImageView) findViewById(R.id.icon);
        likeButton = (Button) findViewById(R.id.like);

        serviceIconView = (ImageView) findViewById(R.id.service_icon);
        nameView = (TextView) findViewById(R.id.name);
        nickView = (TextView) findViewById(R.id.nick);
        dateView = (TextView) findViewById(R.id.date);

        textBackgroundView = findViewById(R.id.text_background);

        rssTitleView = (TextView) findViewById(R.id.rss_title);
        rssNameView = (TextView) findViewById(R.id.rss_name);
        rssContainerView = findViewById(R.id.rss_icon_and_rss_name);

        retweetView = findViewById(R.id.retweet);
        retweetTextView = (TextView) findViewById(R.id.retweet_text);

        bigTextView = (ImageView) findViewById(R.id.big_text);

        addOnLayoutChangeListener(this);
    }


    /**
     * Returns the item bound by the last successful setData, or null before then. The like handler
     * calls it at click time, so it always reports the current item, even after the view is
     * rebound.
     */
    @Override
    public SkimItem getData() {
        return itemData;
    }

    /**
     * A null item is ignored. If the post is missing, the method logs and returns without touching
     * itemData or any view, so the previous binding stays on screen.
     */
    @Override
    final void setData(SkimData parent, final SkimItem item) {
        if (item == null) {
            return;
        }
        Logger.debug(this, "# " + item.index + " : setData = " + item.layout);

        Context context = getContext();

        FeedItem post = itemManager.getItem(item.postId);

        if (post == null) {
            Logger.error(this, "Post object is missing : postId = " + item.postId);
            return;
        }
        // imageKey is reset so loadImage never treats the new binding as already shown. An image
        // with the same url and size is still reapplied from the cache.
        itemData = item;
        imageKey = null;

        // Uses tryToUseCache false. If the view has no size yet, this only prefetches, and the
        // sized load happens later in onLayoutChange.
        loadImage(post, false);
        if (iconView != null) {
            if (FeedTypes.isSocialPost(post)) {
                iconView.setBackgroundResource(R.drawable.image_stroke_circle);
            } else {
                iconView.setBackgroundResource(R.drawable.image_stroke);
            }
            // iconUrl is stored before the request so iconLoadCallback can drop an avatar that
            // arrives for an earlier binding. The second argument is the same 500 that the preview
            // load passes.
            iconUrl = ItemValueSelector.getAvatarUrl(post);
            imageLoader.loadImage(iconUrl, 500, iconLoadCallback);
        }

        // Each setTextAndVisibility call hides its view when the value is empty, so missing fields
        // take no space.
        setTextAndVisibility(titleView, ItemValueSelector.getTitle(post), null);
        setTextAndVisibility(nameView, ItemValueSelector.getSourceLabel(post), null);
        setMain(post);

        setTextAndVisibility(dateView, DateUtils.format(ItemValueSelector.getDate(post), context), null);

        setServiceIcon(post.getServiceType());

        setNick(post);

        setTextAndVisibility(rssTitleView, ItemValueSelector.getLinkTitle(post), null);

        // The RSS container shows and hides together with the RSS source name.
        setTextAndVisibility(rssNameView, ItemValueSelector.getLinkSource(post),
                rssContainerView);

        // When there is no sharer the text is an empty string, which hides the whole retweet row.
        String sharerName = ItemValueSelector.getSharerName(post);
        String textShares = (!TextUtils.isEmpty(sharerName)) ? String.format(
                getResources().getString(R.string.read_tw_retweeted), sharerName) : "";
        setTextAndVisibility(retweetTextView, textShares, retweetView);

        if (likeButton != null) {
            // The listener is replaced on every bind. It reads getData() when clicked, not the
            // item captured here.
            likeButton.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (eventListener != null) {
                        eventListener.onItemLikeClick(getData().postId, getData().index);
                    }
                }
            });
            updateLikeButton(post);
        }

        // reset
        if (bigTextView != null) {
            // Clearing the drawable matters, because setBigTextImage only takes a bitmap when the
            // view shows none.
            bigTextView.setImageDrawable(null);
        }
        Logger.debug(this, "# " + item.index + " : setFixedColorSequence");

        // These colours depend only on the layout and the item index, not on the image, so they
        // are applied right away. TITLE_2 passes 255 and BACKGROUND_1 passes 0x66, which is 102,
        // as the second argument.
        if (itemData != null && itemData.layout != null) {
            switch (itemData.layout.getFixedColorType()) {
                case TITLE_1:
                    ViewUtil.setTextColor(titleView, ColorUtils.getTitleColor(itemData.index));
                    break;
                case TITLE_2:
                    ViewUtil.setTextColor(titleView, ColorUtils.getIndexColor(itemData.index, 255));
                    break;
                case BACKGROUND_1:
                    setTextBackgroundColor(ColorUtils.getIndexColor(itemData.index, 0x66));
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Only stores the value. It has no effect until the next layout change or colour call reads it
     * through getEffect and the offset getters.
     */
    @Override
    public void setOrientation(int orientation) {
        this.orientation = orientation;
    }

    @Override
    public void setEventListener(CrossEventListener eventListener) {
        this.eventListener = eventListener;
    }

    /**
     * Re-reads the post from the item manager, so it shows the latest marked state. It
     * dereferences itemData, so it must be called after setData.
     */
    @Override
    public final void refreshLikeButton() {

        updateLikeButton(itemManager.getItem(itemData.postId));

    }

    /**
     * The key is built from the url and the current view size. If the key matches imageKey,
     * nothing happens. If the cache has a crop under that key, it is shown without animation.
     * Otherwise the view is cleared, given the default colour and a load is requested. With
     * tryToUseCache true, a cached picked colour is also applied first.
     */
    private void loadImage(FeedItem post, boolean tryToUseCache) {
        if (imageView == null || itemData == null) {
            return;
        }
        String url = ItemValueSelector.getDefaultPreviewUrl(post);
        // When the post has no preview url, nothing is requested and the image view is left as it
        // is.
        if (TextUtils.isEmpty(url)) {
            // No image for post
            Logger.debug(this, "# " + itemData.index + " : loadImage => image url is empty");
        } else {

            int w = imageView.getWidth();
            int h = imageView.getHeight();

            Logger.debug(this, "# " + itemData.index + " : updateImage w = " + w + ", h = " + h);
            // Before layout one side is zero, so the key would be wrong. The url is only
            // prefetched.
            if (w > 0 && h > 0) {
                String newImageKey = buildImageKey(url, w, h);
                if (tryToUseCache) {
                    // The colour is cached under the same url_width_height key as the crop, so it
                    // only matches when the view size is the same.
                    Integer cachedPickedColor = imageCache.getPickedColor(newImageKey);
                    // picked color
                    if (cachedPickedColor != null) {
                        applyPickedColor(cachedPickedColor.intValue(), false);
                    } else if (itemData != null && itemData.layout != null) {
                        // reset
                        switch (itemData.layout.getImagePickedColorType()) {
                            // With no cached colour, circle layouts get the base background colour
                            // until a colour is picked. mutate() gives this view its own drawable
                            // state, so calling setColor does not change other users of the same
                            // resource.
                            case CIRCLE_1:
                            case CIRCLE_2:
                            case CIRCLE_3:
                                GradientDrawable bgdrawable = (GradientDrawable) getResources()
                                        .getDrawable(
                                                R.drawable.skim_circle_background).mutate();
                                bgdrawable.setColor(getResources().getColor(
                                        R.color.skim_base_background));
                                setTextBackgroundDrawable(bgdrawable);
                            default:
                                break;
                        }
                    }
                }
                // A matching key means this url at this size is already shown or requested. Each
                // layout pass would otherwise start a new load.
                if (newImageKey.equals(imageKey)) {
                    Logger.debug(this, "# " + itemData.index + " : already updated");

                } else {
                    // The key is set before the load starts, so the crop callback can tell whether
                    // the view still wants this image.
                    imageKey = newImageKey;
                    Bitmap cachedImage = imageCache.getImage(newImageKey);
                    if (cachedImage != null) {
                        // The cache holds only cropped bitmaps stored by requestFaceCrop, so the
                        // bitmap can be shown without cropping again.
                        setCroppedImage(cachedImage, false);

                    } else {
                        Logger.debug(this, "# " + itemData.index + " : setData => loadImage");

                        // While the load runs, the image view shows a plain default-colour
                        // background.
                        imageView.setImageDrawable(null);
                        imageView.setBackgroundColor(ColorUtils.getDefaultColor());
                        imageLoader.loadImage(url, 500, imageLoadCallback);
                    }
                }
            } else {
                // The prefetch callback is null, so nothing is displayed from it.
                imageLoader.prefetchImage(url, null);
            }
        }

    }

    /**
     * 
     * @param image cropped image
     * @param updateAppearance if true, animate the change
     */
    private void setCroppedImage(Bitmap image, boolean updateAppearance) {
        // For parallax layouts the image view is emptied and coloured, and the bitmap goes to the
        // orientation's Effect. Otherwise the bitmap is set directly, optionally fading in. The
        // border is applied last in both cases.
        Logger.debug(this, "# " + itemData.index + " : setCroppedImage animate = " + updateAppearance);

        if (imageView == null || itemData == null) {
            return;
        }

        // color and scroll
        if (itemData.layout.isIncludeImageParallax()) {
            // set background color
            if (imageView != null) {
                // The Effect draws the image in this case, so the view itself only shows the
                // parallax background colour.
                imageView.setBackgroundColor(ColorUtils.getParallaxBackgroundColor());
                imageView.setImageDrawable(null);

            }
            updateParallaxImage(image, updateAppearance);
        } else {
            if (updateAppearance) {
                // Layer 0 is transparent colour 0. startTransition(150) fades from it to the
                // bitmap over 150 ms.
                TransitionDrawable trans = new TransitionDrawable(new Drawable[] {
                        new ColorDrawable(0),
                        new BitmapDrawable(getResources(), image)
                });
                imageView.setImageDrawable(trans);
                trans.startTransition(150);
            } else {
                imageView.setImageBitmap(image);
            }
        }

        // frame
        if (itemData != null && itemData.layout != null) {
            Logger.debug(this, "# " + itemData.index + " : setImageBorder");
            // The border is applied only for layouts that ask for it.
            if (itemData.layout.isNeedImageBorder()) {
                ViewUtil.setImageBorder(imageView);
            }
        }
    }

    /**
     * One picked colour feeds three places: the text background, the Effect colour and the big
     * text. updateAppearance only controls whether the Effect colour animates.
     */
    private void applyPickedColor(int color, boolean updateAppearance) {
        setImagePickedColor(color);
        setImageParallaxColor(color, updateAppearance);
        setBigTextWithPickedColor(color);
    }

    /**
     * Used by the crop callback, where the colour is fresh and should animate in.
     */
    private void applyPickedColorAnimated(int color) {
        applyPickedColor(color, true);
    }

    /**
     * Runs after setData and after each later layout. It creates an Effect when the current
     * orientation has none, and in landscape it creates one on every layout change. The new Effect
     * is given the cached image or the colours. Big-text rendering is then posted, and the image
     * is reloaded now that the view has a size.
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom,
            int oldLeft, int oldTop, int oldRight, int oldBottom) {
        // Layout passes before the first bind are ignored.
        if (itemData == null) {
            return;
        }
        Logger.debug(this, "# " + itemData.index + " : onLayoutChange l = " + left + ", t = " + top
                + ", r = " + right + ", b = " + bottom);

        FeedItem post = itemManager.getItem(itemData.postId);
        // Because of the || test, landscape always rebuilds its Effect, while portrait keeps the
        // first Effect it gets.
        if (itemData.getEffect(orientation) == null || orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Effect effect = itemData.layout.getParallaxObject(this, itemData.postId, itemData.index,
                    orientation);
            // The Effect is stored only for the portrait and landscape values. Any other
            // orientation value leaves both fields unchanged.
            if (effect != null) {
                switch (orientation) {
                    case Configuration.ORIENTATION_PORTRAIT:
                        itemData.portraitEffect = effect;
                        break;
                    case Configuration.ORIENTATION_LANDSCAPE:
                        itemData.landscapeEffect = effect;
                        break;
                }

                String url = ItemValueSelector.getDefaultPreviewUrl(post);
                // With no image view the key stays null, so both cache lookups below miss.
                String cachedImageKey = null;
                if (imageView != null) {
                    cachedImageKey = buildImageKey(url, imageView.getWidth(),
                            imageView.getHeight());
                }

                if (itemData.layout.isIncludeImageParallax()) {

                    // add scroll
                    Bitmap resource = imageCache.getImage(cachedImageKey);
                    if (resource != null) {
                        updateParallaxImage(resource, false);
                    }
                } else {

                    // set alpha
                    Integer pickedColor = imageCache.getPickedColor(cachedImageKey);
                    // The colour animates only when a real picked colour was cached. The default
                    // colour is applied without animation.
                    boolean updateColor = false;
                    if (pickedColor != null) {
                        updateColor = true;
                    } else {
                        pickedColor = ColorUtils.getDefaultColor();
                    }
                    setImageParallaxColor(pickedColor, updateColor);
                    // The avatar colour is looked up by the raw avatar url, not by a
                    // url_width_height key.
                    Integer iconPickedColor = imageCache
                            .getPickedColor(ItemValueSelector.getAvatarUrl(post));
                    if (iconPickedColor == null) {
                        iconPickedColor = ColorUtils.getDefaultColor();
                    }
                    setIconParallaxColor(iconPickedColor, true);
                }
            }
        }
        // Posted to the handler so it runs after this layout pass. The LONG big-text case needs
        // bigTextView's final width and height.
        getHandler().post(new Runnable() {
            @Override
            public void run() {
                setBigText();
            }
        });
        // tryToUseCache true, so cached colours are reapplied along with the sized image.
        loadImage(post, true);
    }

    /**
     * The url, width and height are joined with underscores: url img, width 320 and height 240
     * give img_320_240. A null url becomes null_320_240, because StringBuilder appends null as
     * that text.
     */
    static String buildImageKey(String url, int width, int height) {
        return new StringBuilder().append(url).append("_").append(width).append("_").append(height)
                .toString();
    }

    /**
     * Passes the bitmap to the current orientation's Effect and does nothing when there is no
     * Effect. It then invalidates the enclosing list so the Effect redraws.
     */
    private void updateParallaxImage(Bitmap image, boolean animate) {
        Logger.debug(this, "# " + itemData.index + " : updateParallaxImage");
        if (itemData == null) {
            return;
        }
        Effect effect = itemData.getEffect(orientation);
        if (effect == null) {
            return;
        }
        effect.setImage(image, animate);
        invalidateListParents();
    }

    /**
     * Turns the picked colour into a text background, a circle background or a date colour,
     * depending on the layout. Where needsFallbackColor is true, the fallback colour is used with
     * the same second argument. For example, 0xE5 is 229, and 0xFF is fully opaque.
     */
    private void setImagePickedColor(int color) {
        if (itemData == null || itemData.layout == null) {
            return;
        }
        Logger.debug(this, "# " + itemData.index + " : setImagePickedColor color = " + color);
        switch (itemData.layout.getImagePickedColorType()) {
            case BACKGROUND_1:
                setTextBackgroundColor((ColorUtils.needsFallbackColor(color)) ? ColorUtils.getFallbackColor(0xE5)
                        : ColorUtils.withAlpha(color, 0xE5));
                break;
            case BACKGROUND_2:
                setTextBackgroundColor((ColorUtils.needsFallbackColor(color)) ? ColorUtils.getFallbackColor(0xFF)
                        : ColorUtils.withAlpha(color, 0xFF));
                break;
            case BACKGROUND_3:
                setTextBackgroundColor(ColorUtils.toBackgroundColor(color));
                break;
            case CIRCLE_1:
                // Each call mutates a fresh drawable, so each tile keeps its own circle colour.
                GradientDrawable bgdrawable = (GradientDrawable) getResources().getDrawable(
                        R.drawable.skim_circle_background).mutate();
                bgdrawable.setColor((ColorUtils.needsFallbackColor(color)) ? ColorUtils.getFallbackColor(0xE5)
                        : ColorUtils.withAlpha(color, 0xE5));
                setTextBackgroundDrawable(bgdrawable);
                break;
            case CIRCLE_2:
                bgdrawable = (GradientDrawable) getResources().getDrawable(
                        R.drawable.skim_circle_background).mutate();
                bgdrawable.setColor(ColorUtils.toCircleColor(color, 0xFF));
                setTextBackgroundDrawable(bgdrawable);
                break;
            case CIRCLE_3:
                bgdrawable = (GradientDrawable) getResources().getDrawable(
                        R.drawable.skim_circle_background).mutate();
                bgdrawable.setColor(ColorUtils.toCircleColor(color, 0xE5));
                setTextBackgroundDrawable(bgdrawable);
                break;
            // Only the date text colour changes here, and the background is left as it is.
            case DATE_1:
                int newColor = (ColorUtils.needsFallbackColor(color)) ? ColorUtils.getFallbackColor(0xFF)
                        : ColorUtils.withAlpha(color, 0xFF);
                ViewUtil.setTextColor(dateView, newColor);
                break;
            default:
                break;
        }
    }

    /**
     * Colours the name and main text from an avatar colour. Which views change, and with which
     * argument, depends on the layout's icon colour type.
     */
    final void setIconPickedColor(int color) {
        if (itemData == null || itemData.layout == null) {
            return;
        }
        Logger.debug(this, "# " + itemData.index + " : setIconPickedColor");
        switch (itemData.layout.getIconPickedColorType()) {
            case NAME_MAIN_1:
                ViewUtil.setTextColor(nameView, ColorUtils.toAccentColor(color, 0xFF));
                ViewUtil.setTextColor(mainView, ColorUtils.toTextColor(color, 0xFF));
                break;
            case NAME_MAIN_2:
                ViewUtil.setTextColor(nameView, ColorUtils.toTextColor(color, 0x7F));
                ViewUtil.setTextColor(mainView, ColorUtils.toTextColor(color, 0xFF));
                break;
            case NAME_ONLY_1:
                ViewUtil.setTextColor(nameView, ColorUtils.toNameColor(color));
                break;
            default:
                break;
        }
    }

    /**
     * Does nothing without an Effect for the current orientation. TARGET_1, 3 and 4 pass 0x4C
     * (76), 0x66 (102) and 0xFF (255), with the same fallback rule. TARGET_2 uses the accent
     * colour with 0x7F. TARGET_TWICE_1 sets two derived colours and ignores animate. Every handled
     * case invalidates the list so the Effect redraws.
     */
    private void setImageParallaxColor(int color, boolean animate) {
        Logger.debug(this, "# " + itemData.index + " : setImageParallaxColor");
        if (itemData == null) {
            return;
        }
        Effect effect = itemData.getEffect(orientation);
        if (effect == null) {
            return;
        }

        switch (itemData.layout.getImagePickedParallaxType()) {
            case TARGET_1:
                int newColor = (ColorUtils.needsFallbackColor(color)) ? ColorUtils.getFallbackColor(0x4C)
                        : ColorUtils.withAlpha(color, 0x4C);
                effect.setColor(newColor, animate);
                invalidateListParents();
                break;
            case TARGET_2:
                int alphaColor = ColorUtils.toAccentColor(color, 0x7F);
                effect.setColor(alphaColor, animate);
                invalidateListParents();
                break;
            case TARGET_3:
                newColor = (ColorUtils.needsFallbackColor(color)) ? ColorUtils.getFallbackColor(0x66)
                        : ColorUtils.withAlpha(color, 0x66);
                effect.setColor(newColor, animate);
                invalidateListParents();
                break;
            case TARGET_4:
                newColor = (ColorUtils.needsFallbackColor(color)) ? ColorUtils.getFallbackColor(0xFF)
                        : ColorUtils.withAlpha(color, 0xFF);
                effect.setColor(newColor, animate);
                invalidateListParents();
                break;
            case TARGET_TWICE_1:
                effect.setColors(ColorUtils.getTwiceFirstColor(color), ColorUtils.getTwiceSecondColor(color));
                invalidateListParents();
                break;
            default:
                break;
        }
    }

    /**
     * Only TARGET_1 does anything. Unlike the image version, it does not invalidate the list
     * parents.
     */
    final void setIconParallaxColor(int color, boolean animate) {
        Logger.debug(this, "# " + itemData.index + " : setIconParallaxColor");
        if (itemData != null && itemData.layout != null) {
            Effect effect = itemData.getEffect(orientation);
            if (effect == null) {
                return;
            }

            switch (itemData.layout.getIconPickedParallaxType()) {
                case TARGET_1:
                    int newColor = (ColorUtils.needsFallbackColor(color)) ? ColorUtils.getFallbackColor(0x4C)
                            : ColorUtils.withAlpha(color, 0x4C);
                    effect.setColor(newColor, animate);

                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Handles only the big-text types that need the picked colour, so they are drawn once a colour
     * exists. Both render the post's leading character with layout-specific arguments and deliver
     * the bitmap through bigTextCallback. An empty leading character renders nothing.
     */
    private void setBigTextWithPickedColor(int color) {
        if (itemData == null || itemData.layout == null) {
            return;
        }
        FeedItem post = itemManager.getItem(itemData.postId);
        switch (itemData.layout.getBigTextType()) {
            case SLASHED_WITH_PICKED_COLOR_1:
                int textColor = (ColorUtils.needsFallbackColor(color)) ? ColorUtils.getFallbackColor(0xFF)
                        : ColorUtils.withAlpha(color, 0xFF);
                String text = ItemValueSelector.getLeadingCharacter(post, getResources(), true);
                if (!TextUtils.isEmpty(text)) {
                    BigTextFactory.render(text, 200.0f, textColor, new float[] {
                            0f, 0f, 0.25f, 0.25f
                    },
                            false,
                            bigTextCallback);
                }
                break;
            case SLASHED_WITH_PICKED_COLOR_2:
                textColor = (ColorUtils.needsFallbackColor(color)) ? ColorUtils.getFallbackColor(0xB2)
                        : ColorUtils.withAlpha(color, 0xB2);
                text = ItemValueSelector.getLeadingCharacter(post, getResources(), true);
                if (!TextUtils.isEmpty(text)) {
                    BigTextFactory.render(text, 300.0f, textColor, new float[] {
                            0f, 0f, 0.2f, 0.0f
                    },
                            true,
                            bigTextCallback);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Handles the big-text types that do not depend on the image: index colours or fixed white
     * resource colours. The picked-colour types fall to default and are drawn by
     * setBigTextWithPickedColor, so any one layout takes only one of the two paths.
     */
    private void setBigText() {
        if (itemData == null || itemData.layout == null) {
            return;
        }
        FeedItem post = itemManager.getItem(itemData.postId);
        switch (itemData.layout.getBigTextType()) {
            case LONG: {
                String text = ItemValueSelector.getBigText(post, getResources());
                if (!TextUtils.isEmpty(text)) {
                    boolean landscape = Configuration.ORIENTATION_LANDSCAPE == orientation;
                    // LONG fits the text to bigTextView's current size, which is why setBigText is
                    // only called from the handler post after layout.
                    BigTextFactory.renderFitted(text, ColorUtils.getIndexColor(itemData.index, 0x66),
                            bigTextView.getWidth(), bigTextView.getHeight(), landscape, bigTextCallback);
                }
                break;
            }
            case NORMAL: {
                int textColor = ColorUtils.getIndexColor(itemData.index, 0x7F);
                String text = ItemValueSelector.getLeadingCharacter(post, getResources(), false);
                if (!TextUtils.isEmpty(text)) {
                    BigTextFactory.render(text, 150.0f, textColor, new float[] {
                            0f, 0f, 0f, 0f
                    },
                            false,
                            bigTextCallback);
                }
                break;
            }
            case BOTTOM_SLASHED: {
                int textColor = getResources().getColor(R.color.white_alpha_20_percent);
                String text = ItemValueSelector.getLeadingCharacter(post, getResources(), true);
                if (!TextUtils.isEmpty(text)) {
                    BigTextFactory.render(text, 150.0f, textColor, new float[] {
                            0f, 0f, 0f, 0.25f
                    },
                            false,
                            bigTextCallback);
                }
                break;
            }
            case RIGHT_BOTTOM_SLASHED: {
                int textColor = getResources().getColor(R.color.white_alpha_50_percent);
                String text = ItemValueSelector.getLeadingCharacter(post, getResources(), true);
                if (!TextUtils.isEmpty(text)) {
                    BigTextFactory.render(text, 150.0f, textColor, new float[] {
                            0f, 0f, 0.2f, 0.25f
                    },
                            false,
                            bigTextCallback);
                }
                break;
            }
            default:
                break;
        }
    }

    // fades the rendered big text in, unless an image is already shown
    private void setBigTextImage(Bitmap image) {
        // The bitmap is taken only while the view is empty or holds a BitmapDrawable with no
        // bitmap. The first rendered bitmap therefore stays until setData clears it, even if later
        // layout passes render again. It fades in over 150 ms.
        if (image != null && bigTextView != null
                && (bigTextView.getDrawable() == null
                        || ((BitmapDrawable) bigTextView.getDrawable()).getBitmap() == null)) {
            AlphaAnimation fadeIn = new AlphaAnimation(0.0f, 1.0f);
            fadeIn.setDuration(150);
            bigTextView.setImageBitmap(image);
            bigTextView.startAnimation(fadeIn);
        }
    }

    /**
     * Crops to the layout's crop shape at the requested size. The callback always caches the crop
     * under the url and size key. It shows the crop and animates the picked colour only if
     * imageKey still matches, so a result from an earlier binding is cached but not displayed.
     */
    private void requestFaceCrop(Bitmap image, final String url, final int width, final int height) {
        Logger.debug(this, "# " + itemData.index + " : requestFaceCrop: w = " + width + ", h = " + height);
        ImageUtil.requestFaceCrop(image, width, height, itemData.layout.getCropShape(),
                new ImageUtil.FaceCropCallback() {
                    @Override
                    public void onCropped(Bitmap croppedImage, int pickedColor) {
                        String croppedImageKey = buildImageKey(url, width, height);
                        imageCache.putImage(croppedImageKey, croppedImage);
                        if (croppedImageKey.equals(imageKey)) {
                            setCroppedImage(croppedImage, true);
                            applyPickedColorAnimated(pickedColor);
                        }
                    }
                });
    }

    /**
     * The stroke background follows the circle flag, so social avatars get the circle frame.
     */
    private void setIconImage(Bitmap image, boolean circle) {
        if (iconView != null) {
            if (circle) {
                iconView.setBackgroundResource(R.drawable.image_stroke_circle);
            } else {
                iconView.setBackgroundResource(R.drawable.image_stroke);
            }
            iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iconView.setImageBitmap(image);
        }
    }

    /**
     * Clears the bitmap and uses the background resource as the placeholder. Social posts get the
     * default user icon, or the white RSS icon on TAB_LINK_IMAGE_M_2. Other posts get the skim RSS
     * icon.
     */
    private void setDefaultIcon(SkimLayout layout, boolean socialPost) {
        if (iconView != null) {
            iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
            iconView.setImageBitmap(null);
            if (socialPost) {
                if (SkimLayout.TAB_LINK_IMAGE_M_2 == layout) {
                    iconView.setBackgroundResource(R.drawable.ico_rss_w);
                } else {
                    iconView.setBackgroundResource(R.drawable.default_user_40);
                }
            } else {
                iconView.setBackgroundResource(R.drawable.ico_skim_rss);
            }
        }
    }

    /**
     * Invalidates a direct parent of either cross-list type. When the parent is a LinearLayout, it
     * also checks that layout's parent, but only for the landscape list type.
     */
    private void invalidateListParents() {
        Logger.debug(this, "# " + itemData.index + " : invalidate");
        ViewParent parent = getParent();
        if (parent != null && parent instanceof SkimCrossLandscapeListView) {
            ((SkimCrossLandscapeListView) parent).invalidate();
        }
        if (parent != null && parent instanceof SkimCrossPortraitListView) {
            ((SkimCrossPortraitListView) parent).invalidate();
        }

        if (parent != null && parent instanceof LinearLayout) {
            parent = ((LinearLayout) parent).getParent();
            if (parent != null && parent instanceof SkimCrossLandscapeListView) {
                ((SkimCrossLandscapeListView) parent).invalidate();
            }
        }
    }

    /**
     * Visibility follows whether the text is empty, and an optional container shares it. The text
     * is set even when the view is hidden.
     */
    private static void setTextAndVisibility(TextView textView, CharSequence text, View container) {
        boolean viewVisibility = false;
        if (!TextUtils.isEmpty(text)) {
            viewVisibility = true;
        }
        ViewUtil.setVisible(textView, viewVisibility);
        ViewUtil.setVisible(container, viewVisibility);
        ViewUtil.setText(textView, text);
    }

    /**
     * For Twitter posts the description is passed through LinkTextUtils.linkify using the paint's
     * current link colour, then set again.
     */
    private void setMain(FeedItem post) {
        if (mainView != null) {
            mainView.setText(ItemValueSelector.getDescriptionText(post));
            if (post.getServiceType() == ServiceType.TWITTER) {
                int linkColor = mainView.getPaint().linkColor;
                Context context = getContext();
                CharSequence text = mainView.getText();
                mainView.getTextSize();
                CharSequence spannable = LinkTextUtils.linkify(context, text, linkColor);
                mainView.setText(spannable);
            }
        }
    }

    /**
     * Only Twitter posts get a handle. For all others the empty string hides the nick view.
     */
    private void setNick(FeedItem post) {
        String nick = "";
        if (post.getServiceType() == ServiceType.TWITTER) {
            nick = ItemValueSelector.getAuthorHandle(post);
        }
        setTextAndVisibility(nickView, nick, null);
    }

    /**
     * Facebook, VKontakte and Twitter show their icon, and any other service hides it. It reads
     * itemData.layout, so setData must assign itemData before calling it.
     */
    private void setServiceIcon(ServiceType serviceType) {
        if (serviceIconView != null) {
            switch (serviceType) {
                case FACEBOOK:
                    serviceIconView.setVisibility(View.VISIBLE);
                    serviceIconView.setImageResource(R.drawable.ico_skim_facebook);
                    break;
                case VKONTAKTE:
                    serviceIconView.setVisibility(View.VISIBLE);
                    serviceIconView.setImageResource(R.drawable.ico_skim_vk);
                    break;
                case TWITTER:
                    serviceIconView.setVisibility(View.VISIBLE);
                    if (itemData.layout == SkimLayout.TAB_LINK_IMAGE_M_2) {
                        serviceIconView.setImageResource(R.drawable.ico_tile_twitter);
                    } else {
                        serviceIconView.setImageResource(R.drawable.ico_skim_twitter);
                    }
                    break;
                default:
                    serviceIconView.setVisibility(View.GONE);
                    break;
            }
        }
    }

    void setTextBackgroundColor(int color) {
        ViewUtil.setBackgroundColor(textBackgroundView, color);
    }

    void setTextBackgroundDrawable(Drawable d) {
        if (textBackgroundView != null) {
            // setBackground exists from API 16 (JELLY_BEAN) on. Older devices use
            // setBackgroundDrawable.
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
                textBackgroundView.setBackground(d);
            } else {
                textBackgroundView.setBackgroundDrawable(d);
            }
        }
    }

    /**
     * The button is made visible first and then adjusted per service. Facebook hides it. VKontakte
     * picks an on or off background from the marked state, in a white variant where the device
     * uses white icons. Twitter sets GONE, except on the three listed layouts, where INVISIBLE
     * keeps its space. Other services keep the current background.
     */
    @Override
    final void updateLikeButton(FeedItem post) {
        if (post == null) {
            Logger.error(this, "Post object is missing : postId = " + itemData.postId);
            return;
        }
        if (likeButton != null) {
            likeButton.setVisibility(View.VISIBLE);

            switch (post.getServiceType()) {
                case FACEBOOK:
                    likeButton.setVisibility(View.GONE);
                    break;

                case VKONTAKTE:
                    if (ItemValueSelector.isMarked(post)) {
                        if (DeviceUtil.useWhiteIcons(getContext())) {
                            likeButton.setBackgroundResource(R.drawable.btn_skim_w_like_on);
                        } else {
                            likeButton.setBackgroundResource(R.drawable.btn_skim_like_on);
                        }
                    } else {
                        if (DeviceUtil.useWhiteIcons(getContext())) {
                            likeButton.setBackgroundResource(R.drawable.btn_skim_w_like_off);
                        } else {
                            likeButton.setBackgroundResource(R.drawable.btn_skim_like_off);
                        }
                    }
                    break;
                case TWITTER:
                    SkimLayout layout = itemData.layout;
                    boolean shouldEnabled = !(layout == SkimLayout.TAB_SNS_IMAGE_L_1
                            || layout == SkimLayout.TAB_SNS_IMAGE_L_3
                            || layout == SkimLayout.TAB_SNS_TEXT_M_1);
                    if (shouldEnabled) {
                        likeButton.setVisibility(View.GONE);
                    } else {
                        likeButton.setVisibility(View.INVISIBLE);
                    }
                    break;

                default:
                    break;
            }
        }
    }

    @Override
    void setLikeEnabled(boolean enabled) {
        if (likeButton != null) {
            likeButton.setEnabled(enabled);
        }
    }

    @Override
    final int getTopOffset(int orientation) {
        return (Configuration.ORIENTATION_LANDSCAPE == orientation) ? getTop() : 0;
    }

    @Override
    final int getBottomOffset(int orientation) {
        return (Configuration.ORIENTATION_LANDSCAPE == orientation) ? getTop() + getHeight()
                : getHeight();
    }

    @Override
    final int getPixelDimension(int resId) {
        return getResources().getDimensionPixelSize(resId);
    }

    @Override
    int getImageLeft() {
        return getLeft() + imageView.getLeft();
    }

    @Override
    int getImageRight() {
        return getLeft() + imageView.getRight();
    }

    @Override
    final int getImageTopOffset(int orientation) {
        return (Configuration.ORIENTATION_LANDSCAPE == orientation) ? getTop() + imageView.getTop()
                : imageView.getTop();
    }

    @Override
    final int getImageBottomOffset(int orientation) {
        return (Configuration.ORIENTATION_LANDSCAPE == orientation) ? getTop() + imageView.getBottom()
                : imageView.getBottom();
    }

    @Override
    final int getImageAbsLeft(int orientation) {
        return (Configuration.ORIENTATION_LANDSCAPE == orientation) ? ((View) imageView.getParent())
                .getLeft() + imageView.getLeft() + getLeft() : ((View) imageView.getParent()).getLeft()
                + imageView.getLeft();
    }

    @Override
    final int getImageAbsRight(int orientation) {
        return (Configuration.ORIENTATION_LANDSCAPE == orientation) ? ((View) imageView.getParent())
                .getLeft() + imageView.getRight() + getLeft() : ((View) imageView.getParent()).getLeft()
                + imageView.getRight();
    }

    @Override
    final int getImageAbsTop(int orientation) {
        return (Configuration.ORIENTATION_LANDSCAPE == orientation) ? ((View) imageView.getParent())
                .getTop() + imageView.getTop() + getTop() : ((View) imageView.getParent()).getTop()
                + imageView.getTop();
    }

    @Override
    final int getImageAbsBottom(int orientation) {
        return (Configuration.ORIENTATION_LANDSCAPE == orientation) ? ((View) imageView.getParent())
                .getTop() + imageView.getBottom() + getTop() : ((View) imageView.getParent()).getTop()
                + imageView.getBottom();
    }

    @Override
    int getImageWidth() {
        return (imageView == null) ? 0 : imageView.getWidth();
    }

    @Override
    int getImageHeight() {
        return (imageView == null) ? 0 : imageView.getHeight();
    }

    /**
     * Resolves postIds to FeedItems. Every callback and refresh re-reads the post through it.
     */
    ItemManager itemManager;

    private AppComponents imageLoader;

    /**
     * Shared SkimCache singleton holding crops and picked colours keyed by buildImageKey, plus
     * colours keyed by avatar url.
     */
    SkimCache imageCache;

    String iconUrl;
    /**
     * Key of the image that is shown or requested. Crop results are applied only when their key
     * equals it.
     */
    String imageKey;

    /**
     * Drops results whose url is not the current iconUrl. On success only a BitmapDrawable is
     * used, and any other result gets the default icon. A missing post counts as not social.
     */
    private ImageLoadCallbackInterface iconLoadCallback = new ImageLoadCallbackInterface() {
        @Override
        public void onImageLoadCompleted(ImageLoadResult result, Drawable loadedDrawable,
                String url) {
            if (itemData == null || url == null || !url.equals(iconUrl)) {
                return;
            }
            FeedItem post = itemManager.getItem(itemData.postId);
            boolean socialPost = post != null && FeedTypes.isSocialPost(post);
            switch (result) {
                case SUCCESS:
                    if (loadedDrawable instanceof BitmapDrawable) {
                        setIconImage(((BitmapDrawable) loadedDrawable).getBitmap(), socialPost);
                    }
                    break;
                default:
                    setDefaultIcon(itemData.layout, socialPost);
                    break;
            }
        }
    };

    /**
     * Does not check imageKey itself, so every successful load is cropped. The key is checked only
     * after cropping. A TransitionDrawable is unwrapped to its top layer, and the crop uses the
     * view's size at callback time.
     */
    private ImageLoadCallbackInterface imageLoadCallback = new ImageLoadCallbackInterface() {
        @Override
        public void onImageLoadCompleted(final ImageLoadResult result,
                final Drawable loadedDrawable, final String url) {
            Logger.debug(SkimItemViewTablet.this, "# " + itemData.index + " : ImgLoader callback => " + result);
            if (url == null || imageView == null) {
                // image url is not exist.
                return;
            }

            switch (result) {
                case SUCCESS:
                    Drawable base = loadedDrawable;
                    if (base instanceof TransitionDrawable) {
                        TransitionDrawable trans = (TransitionDrawable) base;
                        base = trans.getDrawable(trans.getNumberOfLayers() - 1);
                    }
                    if (base instanceof BitmapDrawable) {
                        requestFaceCrop(((BitmapDrawable) base).getBitmap(), url,
                                imageView.getWidth(), imageView.getHeight());
                    }
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Passes each rendered big-text bitmap to setBigTextImage, which keeps only the first one
     * until the view is cleared.
     */
    BigTextCallback bigTextCallback = new BigTextCallback() {

        @Override
        public void onTextBitmapReady(Bitmap image) {
            setBigTextImage(image);
        }
    };

}
