/*
 * Binds one skim-list entry to a post: setData looks up the post and its feed through the item
 * manager, fills text, avatar, service and like views, starts the main and link image loads, and
 * sets provisional colors according to the item's layout parameter. Colors are then replaced by
 * the pick callbacks (setImagePickedColor, setLinkImagePickedColor, setIconPickedColor) or, for
 * the DETAILED fixed color type, by a listener registered in the shared SkimData hue listener map.
 * Layout-change listeners re-run the image loads and the deferred main-text sizing once sizes are
 * known. As a list scroll listener it shifts and darkens large images and feeds a scroll rate to
 * the slope panel, and the offset getters report image and item bounds either relative to this
 * view or shifted by its top.
 */
package com.draratro.nfx.app.sfrc.ui.skim;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.TextView;

import com.draratro.nfx.app.sfrc.R;
import com.draratro.nfx.app.sfrc.SocialifeApplication;
import com.draratro.nfx.app.sfrc.cache.AppComponents;
import com.draratro.nfx.app.sfrc.image.ImageLoadCallbackInterface;
import com.draratro.nfx.app.sfrc.common.ServiceType;
import com.draratro.nfx.app.sfrc.data.Content;
import com.draratro.nfx.app.sfrc.data.Feed;
import com.draratro.nfx.app.sfrc.data.FeedItem;
import com.draratro.nfx.app.sfrc.data.FeedTypes;
import com.draratro.nfx.app.sfrc.item.ItemManager;
import com.draratro.nfx.app.sfrc.data.ItemValueSelector;
import com.draratro.nfx.app.sfrc.ui.common.MatrixPanel;
import com.draratro.nfx.app.sfrc.ui.common.VariableSlopePanel;
import com.draratro.nfx.app.sfrc.util.ColorUtils;
import com.draratro.nfx.app.sfrc.util.DateUtils;
import com.draratro.nfx.app.sfrc.util.LinkTextUtils;
import com.draratro.nfx.app.sfrc.util.Logger;
import com.draratro.nfx.app.sfrc.util.ViewUtil;

import java.util.ArrayList;

public class SkimItemView extends BaseSkimItemView implements AbsListView.OnScrollListener {

    /**
     * Provisional grays set before a hue is picked; the same values are passed as the last color
     * argument of toAlphaColor, getHighlightColor and getSnsLinkColor respectively.
     */
    private static final int DARK_GRAY = Color.rgb(80, 80, 80);
    private static final int LIGHT_GRAY = Color.rgb(220, 220, 220);
    private static final int LIGHTER_GRAY = Color.rgb(244, 244, 244);

    // MetaData
    ItemManager itemManager;
    /**
     * Serves both the avatar load in setData and the two SkimImageLoader instances created in
     * onFinishInflate.
     */
    private AppComponents imageCache;
    SkimCache skimSettings;

    // Data
    private SkimData skimData;
    /**
     * The item currently bound; assigned in setData before the post lookup, and checked for null
     * by the layout and pick callbacks so they do nothing before the first bind.
     */
    SkimItem itemData;
    private ImageLoadCallbackInterface imageLoadListener = new ImageLoadListener(this);
    /**
     * URL of the avatar most recently requested for iconView, recorded in setData just before the
     * load is started.
     */
    String currentImageUrl;
    /**
     * Created only when the inflated layout contains the matching image view, so each use is
     * guarded by a null check.
     */
    private SkimImageLoader imageLoader;
    private SkimImageLoader linkImageLoader;

    // View
    TextView titleView;
    private TextView titleInitialView;
    TextView mainView;
    ImageView imageView;
    private TextView dateView;
    ImageView iconView;
    private TextView nameView;
    private TextView nickView;
    private ImageView serviceIconView;
    private View likeView;
    private ImageView likeIconView;
    private View likeBgView;
    private View colorPickPanel;
    private MatrixPanel colorPickPolygonPanel;
    private TextView rssTitleView;
    private TextView rssNameView;
    private View rssIconAndNameView;
    ImageView rssImageView;
    private View retweetView;
    private TextView retweetText;
    private ImageView bigTextImage;
    /**
     * Set by setMain when the title has no lines yet; onTitleLayoutChange clears it and runs
     * setMain again once the title is laid out.
     */
    boolean mainPending;

    // Listener
    CrossEventListener eventListener;

    /**
     * Collects the item manager and components from the application object reached through the
     * application context, so the view can look up posts and feeds by id in setData and in later
     * callbacks.
     */
    public SkimItemView(final Context context, final AttributeSet attrs) {
        super(context, attrs);

        // The legacy objects come from SocialifeApplication.from(context)
        // (the holder over the running application).
        final SocialifeApplication application = SocialifeApplication.from(getContext().getApplicationContext());
        itemManager = application.getItemManager();
        imageCache = application.getAppComponents();
        skimSettings = SkimCache.getInstance();

        setOnGroupClickListener(new SkimGroupClickListener(this));
    }

    @Override
    protected void onFinishInflate() {
        // Each lookup may return null because different skim layouts include different subsets of
        // these views; later code null-checks before use, and listeners and loaders are attached
        // only to the views that exist.
        super.onFinishInflate();

        titleView = (TextView) findViewById(R.id.title);
        if (titleView != null) {
            titleView.addOnLayoutChangeListener(new TitleLayoutListener(this));
        }
        titleInitialView = (TextView) findViewById(R.id.title_initial_letter);

        mainView = (TextView) findViewById(R.id.main);

        imageView = (ImageView) findViewById(R.id.image);
        if (imageView != null) {
            imageLoader = new SkimImageLoader(imageView, getContext(), imageCache, new ImageLoadCallback(this));
            imageView.addOnLayoutChangeListener(new ImageLayoutListener(this));
        }

        iconView = (ImageView) findViewById(R.id.icon);

        likeView = findViewById(R.id.like);
        likeIconView = (ImageView) findViewById(R.id.like_icon);
        likeBgView = findViewById(R.id.like_bg);

        serviceIconView = (ImageView) findViewById(R.id.service_icon);
        nameView = (TextView) findViewById(R.id.name);
        nickView = (TextView) findViewById(R.id.nick);
        dateView = (TextView) findViewById(R.id.date);

        colorPickPanel = findViewById(R.id.color_pick_panel);
        colorPickPolygonPanel = (MatrixPanel) findViewById(R.id.color_pick_polygon_panel);

        rssTitleView = (TextView) findViewById(R.id.rss_title);
        rssNameView = (TextView) findViewById(R.id.rss_name);
        rssIconAndNameView = findViewById(R.id.rss_icon_and_rss_name);
        rssImageView = (ImageView) findViewById(R.id.rss_image);
        if (rssImageView != null) {
            linkImageLoader = new SkimImageLoader(rssImageView, getContext(), imageCache, new LinkImageLoadCallback(this));
            rssImageView.addOnLayoutChangeListener(new LinkImageLayoutListener(this));
        }

        retweetView = findViewById(R.id.retweet);
        retweetText = (TextView) findViewById(R.id.retweet_text);
        bigTextImage = (ImageView) findViewById(R.id.big_text);
    }

    @Override
    public SkimItem getData() {
        return itemData;
    }

    @Override
    public final void setData(final SkimData parentData, final SkimItem groupData) {
        // Null arguments leave the previous binding untouched.
        if (parentData == null || groupData == null) {
            return;
        }

        Logger.debug(this, "# " + groupData.id + " : setData = " + groupData.layoutParameter);

        skimData = parentData;
        itemData = groupData;
        // A missing post stops binding after itemData is already replaced, so the views keep the
        // old post's content while callbacks use the new ids.
        final FeedItem post = itemManager.getPost(itemData.postId);
        if (post == null) {
            Logger.error(this, "Post object is missing : postId = " + itemData.postId);
            return;
        }

        final Context context = getContext();

        // Loads start with immediately false here; the image layout listeners call the same load
        // methods with true after the image view is laid out.
        if (imageLoader != null) {
            imageLoader.reset();
            loadImage(post, false);
        }

        if (linkImageLoader != null) {
            linkImageLoader.reset();
            loadLinkImage(post, false);
        }

        if (iconView != null) {
            // SNS posts get a circular stroke and other posts a square one, the same choice
            // setIcon makes.
            iconView.setBackgroundResource(FeedTypes.isSnsItem(post) ? R.drawable.image_stroke_circle : R.drawable.image_stroke);
            final String url = ItemValueSelector.getAvatarUrl(post);
            currentImageUrl = url;
            imageCache.loadImage(url, 500, imageLoadListener);
        }

        setTitle(post);
        final Feed feed = itemManager.getFeed(itemData.feedKey);
        // A missing feed and an RSS feed both give false, so the source label becomes empty and
        // setTextOrHide hides nameView.
        final boolean downloadable = (feed == null) ? false : !ServiceType.RSS.equals(feed.getServiceType());
        final String sourceLabel = downloadable ? ItemValueSelector.getSourceLabel(post) : "";
        setTextOrHide(nameView, sourceLabel, null);
        setMain(post);
        final String timeTxt = DateUtils.formatDate(ItemValueSelector.getDate(post), context);
        setTextOrHide(dateView, timeTxt, null);
        setServiceIcon(post.getServiceType());
        setNick(post);
        setTextOrHide(rssTitleView, ItemValueSelector.getLinkTitle(post), null);
        setTextOrHide(rssNameView, ItemValueSelector.getLinkSource(post), rssIconAndNameView);
        final String sharer = ItemValueSelector.getSharerName(post);
        // An empty sharer gives an empty string, which hides both the retweet text and its
        // container.
        final String retweet = (!TextUtils.isEmpty(sharer)) ? String.format(getResources().getString(R.string.read_tw_retweeted), sharer) : "";
        setTextOrHide(retweetText, retweet, retweetView);

        if (likeView != null) {
            likeView.setOnClickListener(new LikeClickListener(this));
            updateLikeButton(post);
        }

        if (bigTextImage != null) {
            // Clears any image left in the big-text view by a previous binding.
            bigTextImage.setImageDrawable(null);
        }

        Logger.debug(this, "# " + itemData.id + " : setFixedColorSequence");
        if (itemData != null && itemData.layoutParameter != null) {
            final String postId = itemData.postId;
            // Fixed color types derive a hue from data instead of an image: the highlight cases
            // hash the feed key, while DETAILED reads the hue cached for the post's hue key.
            switch (itemData.layoutParameter.getFixedColorType()) {

                case DEFAULT_HIGHLIGHT:
                    // For example a feed key whose hash is 10 gives bucket 10 % 8 = 2, so hue 90
                    // and a mid-saturation color at full alpha.
                    final Float defaultHue = hueFromString(itemData.feedKey);
                    final int defaultColor = toAlphaColor(defaultHue, 255);
                    setColorPickPanelColor(defaultColor);
                    break;

                case DETAILED_HIGHLIGHT:
                    final Float floatDetailHue = hueFromString(itemData.feedKey);
                    final int detailColor = getHighlightColor(floatDetailHue);
                    setColorPickTextColor(detailColor);
                    setColorPickPanelColor(detailColor);
                    setColorPickPolygonPanelColor(toAlphaColor(floatDetailHue, 255));
                    // Passes the hue to SkimData along with the post id through
                    // updateLayoutWeight.
                    skimData.updateLayoutWeight(postId, floatDetailHue);
                    break;

                case DETAILED:
                    final FeedItem huePost = FeedItem.from(skimData.itemManager.getPost(postId));
                    final Float floatSeqHue;
                    if (huePost == null) {
                        floatSeqHue = null;
                    } else {
                        // Hue cache lookup by the post's hue key; a hit colors the text at full
                        // alpha and the polygon panel at alpha 26 out of 255.
                        floatSeqHue = (Float) skimData.hueCache.get(ItemValueSelector.getHueKey(huePost));
                    }
                    if (floatSeqHue != null) {
                        setColorPickTextColor(toAlphaColor(floatSeqHue, 255));
                        setColorPickPolygonPanelColor(toAlphaColor(floatSeqHue, 26));
                        break;
                    }
                    // Hue not known yet: wait for it to be picked
                    final PendingColorListener pendingListener = new PendingColorListener(this);
                    final FeedItem pendingPost = FeedItem.from(skimData.itemManager.getPost(postId));
                    if (pendingPost != null) {
                        final int hueKey = ItemValueSelector.getHueKey(pendingPost);
                        ArrayList listeners = (ArrayList) skimData.hueListeners.get(hueKey);
                        if (listeners == null) {
                            listeners = new ArrayList<>();
                            skimData.hueListeners.put(hueKey, listeners);
                        }
                        listeners.add(pendingListener);
                    }
                    break;

                default:
                    break;
            }
        }

        // Image-picked types get provisional grays here, which setImagePickedColor overwrites with
        // hue-based colors of the same roles.
        switch (itemData.layoutParameter.getImagePickedColorType()) {

        case DEFAULT_HIGHLIGHT:
            setColorPickPanelColor(DARK_GRAY);
            break;

        case DETAILED_HIGHLIGHT:
            setColorPickPanelColor(LIGHT_GRAY);
            setColorPickPolygonPanelColor(DARK_GRAY);
            setColorPickTextColor(LIGHT_GRAY);
            break;
          default:
              break;
        }

        // SNS_LINK uses the lightest panel gray and a dark link title until
        // setLinkImagePickedColor supplies a hue.
        switch (itemData.layoutParameter.getImagePickedColorType()) {
        case SNS_LINK:
            setColorPickPanelColor(LIGHTER_GRAY);
            ViewUtil.setTextColor(rssTitleView, DARK_GRAY);
            break;
        default:
            break;
        }
    }

    @Override
    public void setOrientation(final int orientation) {
    }

    @Override
    public void setEventListener(final CrossEventListener listener) {
        eventListener = listener;
    }

    @Override
    public final void refresh() {
        // Re-reads the post by id so the like button reflects its current marked state.
        updateLikeButton(itemManager.getPost(itemData.postId));
    }

    private void onTitleLayoutChange() {
        if (itemData == null) return;

        Logger.debug(this, "# " + itemData.id + " : onTitleLayoutChange w = " + titleView.getWidth() + ", h = " + titleView.getHeight());
        // Only re-runs setMain when an earlier call found the title without lines; other title
        // layout changes just log.
        if (mainPending) {
            mainPending = false;
            setMain(itemManager.getPost(itemData.postId));
        }
    }

    private void onImageLayoutChange() {
        if (itemData == null) return;

        Logger.debug(SkimItemView.class, "# " + itemData.id + " : onImageLayoutChange w = " + imageView.getWidth() + ", h = " + imageView.getHeight());
        // Triggers a load with immediately true using the now-known image view size.
        loadImage(itemManager.getPost(itemData.postId), true);
    }

    private void onLinkImageLayoutChange() {
        if (itemData == null) return;

        Logger.debug(SkimItemView.class, "# " + itemData.id + " : onLinkImageLayoutChange w = " + rssImageView.getWidth() + ", h = " + rssImageView.getHeight());
        loadLinkImage(itemManager.getPost(itemData.postId), true);
    }

    private void loadImage(final FeedItem item, final boolean immediately) {
        if (imageLoader == null) return;

        String url;
        // SNS posts prefer the image preview and fall back to the link preview when the image URL
        // is null or empty; other posts use the default preview URL.
        if (FeedTypes.isSnsItem(item)) {
            url = ItemValueSelector.getPreviewUrl(item, Content.Type.IMAGE);
            if (TextUtils.isEmpty(url)) {
                url = ItemValueSelector.getPreviewUrl(item, Content.Type.LINK);
            }
        } else {
            url = ItemValueSelector.getDefaultPreviewUrl(item);
        }
        imageLoader.load(itemData, url, immediately);
    }

    final void loadLinkImage(final FeedItem item, final boolean immediately) {
        // Link images are loaded only for SNS posts.
        if (linkImageLoader != null && FeedTypes.isSnsItem(item)) {
            final String url = ItemValueSelector.getPreviewUrl(item, Content.Type.LINK);
            linkImageLoader.load(itemData, url, immediately);
        }
    }

    final void setImagePickedColor(final float hue) {
        if (itemData == null || itemData.layoutParameter == null) return;

        Logger.debug(this, "# " + itemData.id + " : setImagePickedColor hue = " + hue);
        // Only the two highlight types react to the picked image hue; DETAILED_HIGHLIGHT also
        // passes the hue to updateLayoutWeight for this post, as the fixed-color path in setData
        // does.
        switch (itemData.layoutParameter.getImagePickedColorType()) {

        case DEFAULT_HIGHLIGHT:
            setColorPickPanelColor(toAlphaColor(hue, 255));
            break;

        case DETAILED_HIGHLIGHT:
            setColorPickPanelColor(getHighlightColor(hue));
            setColorPickPolygonPanelColor(toAlphaColor(hue, 255));
            setColorPickTextColor(getHighlightColor(hue));
            skimData.updateLayoutWeight(itemData.postId, hue);
            break;
        default:
            break;
        }

    }

    final void setLinkImagePickedColor(final float hue) {
        if (itemData == null || itemData.layoutParameter == null) return;
        Logger.debug(this, "# " + itemData.id + " : setLinkImagePickedColor hue = " + hue);
        switch (itemData.layoutParameter.getImagePickedColorType()) {
        // Panel becomes a very pale tint of the hue and the link title takes the full-strength
        // color.
        case SNS_LINK:
            setColorPickPanelColor(getSnsLinkColor(hue));
            ViewUtil.setTextColor(rssTitleView, toAlphaColor(hue, 255));
            break;
        default:
            break;
        }
    }

    final void setIconPickedColor(final float hue) {
        if (itemData == null || itemData.layoutParameter == null) return;

        Logger.debug(this, "# " + itemData.id + " : setIconPickedColor hue = " + hue);
        final FeedItem post = itemManager.getPost(itemData.postId);
        // Icon hues are applied only to SNS posts.
        if (!FeedTypes.isSnsItem(post)) {
            return;
        }
        ViewUtil.setTextColor(nameView, toAlphaColor(hue, 255));
        if (itemData.layoutParameter.getIconPickedColorType() == SkimLayoutParameter.IconPickedColor.LINK_BACKGROUND) {
            setColorPickPanelColor(getSnsLinkColor(hue));
        }
    }

    private static float hueFromString(final String feedKey) {
        // Maps the key's hash into 8 buckets 45 degrees apart, so the hue is one of 0, 45, ...,
        // 315.
        final int hue = Math.abs(feedKey.hashCode()) % 8;
        return (hue * 45.0f);
    }

    private static int toAlphaColor(final float floatHue, final int alpha) {
        // Saturation 0.50 and lightness 0.40 give the strong color used for text and polygons,
        // with alpha passed through.
        return ColorUtils.hslToColor(floatHue, 0.50f, 0.40f, DARK_GRAY, alpha);
    }

    private static int getHighlightColor(final float floatHue) {
        // Low saturation and high lightness (0.16, 0.86) give a pale background tint at full
        // alpha.
        return ColorUtils.hslToColor(floatHue, 0.16f, 0.86f, LIGHT_GRAY, 255);
    }

    private static int getSnsLinkColor(final float floatHue) {
        // Even paler (0.04, 0.96), used behind SNS link content.
        return ColorUtils.hslToColor(floatHue, 0.04f, 0.96f, LIGHTER_GRAY, 255);
    }

    private static void setTextOrHide(final TextView target, final CharSequence text, final View container) {
        // Null and empty text both hide the target and, when given, its container; the text is
        // still set, so a hidden view holds the new value.
        final boolean enabled = !TextUtils.isEmpty(text);
        ViewUtil.setVisible(target, enabled);
        ViewUtil.setVisible(container, enabled);
        ViewUtil.setText(target, text);
    }

    private void setTitle(final FeedItem post) {
        if (titleView == null) return;

        // With an initial-letter view the first character is split off, e.g. "Hello" shows "H" and
        // "ello"; an empty title changes neither view.
        final String orgTitle = ItemValueSelector.getTitle(post);
        if (titleInitialView != null) {
            final int length = orgTitle.length();
            if (length > 0) {
                titleInitialView.setText(String.valueOf(orgTitle.charAt(0)));
                titleView.setText(orgTitle.substring(1, length));
            }
        } else {
            titleView.setText(orgTitle);
        }
    }

    final void setMain(final FeedItem post) {
        if (mainView == null) return;

        // Main text gets the title's unused lines: with a max of 5 and a 2-line title it shows 3
        // lines, while 1 or fewer remaining lines hides it entirely.
        if (itemData.layoutParameter.isAdjustMainLineNum()) {
            final int max = (titleView != null) ? titleView.getMaxLines() : 0;
            final int title = (titleView != null) ? titleView.getLineCount() : 0;
            final int main = max - title;

            Logger.debug(this, "# " + itemData.id + " : max = " + max + ", title = " + title + ", main = " + main);
            // Zero title lines means the title has not been laid out yet, so the main view is
            // hidden and sizing deferred to onTitleLayoutChange.
            if (title == 0) {
                mainView.setVisibility(View.GONE);
                mainPending = true;
                return;
            } else if (main <= 1) {
                mainView.setVisibility(View.GONE);
                return;
            } else {
                mainView.setVisibility(View.VISIBLE);
                mainView.setMaxLines(main);
            }
        }

        mainView.setText(ItemValueSelector.getDescriptionText(post));

        // For TWITTER posts the link spans are recolored with the view paint's current link color.
        if (post.getServiceType() == ServiceType.TWITTER) {
            final int color = mainView.getPaint().linkColor;
            final Context context = getContext();
            final CharSequence text = mainView.getText();
            final float size = mainView.getTextSize();
            final CharSequence linkedText = LinkTextUtils.colorLinks(context, text, color);
            mainView.setText(linkedText);
        }

        // With no height yet, a MainHeightRunnable is posted to run on the UI thread after the
        // current pass.
        if (mainView.getHeight() == 0) {
            post(new MainHeightRunnable(this));
        }
    }

    private void setNick(final FeedItem post) {
        // Only TWITTER posts show an author handle; for others the empty string hides nickView.
        final String nick = (post.getServiceType() == ServiceType.TWITTER) ? ItemValueSelector.getAuthorHandle(post) : "";
        setTextOrHide(nickView, nick, null);
    }

    private void setServiceIcon(final ServiceType serviceType) {
        if (serviceIconView == null) return;

        // Services without a dedicated icon hide the view rather than keeping an icon from an
        // earlier binding.
        switch (serviceType) {
        case FACEBOOK:
            serviceIconView.setVisibility(View.VISIBLE);
            serviceIconView.setImageResource(R.drawable.ico_skim_facebook);
            break;

        case TWITTER:
            serviceIconView.setVisibility(View.VISIBLE);
            serviceIconView.setImageResource(R.drawable.ico_skim_twitter);
            break;

        case VKONTAKTE:
            serviceIconView.setVisibility(View.VISIBLE);
            serviceIconView.setImageResource(R.drawable.ico_skim_vk);
            break;

        default:
            serviceIconView.setVisibility(View.GONE);
            break;
        }
    }

    /**
     * Applies the loaded avatar with a circular stroke for SNS posts and a square stroke
     * otherwise.
     */
    private void setIcon(final Bitmap bitmap, final boolean isSNS) {
        if (iconView != null) {
            if (isSNS) {
                iconView.setBackgroundResource(R.drawable.image_stroke_circle);
            } else {
                iconView.setBackgroundResource(R.drawable.image_stroke);
            }
            iconView.setImageBitmap(bitmap);
        }
    }

    /**
     * Clears any bitmap and shows a placeholder background: a default user image for SNS posts, an
     * RSS icon otherwise.
     */
    private void setEmptyIcon(final boolean isSNS) {
        if (iconView != null) {
            iconView.setImageBitmap(null);
            if (isSNS) {
                iconView.setBackgroundResource(R.drawable.default_user_40);
            } else {
                iconView.setBackgroundResource(R.drawable.ico_skim_rss);
            }
        }
    }

    /**
     * Applies one color to the title, its initial letter, date and source name together.
     */
    final void setColorPickTextColor(final int color) {
        ViewUtil.setTextColor(titleView, color);
        ViewUtil.setTextColor(titleInitialView, color);
        ViewUtil.setTextColor(dateView, color);
        ViewUtil.setTextColor(nameView, color);
    }

    private void setColorPickPanelColor(final int color) {
        ViewUtil.setBackgroundColor(colorPickPanel, color);
    }

    final void setColorPickPolygonPanelColor(final int color) {
        if (colorPickPolygonPanel != null) {
            colorPickPolygonPanel.setPanelColor(color);
        }
    }

    @Override
    final void updateLikeButton(final FeedItem post) {
        // The log uses itemData.postId, so this assumes setData has bound an item before refresh
        // is called.
        if (post == null) {
            Logger.error(this, "Post object is missing : postId = " + itemData.postId);
            return;
        }

        if (likeView == null) return;

        // FACEBOOK hides the button ahead of the isLikeAvailable check; other services show it
        // only when likes are available, picking on/off drawables from the marked state.
        if (post.getServiceType() == ServiceType.FACEBOOK) {
            likeView.setVisibility(View.GONE);
        } else if (post.getServiceType().isLikeAvailable()) {
            likeView.setVisibility(View.VISIBLE);
            final int fgId;
            final int bgId;
            final boolean isMarked = ItemValueSelector.isMarked(post);
            if (isMarked) {
                fgId = R.drawable.btn_skim_like_on;
                bgId = R.drawable.btn_skim_like_bg_on;
            } else {
                fgId = R.drawable.btn_skim_like_off;
                bgId = R.drawable.btn_skim_like_bg_off;
            }
            likeIconView.setImageResource(fgId);
            likeBgView.setBackgroundResource(bgId);
        } else {
            likeView.setVisibility(View.GONE);
        }
    }

    @Override
    void setLikeEnabled(final boolean enabled) {
        // Only the background is toggled, so the icon keeps its current image.
        if (likeBgView != null) {
            likeBgView.setEnabled(enabled);
        }
    }

    @Override
    public void onScroll(final AbsListView view, final int firstVisibleItem, final int visibleItemCount, final int totalItemCount) {
        // Only large-image and highlight layouts react to scrolling; all others return
        // immediately.
        switch (itemData.layoutParameter) {
        case PHN_RSS_DEFAULT_HIGHLIGHT_IMAGE_L:
        case PHN_RSS_DETAILED_HIGHLIGHT_IMAGE_L:
        case PHN_YOUTUBE_HIGHLIGHT:
            if (imageView != null) {
                final Drawable drawable = imageView.getDrawable();
                if (drawable != null) {
                    final int min = getTop();
                    final int height = imageView.getHeight();
                    final int px;
                    // Once the item's top passes above the list, the image scrolls by 30% of that
                    // distance and darkens: top -100 with height 400 gives px -30 and alpha 19, so
                    // the filter is (19<<24)-(1<<24), black at alpha 18.
                    if (min < 0) {
                        px = (int) (min * 0.3f);
                        final int alpha = (int) ((float) min / height * -0.3f * 255);
                        if (alpha > 0) {
                            drawable.setColorFilter((alpha << 24) - (1 << 24), PorterDuff.Mode.DARKEN);
                        }
                    } else {
                        px = 0;
                        // Back in full view the filter is removed and the offset reset to 0.
                        drawable.setColorFilter(null);
                    }
                    imageView.setScrollY(px);
                }
            }
            return;

        case PHN_RSS_DETAILED_TEXT:
        {
            // Variable Slope Panelのスクロール率更新
            final int itemHeight = getHeight();
            // The rate runs from 0 when the item's bottom reaches the list top (top = -height) to
            // 1 when its top reaches the list bottom; height 200, list 1000, top 300 gives
            // 500/1200, about 0.42.
            final int itemCenter = getTop() + itemHeight;
            final int viewCenter = itemHeight + view.getHeight();
            final float rate = (float) itemCenter / viewCenter;
            ((VariableSlopePanel) colorPickPolygonPanel).setScrollRate(rate);
            return;
        }
        default:
            return;
        }


    }

    @Override
    public void onScrollStateChanged(final AbsListView view, final int scrollState) {
    }

    @Override
    final int getTopOffset(final int mode) {
        // Mode 2 returns coordinates in the parent's space by adding this view's top; any other
        // mode returns them relative to this view.
        return (2 == mode) ? getTop() : 0;
    }

    @Override
    final int getBottomOffset(final int mode) {
        // In mode 2 this is top plus height; otherwise just the height.
        return (2 == mode) ? getTop() + getHeight() : getHeight();
    }

    @Override
    final int getDimensionPx(final int id) {
        return getResources().getDimensionPixelSize(id);
    }

    @Override
    int getImageLeft() {
        // Horizontal bounds are always shifted by this view's left, whatever the mode.
        return getLeft() + imageView.getLeft();
    }

    @Override
    int getImageRight() {
        return getLeft() + imageView.getRight();
    }

    @Override
    final int getImageTop(final int mode) {
        return (2 == mode) ? (getTop() + imageView.getTop()) : imageView.getTop();
    }

    @Override
    final int getImageBottom(final int mode) {
        return (2 == mode) ? (getTop() + imageView.getBottom()) : imageView.getBottom();
    }

    @Override
    final int getImageLeftPos(final int mode) {
        // The Pos variants also add the image view's direct parent offset, for layouts where the
        // image sits inside a nested container.
        return (2 == mode) ? (((View) imageView.getParent()).getLeft() + imageView.getLeft() + getLeft()) : (((View) imageView.getParent()).getLeft() + imageView.getLeft());
    }

    @Override
    final int getImageRightPos(final int mode) {
        return (2 == mode) ? (((View) imageView.getParent()).getLeft() + imageView.getRight() + getLeft()) : (((View) imageView.getParent()).getLeft() + imageView.getRight());
    }

    @Override
    final int getImageTopPos(final int mode) {
        return (2 == mode) ? (((View) imageView.getParent()).getTop() + imageView.getTop() + getTop()) : (((View) imageView.getParent()).getTop() + imageView.getTop());
    }

    @Override
    final int getImageBottomPos(final int mode) {
        return (2 == mode) ? (((View) imageView.getParent()).getTop() + imageView.getBottom() + getTop()) : (((View) imageView.getParent()).getTop() + imageView.getBottom());
    }

    @Override
    int getImageWidth() {
        // Zero when the layout has no image view, unlike the position getters, which read
        // imageView directly.
        return (imageView == null) ? 0 : imageView.getWidth();
    }

    @Override
    int getImageHeight() {
        return (imageView == null) ? 0 : imageView.getHeight();
    }
}
