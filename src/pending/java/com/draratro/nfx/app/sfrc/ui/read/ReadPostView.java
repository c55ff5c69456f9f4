/*
 * Builds and keeps up to date the reading screen for one post: bindPost reads the post from the
 * application's item manager, inflates a layout chosen by service type (RSS and keyword, Facebook,
 * VKontakte, Twitter or YouTube) into this RelativeLayout, and fills in avatar, names, text,
 * images, counts and action buttons. Images load asynchronously through imageLayout's loader, and
 * helper callback classes reach back through the package-level static methods to put bitmaps or
 * error images on views waiting in the imageViews, imageFrames, albumViews and commentViews lists.
 * Facebook and VKontakte comments arrive through itemManager and are placed by
 * onMoreCommentsLoaded, onCommentsLoaded and showFirstComment, with commentAddCount tracking how
 * many are shown. Bookmark and toolbar state goes to the hosting activity's ScreenManager, so the
 * view's context must be a SocialifeActivity because it is cast without a check.
 */
package com.draratro.nfx.app.sfrc.ui.read;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.draratro.nfx.app.sfrc.R;
import com.draratro.nfx.app.sfrc.SocialifeApplication;
import com.draratro.nfx.app.sfrc.k.AccountManager;
import com.draratro.nfx.app.sfrc.activitylog.ActionLog;
import com.draratro.nfx.app.sfrc.support.log.ActivityLogger;
import com.draratro.nfx.app.sfrc.activitylog.LogEvent;
import com.draratro.nfx.app.sfrc.activitylog.LogEventInfo;
import com.draratro.nfx.app.sfrc.activitylog.LogParam;
import com.draratro.nfx.app.sfrc.activitylog.LogValueConverter;
import com.draratro.nfx.app.sfrc.common.ServiceFilter;
import com.draratro.nfx.app.sfrc.common.ServiceType;
import com.draratro.nfx.app.sfrc.data.Comment;
import com.draratro.nfx.app.sfrc.data.Contact;
import com.draratro.nfx.app.sfrc.data.Content;
import com.draratro.nfx.app.sfrc.data.FeedItem;
import com.draratro.nfx.app.sfrc.data.FeedTypes;
import com.draratro.nfx.app.sfrc.item.ItemManager;
import com.draratro.nfx.app.sfrc.data.ItemValueSelector;
import com.draratro.nfx.app.sfrc.ui.ScreenManager;
import com.draratro.nfx.app.sfrc.ui.SocialifeActivity;
import com.draratro.nfx.app.sfrc.ui.common.DetectableScrollView;
import com.draratro.nfx.app.sfrc.ui.dialog.ConfirmDialog;
import com.draratro.nfx.app.sfrc.ui.dialog.DialogID;
import com.draratro.nfx.app.sfrc.ui.share.MajorShareApp;
import com.draratro.nfx.app.sfrc.ui.share.RecentShareApp;
import com.draratro.nfx.app.sfrc.ui.share.ShareAppData;
import com.draratro.nfx.app.sfrc.ui.share.ShareAppDefaultSet;
import com.draratro.nfx.app.sfrc.ui.share.ShareDialog;
import com.draratro.nfx.app.sfrc.ui.share.ShareLauncher;
import com.draratro.nfx.app.sfrc.util.DateUtils;
import com.draratro.nfx.app.sfrc.util.DeviceUtil;
import com.draratro.nfx.app.sfrc.util.FeedUtils;
import com.draratro.nfx.app.sfrc.util.ImageLoadListener;
import com.draratro.nfx.app.sfrc.util.ImageScaleListener;
import com.draratro.nfx.app.sfrc.util.ImageUtil;
import com.draratro.nfx.app.sfrc.util.LinkTextUtils;
import com.draratro.nfx.app.sfrc.util.Logger;
import com.draratro.nfx.app.sfrc.util.MovementMethodUtils;
import com.draratro.nfx.app.sfrc.util.TwitterUtils;
import com.draratro.nfx.app.sfrc.util.ViewUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;

/**
 * The children are thrown away and rebuilt by every bindPost and by every configuration change, so
 * view references held in fields point at the most recently inflated layout and may stay null for
 * layouts that lack those views.
 */
public class ReadPostView extends RelativeLayout {

    /**
     * Taken from the application in init; supplies the user country and locale for the default
     * share apps and is passed to RecentShareApp when the recent share app is loaded.
     */
    private AccountManager accountManager;

    /**
     * Set once in init and cast to SocialifeActivity by many methods to reach the ScreenManager
     * and the external app registry.
     */
    Context context = null;
    ItemManager itemManager;

    /**
     * Set by bindPost before any layout is built; nearly every method reads the post again from
     * itemManager by this id, so calling them before bindPost finds no post.
     */
    String postId = null;
    /**
     * Handed to ScreenManager.isCountWithinLimit and to SnsAddView when an RSS layout decides
     * whether to offer the SNS add view.
     */
    private int depth = 0;

    /**
     * Shared source of the click and touch listeners; bindPost activates it and gives it the
     * current post id after the layout is built.
     */
    private ClickHandlers clickHandlers;

    /**
     * Avatar image views of comments still waiting for their bitmap; recreated by the Facebook and
     * VKontakte builders, emptied by clearCommentViews, and guarded by synchronizing on the list
     * itself.
     */
    ArrayList commentViews;
    /**
     * Album thumbnail views awaiting a bitmap; created only when a post has more than one image,
     * before addAlbum fills it through createAlbumItem.
     */
    ArrayList albumViews;
    /**
     * Main photo views awaiting a bitmap; recreated by every layout builder before photos are
     * added, and the list object handed to PhotoImageRequest so the loader sees the same instance.
     */
    ArrayList imageViews;
    /**
     * Frames around the views in imageViews, kept in matching order so setMainImageToError can
     * resize both lists to the same size.
     */
    ArrayList imageFrames;

    /**
     * Avatar of the post author from the last bindAvatar call; comment avatars are not stored
     * here.
     */
    ImageView avatarImage = null;
    /**
     * Single-image view and its frame, used only when a social post carries exactly one image;
     * setOneImageToError resizes both together.
     */
    ImageView oneImageView = null;
    FrameLayout oneImageLayout;

    /**
     * Computes display sizes for images and albums and owns the loader that every image request in
     * this class goes through.
     */
    ImageLayout imageLayout;
    /**
     * Converts HTML descriptions into Spanned text for setHtmlText.
     */
    private HtmlManager htmlManager;

    /**
     * Action buttons and count texts of the social and YouTube layouts; a layout that lacks them
     * leaves them null, which is why every public setter below checks for null first.
     */
    private ImageView likeButton;
    private ImageView commentButton;
    private ImageView favoriteButton;
    private ImageView retweetButton;
    private TextView likeCommentText;
    private TextView retweetCountText;
    private TextView favoriteCountText;
    private TextView viewsCountText;
    private TextView likeDislikeText;

    /**
     * Recent share target loaded by initShareApp; shareRecent relies on it, so initShareApp has to
     * run first.
     */
    private ShareAppData shareAppData;

    /**
     * Containers and progress bars of the comment area, looked up by the Facebook and VKontakte
     * builders; they stay null for other layouts, making the visibility setters no-ops there.
     */
    private LinearLayout moreLayout;
    private LinearLayout moreCommentsLayout;
    private ProgressBar loadingRepliesProgress;
    private ProgressBar moreRepliesProgress;
    private TextView moreRepliesText;
    /**
     * Tag put on the divider of the first comment view added while no comments are shown, so a
     * later first-comment insert can find that divider and make it visible again.
     */
    private String dividerTag = "divider_of_first_comment";

    /**
     * The three share slots of the RSS and YouTube layouts, filled by setShareButtons.
     */
    private ArrayList shareButtons;
    /**
     * Subscribe controls of the RSS layout; both carry a ViewTag with the feed URL and title that
     * the subscribe listener and dialog read back.
     */
    View addButton;
    View subscribeGroup;

    /**
     * Number of comment views currently in the replies container; clearCommentViews resets it to
     * 0, and addCommentView and onCommentsLoaded use it to pick dividers and the next range to
     * show.
     */
    private int commentAddCount;

    /**
     * Callback objects built once per view and holding a reference to it, so loader and scaler
     * results can be routed back to this instance.
     */
    ImageScaleListener imageScaleListener = new ImageScaleCallback(this);

    ImageScaleListener mainImageScaleListener = new MainImageScaleCallback(this);

    ImageLoadListener imageLoadListener = new ImageLoadCallback(this);

    ImageScaleListener scaledImageListener = new ScaledImageCallback(this);

    private View.OnClickListener mShareClickListener = new ShareClickListener(this);

    private View.OnClickListener mSubscribeClickListener = new SubscribeClickListener(this);

    private View.OnClickListener mFeedAddClickListener = new FeedAddClickListener(this);

    /**
     * Post ids for which a bookmark or unbookmark request was started; updateBookmarkState
     * disables the toolbar button for every id in this set.
     */
    HashSet<String> bookmarkedPostIds = new HashSet<String>();

    /**
     * Root of the Facebook, VKontakte or Twitter layout; it is never assigned for RSS or YouTube,
     * so comment methods log an error and return when it is null.
     */
    private View snsView;

    /**
     * Package-level bridge so helper callback classes can reach the private margin calculation.
     */
    static int smallImageMarginOf(ReadPostView view, FeedItem post, int width) {
        return view.getSmallImageMargin(post, width);
    }

    /**
     * Applies a loaded bitmap with the stroke background, for callbacks that only hold the image
     * view.
     */
    static void applyBitmapWithStroke(ImageView imageView, Bitmap bitmap) {
        applyBitmap(imageView, bitmap, true);
    }

    /**
     * Asks imageLayout for the display size fitting the decoded bitmap and the current post, then
     * queues a scale to that size; a result of zero or less in either dimension skips scaling, so
     * the bitmap is left as it is.
     */
    static void requestScaleMainImage(ReadPostView view, Bitmap bitmap, String url) {
        Logger.debug(ReadPostView.class,
                "requestScaleMainImage, bitmap.getWidth() = " + bitmap.getWidth() + ", bitmap.getHeight() = "
                + bitmap.getHeight());
        Point point = view.imageLayout.getImageSize(bitmap.getWidth(), bitmap.getHeight(),
                view.itemManager.getPost(view.postId), DeviceUtil.isTablet(view.context));
        if (point.x > 0 && point.y > 0) {
            ImageUtil.requestScale(bitmap, point.x, point.y, url, view.mainImageScaleListener);
        }
    }

    /**
     * Shows the add-feed confirmation only when the application is not blocking dialogs and the
     * activity allows one; onShowDialog is called before the dialog opens. The button's ViewTag
     * supplies the title inserted into the message and is passed on to SubscribeDialogCallback,
     * which performs the add on confirm.
     */
    static void showSubscribeDialog(ReadPostView view, View button, boolean isFeedAddButton) {
        if (!(SocialifeApplication.from(view.context.getApplicationContext())).isDialogBlocked()
                && ((SocialifeActivity) view.context).canShowDialog()) {
            ((SocialifeActivity) view.context).onShowDialog();
            ViewTag tag = (ViewTag) button.getTag();
            String message = String.format(view.context.getResources().getString(R.string.related_add_a_feed),
                    tag.title);
            new ConfirmDialog()
                    .show(view.context, DialogID.READVIEW_SUBSCRIBE_RELATED_FEED, "", message,
                    R.string.common_add, R.string.common_cancel, true,
                    new SubscribeDialogCallback(view, isFeedAddButton, button, tag));
        }
    }

    /**
     * Thin package-level bridges to private methods, used by helper classes such as the album more
     * listener and load callbacks.
     */
    static void addAlbumRowsOf(ReadPostView view, LinearLayout tableLayout, List imageEntries, int start,
            int end, String[] imageUrls) {
        view.addAlbumRows(tableLayout, imageEntries, start, end, imageUrls);
    }

    static void setHtmlTextOf(ReadPostView view, TextView textView, String data) {
        view.setHtmlText(textView, data);
    }

    static void createPostLayoutOf(ReadPostView view, FeedItem post) {
        view.createPostLayout(post);
    }

    static void setErrorImageOf(ReadPostView view, ArrayList imageViews) {
        view.setErrorImage(imageViews);
    }

    /**
     * Finds the first image view whose ViewTag imageUrl equals the loaded URL, applies the bitmap
     * and removes the view from the pending list. The method returns immediately after the
     * removal, which keeps the for-each iterator from advancing over a modified list. Only one
     * view is served per call, so two views with the same URL need two calls; a view whose tag has
     * a null imageUrl throws on equals.
     */
    static boolean applyBitmapToTaggedView(ArrayList imageViews, Bitmap bitmap, String url, boolean bStroke) {
        for (Object item : imageViews) {
            ImageView imageView = (ImageView) item;
            if (((ViewTag) imageView.getTag()).imageUrl.equals(url)) {
                applyBitmap(imageView, bitmap, bStroke);
                imageViews.remove(imageView);
                return true;
            }
        }
        return false;
    }

    /**
     * Sizes every pending photo view and frame to the fallback size before showing the error
     * image. RSS and YouTube posts stretch to the full image width and keep the fallback's aspect
     * ratio: a 300x200 fallback with a maximum width of 600 gives a height of 200/300*600+0.5 =
     * 400.5, truncated to 400.
     */
    static void setMainImageToError(ReadPostView view) {
        Point point = view.imageLayout.getImageSize(0, 0, view.itemManager.getPost(view.postId),
                DeviceUtil.isTablet(view.context));
        int width = point.x;
        int height = point.y;
        FeedItem post = FeedItem.from(view.itemManager.getPost(view.postId));
        if (post == null) {
            Logger.error(ReadPostView.class, "setMainImageToError() post is null!!");
        } else {
            if (FeedTypes.isRssPost(post) || post.getServiceType() == ServiceType.YOUTUBE) {
                width = view.imageLayout.getMaxImageWidth();
                height = (int) ((float) point.y / point.x * width + 0.5F);
            }
            for (Object item : view.imageViews) {
                ViewUtil.setLayout((ImageView) item, width, height, -1, -1, -1, -1);
            }
            for (Object item : view.imageFrames) {
                ViewUtil.setLayout((FrameLayout) item, width, height, -1, -1, -1, -1);
            }
            view.setErrorImage(view.imageViews);
        }
    }

    /**
     * Same fallback sizing for the single-image layout, always asking for the phone size since the
     * tablet flag is passed as false.
     */
    static void setOneImageToError(ReadPostView view) {
        Point point = view.imageLayout.getImageSize(0, 0, view.itemManager.getPost(view.postId), false);
        ViewUtil.setLayout(view.oneImageLayout, point.x, point.y, -1, -1, -1, -1);
        ViewUtil.setLayout(view.oneImageView, point.x, point.y, -1, -1, -1, -1);
        view.setErrorImage(view.oneImageView);
    }

    /**
     * All three constructors end in init, so the managers and helpers exist before any bind call.
     */
    public ReadPostView(final Context context) {
        super(context);
        init(context);
    }

    public ReadPostView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ReadPostView(final Context context, final AttributeSet attrs,
            final int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    /**
     * Shows a placeholder avatar with a 300 ms fade-in: the RSS icon for RSS posts, the default
     * user icon otherwise. Nothing changes when the current post cannot be found or the view is
     * null.
     */
    final void setAvatarDefaultImage(final ImageView imageView) {
        AlphaAnimation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(300);

        final FeedItem post = FeedItem.from(itemManager.getPost(postId));
        if (post == null) {
            Logger.error(ReadPostView.class, "setAvatarDefaultImage(), post is null");
        } else {
            if (imageView != null) {
                imageView.setBackgroundColor(getResources().getColor(
                        R.color.transparent));
                if (FeedTypes.isRssPost(post)) {
                    imageView.setImageResource(R.drawable.ico_rss_bk);
                } else {
                    imageView.setImageResource(R.drawable.default_user_30);
                }
                imageView.setAnimation(animation);
            }
        }
    }

    /**
     * Locks the list while iterating because load paths add to the same list under the same lock.
     */
    private void setErrorImage(final ArrayList imageViews) {
        synchronized (imageViews) {
            for (Iterator iterator = imageViews.iterator(); iterator.hasNext(); ) {
                final ImageView imageView = (ImageView) iterator.next();
                setErrorImage(imageView);
            }
        }
    }

    /**
     * Error state for one image: black background, error drawable and the same 300 ms fade-in used
     * for loaded bitmaps.
     */
    private void setErrorImage(final ImageView imageView) {
        AlphaAnimation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(300);
        if (imageView != null) {
            imageView.setBackgroundColor(getResources().getColor(
                    R.color.black));
            imageView.setImageResource(R.drawable.error_img);
            imageView.setAnimation(animation);
        }
    }

    /**
     * With bStroke the stroke drawable becomes the background; otherwise resource 0 clears any
     * background, such as the loading color set when the view was prepared.
     */
    private static void applyBitmap(final ImageView imageView,
            final Bitmap bitmap, final boolean bStroke) {
        AlphaAnimation animation = new AlphaAnimation(0f, 1f);
        animation.setDuration(300);
        if (bStroke) {
            // set background
            imageView
                    .setBackgroundResource(R.drawable.image_stroke);
        } else {
            imageView.setBackgroundResource(0);
        }
        // bitmap
        imageView.setImageBitmap(bitmap);
        imageView.setAnimation(animation);
    }

    /**
     * Must run before anything else, since every bind method uses itemManager, clickHandlers,
     * imageLayout or htmlManager created here.
     */
    private void init(final Context context) {
        this.context = context;
        itemManager = (SocialifeApplication.from(this.context
                .getApplicationContext())).getItemManager();
        clickHandlers = new ClickHandlers(this.context, this);
        imageLayout = new ImageLayout(this.context);
        htmlManager = new HtmlManager(this.context);
        accountManager = (SocialifeApplication.from(this.context
                .getApplicationContext())).getAccountManager();
    }

    /**
     * Rebuilds the whole view for a new post id; a null id throws IllegalArgumentException. Old
     * children are removed first so layouts never stack. When the post is not cached, a post list
     * load is started and PostLoadCallback builds the layout later. The detail update and read
     * flag requests are sent in both cases, and the show event is logged only when the post is
     * found.
     */
    public final void bindPost(final String postId, final int depth) {
        Logger.verbose(ReadPostView.class, "setData postId = " + postId + " : depth = "
                + depth);
        if (postId == null) {
            throw new IllegalArgumentException();
        }
        this.removeAllViews();
        this.postId = postId;
        this.depth = depth;

        FeedItem post;
        post = FeedItem.from(itemManager.getPost(this.postId));
        if (post != null) {
            createPostLayout(post);
        } else {
            Logger.warn(this, "drawPostData(), post is null!!");
            itemManager.loadPostList(new PostLoadCallback(this));
        }
        // Read again so the detail callback gets whatever the item manager holds now; it can still
        // be null when the post list load is pending.
        post = FeedItem.from(itemManager.getPost(this.postId));

        PostDetailCallback detailCallback = new PostDetailCallback(this, post);
        Logger.debug(this.itemManager, "updatePostDetails: postId = " + this.postId);
        this.itemManager.loader.updatePostDetails(this.postId, detailCallback);
        ReadFlagCallback readFlagCallback = new ReadFlagCallback(this);
        Logger.debug(this.itemManager, "setReadFlag: postId = " + this.postId);
        this.itemManager.loader.setReadFlag(this.postId, readFlagCallback);

        // Toolbar state is set after the layout so it reflects the post that was just bound.
        updateBookmarkState();
        updateToolbarState();

        clickHandlers.setActive(true);
        clickHandlers.setPostId(postId);

        // The log event carries the category and label for the post's service plus the post id
        // parameter.
        final FeedItem post1 = FeedItem.from(this.itemManager.getPost(postId));
        if (post1 != null) {
            ActivityLogger activityLogger = SocialifeApplication.getActivityLogger(this.context);
            LogEventInfo logEventInfo = activityLogger.getEventInfo(post1.serviceId);
            ArrayList args = new ArrayList();
            args.add(logEventInfo.category);
            args.add(logEventInfo.label);
            args.add(LogValueConverter.toPostIdParam(postId));
            activityLogger.logEvent(LogEvent.SHOW_READVIEW, args);
        }
    }

    /**
     * RSS and keyword posts share one layout; a service type not listed here leaves the view
     * empty.
     */
    private void createPostLayout(final FeedItem post) {
        switch (post.getServiceType()) {
            case RSS:
            case KEYWORD:
                createRssView(post);
                break;
            case FACEBOOK:
                createFacebookView(post);
                break;
            case VKONTAKTE:
                createVkontakteView(post);
                break;
            case TWITTER:
                createTwitterView(post);
                break;
            case YOUTUBE:
                createYoutubeView(post);
                break;
            default:
                break;
        }
    }

    /**
     * Builds the article layout: header, title, time and description, then the original page link,
     * external app button, share buttons, subscribe controls, optional SNS add view and finally
     * the media image.
     */
    private void createRssView(final FeedItem post) {
        Logger.info(this, "createRssView");
        // actionbar
        SocialifeActivity activity = (SocialifeActivity) this.context;
        activity.getScreenManager();

        LayoutInflater inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mRssView = inflater.inflate(R.layout.read_post_layout_rss, this, true);

        bindAvatar(mRssView, post);
        bindAuthorName(mRssView, post);
        bindTitle(mRssView, post);
        bindTimestamp(mRssView, post, false);
        bindDescription(mRssView, post);

        // The service filter decides per profile URL whether the original page button is shown and
        // whether opening it should transcode the page.
        ServiceFilter filter = (SocialifeApplication.from(this.context
                .getApplicationContext())).getServiceFilter();
        if (filter.isOriginalPageHidden(ItemValueSelector.getProfileUrl(post))) {
            mRssView.findViewById(R.id.readview_link_original_page_button)
                    .setVisibility(View.GONE);
        } else {
            View view = mRssView.findViewById(R.id.readview_link_original_page_button);
            boolean bTranscode = !filter.isTranscodeDisabled(ItemValueSelector.getProfileUrl(post));
            bindLinkButton(view, ItemValueSelector.getTitle(post), ItemValueSelector.getLinkUrl(post), bTranscode);
        }

        {
            // External application
            View button = mRssView.findViewById(R.id.readview_external_app);
            // The first registry key contained in the author's profile URL selects the external
            // app, in the registry map's iteration order; without a profile URL no key is chosen
            // and the button is hidden.
            ExternalAppRegistry reg = activity.getExternalAppRegistry();
            String key = null;
            if (!TextUtils.isEmpty(post.author.mProfileUrl)) {
                for (Iterator iterator = reg.apps.entrySet().iterator(); iterator.hasNext(); ) {
                    String k = (String) ((Map.Entry) iterator.next()).getKey();
                    if (post.author.mProfileUrl.contains(k)) {
                        key = k;
                        break;
                    }
                }
            }
            Logger.debug(this, "### profile url[" + post.author.mProfileUrl + "] key["
                    + key + "]");
            if (key != null && !key.isEmpty()) {
                // set external application information
                String pkgName = reg.getPackageName(key);
                String appName = reg.getAppName(key);

                // Icon resource and target URL come straight from the registry entry for the
                // chosen key.
                int appIconResId = 0;
                if (key != null && !key.isEmpty()) {
                    appIconResId = ((ExternalAppInfo) reg.apps.get(key)).iconResId;
                }
                String targetURL = null;
                if (key != null && !key.isEmpty()) {
                    targetURL = ((ExternalAppInfo) reg.apps.get(key)).targetUrl;
                }
                String description1 = reg.getDefaultText(key);
                String description2 = reg.getInstalledText(key);
                Logger.debug(this, "### package name[" + pkgName + "] app name[" + appName
                        + "] icon id[" + appIconResId + "] targetUrl[" + targetURL
                        + "] text[" + description1 + "/" + description2 + "]");

                ImageView appIcon = (ImageView) mRssView
                        .findViewById(R.id.readview_external_app_icon);
                // A missing icon resource, including an id of 0, raises NotFoundException; the
                // icon is hidden instead of failing the whole layout.
                try {
                    appIcon.setImageDrawable(this.getResources().getDrawable(
                            appIconResId));
                } catch (Resources.NotFoundException e) {
                    appIcon.setVisibility(GONE);
                    Logger.exception(e);
                }

                TextView externalAppText = (TextView) mRssView
                        .findViewById(R.id.readview_external_app_text);
                // The key is stored on the text so openExternalApp can refresh the installed or
                // not-installed wording later.
                externalAppText.setTag(key);
                setAddFeedText(externalAppText, pkgName, appName, description1,
                        description2);

                final ViewTag viewTag = new ViewTag(this);
                viewTag.type = Content.Type.LINK;
                viewTag.packageName = pkgName;

                // With a package name the target URL is prefixed to the post's link URL, and only
                // when the target URL is non-empty; without a package name the target URL alone is
                // used and may stay null.
                if (pkgName != null && !pkgName.isEmpty()) {
                    if (targetURL != null && !targetURL.isEmpty()) {
                        viewTag.url = targetURL + ItemValueSelector.getLinkUrl(post);
                    }
                } else {
                    viewTag.url = targetURL;
                }
                button.setTag(viewTag);
                button.setOnClickListener(clickHandlers.externalAppClickListener);
                button.setVisibility(VISIBLE);
            } else {
                // do not place external app button
                button.setVisibility(GONE);
            }
        }

        setShareButtons(mRssView);

        {
            // The add button appears only for a profile URL not yet registered in the item
            // manager; its ViewTag carries URL and source label to the subscribe listener.
            String profileUrl = ItemValueSelector.getProfileUrl(post);
            String title = ItemValueSelector.getSourceLabel(post);
            addButton = mRssView.findViewById(R.id.readview_add_button);

            if (profileUrl != "" && !itemManager.isRegistered(profileUrl)) {
                ViewTag viewTag = new ViewTag(this);
                viewTag.url = profileUrl;
                viewTag.title = title;
                addButton.setVisibility(View.VISIBLE);
                addButton.setTag(viewTag);
                addButton.setOnClickListener(mSubscribeClickListener);
            } else {
                addButton.setVisibility(View.GONE);
            }
        }
        {
            // Keyword posts subscribe to the keyword's URL and title, other posts to the source's
            // profile URL and label.
            String url = "";
            String title = "";
            if (post.getServiceType() == ServiceType.KEYWORD) {
                url = ItemValueSelector.getKeywordUrl(post);
                title = ItemValueSelector.getKeywordTitle(post);
            } else {
                url = ItemValueSelector.getProfileUrl(post);
                title = ItemValueSelector.getSourceLabel(post);
            }
            subscribeGroup = mRssView.findViewById(R.id.readview_subcribe_group);

            // The subscribe group is shown only for an unregistered URL, with the feed title and
            // an icon loaded from the post's avatar URL or the default avatar when that URL is
            // empty.
            if (url != "" && !itemManager.isRegistered(url)) {
                ViewTag viewTag = new ViewTag(this);
                viewTag.url = url;
                viewTag.title = title;
                subscribeGroup.setVisibility(View.VISIBLE);
                subscribeGroup.setTag(viewTag);
                subscribeGroup.setOnClickListener(mSubscribeClickListener);

                ((TextView) mRssView.findViewById(R.id.readview_add_feed_title))
                        .setText(title);
                ImageView feedIcon = (ImageView) mRssView
                        .findViewById(R.id.readview_add_feed_icon);
                if (post != null) {
                    String url1 = ItemValueSelector.getAvatarUrl(post);
                    final ViewTag viewTag1 = new ViewTag(this);
                    if (!url1.isEmpty()) {
                        viewTag1.imageUrl = url1;
                        feedIcon.setTag(viewTag1);
                        FeedIconLoadCallback callback = new FeedIconLoadCallback(this,
                                feedIcon);
                        imageLayout.loadImage(viewTag1.imageUrl, callback);
                    } else {
                        Logger.error(ReadPostView.class, "setAvatarImage, url is empty!!");
                        setAvatarDefaultImage(feedIcon);
                    }
                }
            } else {
                subscribeGroup.setVisibility(View.GONE);
            }
        }

        setScrollListener(mRssView);

        // The SNS add view is offered only when the post enables it, the screen depth is within
        // the ScreenManager limit and the post is not a keyword post.
        if (ItemValueSelector.isSnsAddEnabled(post) && ScreenManager.isCountWithinLimit(depth)) {
            if (post != null && post.getServiceType() != ServiceType.KEYWORD) {
                new SnsAddView(context, depth).bind(mRssView, post);
            }
        }

        // The lists are created before addMediaImage, which adds to them inside synchronized
        // blocks that would throw on a null list.
        imageFrames = new ArrayList();
        imageViews = new ArrayList();

        if (ItemValueSelector.hasMediaImage(post)) {
            addMediaImage(mRssView, post);
        }
    }

    /**
     * Loads the most recent share target for the account and shows its icon in the toolbar;
     * shareRecent uses the loaded data.
     */
    public final void initShareApp() {
        shareAppData = RecentShareApp.load(context, accountManager);
        SocialifeActivity activity = (SocialifeActivity) this.context;
        ScreenManager screenManager = activity.getScreenManager();
        screenManager.setRecentShareIcon(shareAppData.icon);
    }

    /**
     * Builds the Facebook layout. createPostLayout calls this only for Facebook posts, so the
     * Facebook checks below always hide the like button, comment button and their divider, leaving
     * the counts text as the only action area.
     */
    private void createFacebookView(final FeedItem post) {
        LayoutInflater inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        snsView = inflater.inflate(R.layout.read_post_layout_facebook, this, true);

        bindAvatar(snsView, post);
        bindAuthorName(snsView, post);
        bindVia(snsView, post);
        bindSnsIcon(snsView, post);
        bindTimestamp(snsView, post, false);

        // The image lists are recreated before bindContents, since addPhotoView and the
        // single-image path register views in them.
        imageFrames = new ArrayList();
        imageViews = new ArrayList();
        bindContents(snsView, post);

        {
            likeCommentText = (TextView) snsView
                    .findViewById(R.id.readview_like_comment_area);
            setLikeCommentCount(post.likeCount, post.commentCount);

            // Tablet layouts center the like and comment count text both ways.
            if (DeviceUtil.isTablet(this.context)) {
                // center the text on tablets
                likeCommentText.setGravity(Gravity.CENTER_VERTICAL
                        | Gravity.CENTER_HORIZONTAL);
            }
            View divider = snsView.findViewById(R.id.readview_like_comment_button_divider);

            if (post.getServiceType() == ServiceType.FACEBOOK) {
                // hide divider
                divider.setVisibility(View.GONE);
            }
        }

        {
            likeButton = (ImageView) snsView.findViewById(R.id.readview_like);
            if (post.getServiceType() == ServiceType.FACEBOOK) {
                likeButton.setVisibility(View.GONE);
            } else {
                likeButton.setTag(post.getId());
                likeButton.setOnClickListener(clickHandlers.likeClickListener);
                setLikeImage(post.liked);
            }
        }

        {
            commentButton = (ImageView) snsView.findViewById(R.id.readview_comment);
            if (post.getServiceType() == ServiceType.FACEBOOK) {
                commentButton.setVisibility(View.GONE);
            } else {
                commentButton.setTag(post.getId());
                commentButton.setOnClickListener(clickHandlers.commentClickListener);
                setCommentButtonEnable(true);
            }
        }

        setScrollListener(snsView);

        // Comment area views are looked up so the visibility setters and comment methods can reach
        // them.
        moreCommentsLayout = (LinearLayout) snsView
                .findViewById(R.id.readview_replies_comments_layout);
        loadingRepliesProgress = (ProgressBar) snsView
                .findViewById(R.id.readview_loading_replies_comments_progress);
        moreRepliesProgress = (ProgressBar) snsView
                .findViewById(R.id.readview_more_replies_comments_progress);

        moreLayout = (LinearLayout) snsView.findViewById(R.id.readview_more_layout);
        moreRepliesText = (TextView) snsView.findViewById(R.id.readview_more_replies_comments);

        // The loading spinner is shown up front when the post has comments, and hidden by
        // loadReplies or onMoreCommentsLoaded.
        if (post.commentCount > 0) {
            setLoadingRepliesCommentsProgressVisibility(View.VISIBLE);
        }

        // Must exist before any comment is added, because bindAvatarImage synchronizes on it.
        commentViews = new ArrayList();
    }

    /**
     * Builds the Twitter layout; the timestamp is bound with the retweeted-content flag, so
     * tapping it opens the tweet URL rather than the author profile.
     */
    private void createTwitterView(final FeedItem post) {
        LayoutInflater inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        snsView = inflater.inflate(R.layout.read_post_layout_twitter, this, true);
        FeedItem post1 = post;
        bindAvatar(snsView, post1);
        bindAuthorName(snsView, post1);
        bindVia(snsView, post1);
        bindSnsIcon(snsView, post1);
        bindTimestamp(snsView, post1, true);

        {
            View mTwRetLayout = snsView
                    .findViewById(R.id.readview_twitter_retweeted_layout);

            // The read-more link is underlined and given the paint's link color by hand; its tag
            // holds the tweet URL for the touch listener.
            TextView readMoreTw = (TextView) snsView
                    .findViewById(R.id.readview_read_more_on_twitter);
            TextPaint paint = readMoreTw.getPaint();
            paint.setUnderlineText(true);
            readMoreTw.setTextColor(paint.linkColor);
            readMoreTw.setTag(TwitterUtils.getTweetUrl(
                    post1));
            readMoreTw.setOnTouchListener(clickHandlers.readMoreOnTwitterTouchListener);

            // For retweets the header names the sharer and links the name to the sharer's profile;
            // otherwise the header is hidden.
            if (post.isRetweet) {
                mTwRetLayout.setVisibility(View.VISIBLE);
                ImageView retIcon = (ImageView) snsView
                        .findViewById(R.id.readview_twitter_retweeted_icon);
                retIcon.setOnClickListener(clickHandlers.twitterIconClickListener);
                TextView retName = (TextView) snsView
                        .findViewById(R.id.readview_twitter_retweeted_name);
                retName.setText(String.format(this.context
                        .getString(R.string.read_tw_retweeted),
                        ItemValueSelector.getSharerName(post1)));

                ViewTag viewTag = new ViewTag(this);
                viewTag.url = ItemValueSelector.getSharerProfileUrl(post1);
                retName.setTag(viewTag);
                retName.setOnClickListener(clickHandlers.profileClickListener);
            } else {
                mTwRetLayout.setVisibility(View.GONE);
            }
        }

        imageFrames = new ArrayList();
        imageViews = new ArrayList();
        bindContents(snsView, post1);

        {
            // A negative retweet count means unknown, so the text and the shared bullet are
            // hidden; the bullet is checked for null because a layout may lack it.
            retweetCountText = (TextView) snsView.findViewById(R.id.readview_retweet_count);
            if (post.retweetCount >= 0) {
                setRetweetCount(post.retweetCount);
            } else {
                retweetCountText.setVisibility(View.GONE);
                if (snsView.findViewById(R.id.readview_favorite_count_bullet) != null) {
                    snsView.findViewById(R.id.readview_favorite_count_bullet)
                            .setVisibility(View.GONE);
                }
            }
        }

        {
            favoriteCountText = (TextView) snsView
                    .findViewById(R.id.readview_favorite_count);
            // Twitter favorites are held in likeCount; a negative value hides the favorite count
            // and the same bullet.
            if (post.likeCount >= 0) {
                setFavoriteCount(post.likeCount);
            } else {
                favoriteCountText.setVisibility(View.GONE);
                if (snsView.findViewById(R.id.readview_favorite_count_bullet) != null) {
                    snsView.findViewById(R.id.readview_favorite_count_bullet)
                            .setVisibility(View.GONE);
                }
            }
        }

        {
            ImageView reply = (ImageView) snsView.findViewById(R.id.readview_reply);
            reply.setTag(post1.getId());
            reply.setOnClickListener(clickHandlers.replyClickListener);
        }

        {
            retweetButton = (ImageView) snsView.findViewById(R.id.readview_retweet);
            retweetButton.setTag(post1.getId());
            retweetButton.setOnClickListener(clickHandlers.retweetClickListener);

            // When retweeting is disabled the button is both disabled and hidden; otherwise its
            // image reflects whether the user already retweeted.
            if (post1.retweetDisabled) {
                retweetButton.setEnabled(false);
                retweetButton.setVisibility(View.GONE);
            } else {
                retweetButton.setEnabled(true);
                retweetButton.setVisibility(View.VISIBLE);
                setRetweetImage(post1.retweetedByMe);
            }
        }

        {
            // The favorite button is optional in the layout, and it shares the like click
            // listener.
            favoriteButton = (ImageView) snsView.findViewById(R.id.readview_favorite);
            if (favoriteButton != null) {
                favoriteButton.setTag(post1.getId());
                favoriteButton.setOnClickListener(clickHandlers.likeClickListener);
                setFavoriteImage(post1.liked);
            }
        }

        setScrollListener(snsView);
    }

    /**
     * VKontakte reuses the Facebook layout but, unlike Facebook, keeps the like and comment
     * buttons, since the Facebook checks are false here; the divider stays visible as well.
     */
    private void createVkontakteView(final FeedItem post) {
        LayoutInflater inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        snsView = inflater.inflate(R.layout.read_post_layout_facebook, this, true);

        bindAvatar(snsView, post);
        bindAuthorName(snsView, post);
        bindVia(snsView, post);
        bindSnsIcon(snsView, post);
        bindTimestamp(snsView, post, false);

        imageFrames = new ArrayList();
        imageViews = new ArrayList();
        bindContents(snsView, post);

        {
            likeCommentText = (TextView) snsView
                    .findViewById(R.id.readview_like_comment_area);
            setLikeCommentCount(post.likeCount, post.commentCount);

            if (DeviceUtil.isTablet(this.context)) {
                // center the text on tablets
                likeCommentText.setGravity(Gravity.CENTER_VERTICAL
                        | Gravity.CENTER_HORIZONTAL);
            }
        }

        {
            likeButton = (ImageView) snsView.findViewById(R.id.readview_like);
            if (post.getServiceType() == ServiceType.FACEBOOK) {
                likeButton.setVisibility(View.GONE);
            } else {
                likeButton.setTag(post.getId());
                likeButton.setOnClickListener(clickHandlers.likeClickListener);
                setLikeImage(post.liked);
            }
        }

        {
            commentButton = (ImageView) snsView.findViewById(R.id.readview_comment);
            if (post.getServiceType() == ServiceType.FACEBOOK) {
                commentButton.setVisibility(View.GONE);
            } else {
                commentButton.setTag(post.getId());
                commentButton.setOnClickListener(clickHandlers.commentClickListener);
                setCommentButtonEnable(true);
            }
        }

        setScrollListener(snsView);

        moreCommentsLayout = (LinearLayout) snsView
                .findViewById(R.id.readview_replies_comments_layout);
        loadingRepliesProgress = (ProgressBar) snsView
                .findViewById(R.id.readview_loading_replies_comments_progress);
        moreRepliesProgress = (ProgressBar) snsView
                .findViewById(R.id.readview_more_replies_comments_progress);

        moreLayout = (LinearLayout) snsView.findViewById(R.id.readview_more_layout);
        moreRepliesText = (TextView) snsView.findViewById(R.id.readview_more_replies_comments);

        if (post.commentCount > 0) {
            setLoadingRepliesCommentsProgressVisibility(View.VISIBLE);
        }

        commentViews = new ArrayList();
    }

    /**
     * Builds the YouTube layout: header, title, time, description, share buttons, thumbnail image,
     * view count and rating counts.
     */
    private void createYoutubeView(final FeedItem post) {
        LayoutInflater inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View mYoutubeView = inflater
                .inflate(R.layout.read_post_layout_youtube, this, true);

        bindAvatar(mYoutubeView, post);
        bindAuthorName(mYoutubeView, post);

        // Tablets hide the hyphen between author and following text.
        if (DeviceUtil.isTablet(this.context)) {
            // hide hyphen
            mYoutubeView.findViewById(R.id.readview_youtube_hyphen).setVisibility(GONE);
        }
        bindTitle(mYoutubeView, post);
        bindTimestamp(mYoutubeView, post, false);
        bindDescription(mYoutubeView, post);

        setShareButtons(mYoutubeView);

        imageFrames = new ArrayList();
        imageViews = new ArrayList();

        if (ItemValueSelector.hasMediaImage(post)) {
            addMediaImage(mYoutubeView, post);
        }

        {
            viewsCountText = (TextView) mYoutubeView.findViewById(R.id.readview_views_count);
            // A negative view count means unknown and hides the text.
            if (post.viewCount < 0) {
                viewsCountText.setVisibility(GONE);
            } else {
                setNumberOfViews(post.viewCount);
            }
        }

        {
            likeDislikeText = (TextView) mYoutubeView
                    .findViewById(R.id.readview_like_dislike_layout);
            // The rating text is hidden only when both counts are negative; if just one is
            // negative it is still formatted as it stands.
            if (post.likeCount < 0 && post.dislikeCount < 0) {
                likeDislikeText.setVisibility(GONE);
            } else {
                setLikeDislikeCount(post.likeCount, post.dislikeCount);
            }
        }

        setScrollListener(mYoutubeView);
    }

    /**
     * Shows the unbookmark button for bookmarked posts and the bookmark button otherwise, disabled
     * while this post's id sits in bookmarkedPostIds; nothing changes when the post is not found.
     */
    public final void updateBookmarkState() {
        FeedItem post = FeedItem.from(itemManager.getPost(postId));
        SocialifeActivity activity = (SocialifeActivity) this.context;
        ScreenManager screenManager = activity.getScreenManager();
        if (post != null) {
            if (post.bookmarked) {
                screenManager.showUnbookmarkButton();
                screenManager.setUnbookmarkEnabled(!bookmarkedPostIds.contains(postId));
            } else {
                screenManager.showBookmarkButton();
                screenManager.setBookmarkEnabled(!bookmarkedPostIds.contains(postId));
            }
        }
    }

    /**
     * Article menu and tools are enabled for RSS and YouTube posts and disabled for everything
     * else.
     */
    public final void updateToolbarState() {
        final FeedItem post = FeedItem.from(itemManager.getPost(postId));
        SocialifeActivity activity = (SocialifeActivity) this.context;
        ScreenManager screenManager = activity.getScreenManager();
        if (FeedTypes.isRssPost(post) || FeedTypes.isYoutubePost(post)) {
            screenManager.setArticleMenuEnabled(true);
            screenManager.setArticleToolsEnabled(true);
        } else {
            screenManager.setArticleMenuEnabled(false);
            screenManager.setArticleToolsEnabled(false);
        }
    }

    /**
     * Loads the author avatar into the header and falls back to the default avatar when the URL is
     * empty. Twitter posts with a profile URL also get a profile click; the same ViewTag then
     * holds both the image URL and the profile URL.
     */
    private ImageView bindAvatar(final View rootView, final FeedItem post) {
        avatarImage = (ImageView) rootView.findViewById(R.id.readview_avatar_image);
        if (post != null) {
            final String url = ItemValueSelector.getAvatarUrl(post);
            final String profileUrl = ItemValueSelector.getProfileUrl(post);
            final ViewTag viewTag = new ViewTag(this);
            if (!url.isEmpty()) {
                viewTag.imageUrl = url;
                avatarImage.setTag(viewTag);

                AvatarLoadCallback callback = new AvatarLoadCallback(this, post);
                imageLayout.loadImage(viewTag.imageUrl, callback);
            } else {
                Logger.error(ReadPostView.class, "setAvatarImage, url is empty!!");
                setAvatarDefaultImage(avatarImage);
            }
            if (!profileUrl.isEmpty() && post.getServiceType() == ServiceType.TWITTER) {
                viewTag.url = ItemValueSelector.getProfileUrl(post);
                avatarImage.setTag(viewTag);
                avatarImage.setOnClickListener(clickHandlers.profileClickListener);
            }
        }

        return avatarImage;
    }

    /**
     * Comment avatar variant: the view joins commentViews under its lock, and the request is given
     * that list together with the callback, so a loaded bitmap can be matched back to its view.
     * Null or empty URLs fall back to the default avatar.
     */
    private ImageView bindAvatarImage(final View rootView,
            final String avatarImageUrl, final String profileUrl,
            final ServiceType serviceType) {
        ImageView imageView = (ImageView) rootView
                .findViewById(R.id.readview_avatar_image);
        final ViewTag viewTag = new ViewTag(this);
        if (avatarImageUrl != null && !avatarImageUrl.isEmpty()) {
            viewTag.imageUrl = avatarImageUrl;
            imageView.setTag(viewTag);

            synchronized (commentViews) {
                commentViews.add(imageView);
            }

            // scheduling avatar image loading
            AvatarCallback callback = new AvatarCallback(this, imageView, viewTag);
            CommentAvatarRequest request = new CommentAvatarRequest(imageLayout, commentViews, callback);
            imageLayout.loader.load(viewTag.imageUrl, request);
        } else {
            Logger.error(ReadPostView.class, "setAvatarImage, imageUrl is empty!!");
            setAvatarDefaultImage(imageView);
        }

        if (profileUrl != null && !profileUrl.isEmpty() && serviceType == ServiceType.TWITTER) {
            viewTag.url = profileUrl;
            imageView.setTag(viewTag);
            imageView.setOnClickListener(clickHandlers.profileClickListener);
        }

        return imageView;
    }

    /**
     * YouTube names use a touch listener with the profile URL string as tag, social posts use a
     * click listener with a ViewTag; other types, and posts without a profile URL, get only the
     * label text.
     */
    private void bindAuthorName(final View rootView, final FeedItem post) {

        final TextView mAuthorName = (TextView) rootView
                .findViewById(R.id.readview_avatar_name);
        mAuthorName.setText(ItemValueSelector.getSourceLabel(post));

        // set author name.
        final String profileUrl = ItemValueSelector.getProfileUrl(post);
        if (!profileUrl.isEmpty()) {
            if (FeedTypes.isYoutubePost(post)) {
                mAuthorName.setTag(profileUrl);
                mAuthorName.setOnTouchListener(clickHandlers.authorTouchListener);

                String mNick = ItemValueSelector.getAuthorHandle(post);
                bindFullName(rootView, mNick, profileUrl, post.getServiceType());
            } else if (FeedTypes.isSocialPost(post)) {
                ViewTag viewTag = new ViewTag(this);
                viewTag.url = profileUrl;
                mAuthorName.setTag(viewTag);
                mAuthorName.setOnClickListener(clickHandlers.profileClickListener);

                String mNick = ItemValueSelector.getAuthorHandle(post);
                bindFullName(rootView, mNick, profileUrl, post.getServiceType());
            }
        }
    }

    /**
     * The handle line is shown only for Twitter with a non-empty handle, and made clickable when a
     * profile URL exists; layouts without this view are skipped.
     */
    private void bindFullName(View rootView, String mNick, String mProfileUrl, ServiceType type) {
        TextView mFullName = (TextView) rootView
                .findViewById(R.id.readview_avatar_fullname);

        if (mFullName != null) {
            if (type != ServiceType.TWITTER || mNick == null || mNick.isEmpty()) {
                mFullName.setVisibility(View.GONE);
            } else {
                mFullName.setText(mNick);

                if (mProfileUrl != null && !mProfileUrl.isEmpty()) {
                    ViewTag viewTag = new ViewTag(this);
                    viewTag.url = mProfileUrl;
                    mFullName.setTag(viewTag);
                    mFullName.setOnClickListener(clickHandlers.profileClickListener);
                }
            }
        }
    }

    /**
     * Shows the post's main image or video thumbnail. A known width from 1 to 59 is skipped, so a
     * 40-pixel image is not shown, while a width of 0 or an unknown width still goes through to
     * sizing by imageLayout.
     */
    private void addMediaImage(final View rootView, final FeedItem post) {
        if (post != null) {
            Content.Type type;
            if (post.getServiceType().isVideo()) {
                type = Content.Type.VIDEO;
            } else {
                type = Content.Type.IMAGE;
            }
            String url = ItemValueSelector.getImageUrl(post);
            String linkUrl = ItemValueSelector.getLinkUrl(post);
            String title = ItemValueSelector.getTitle(post);
            final ViewTag viewTag = createMediaItem(type, url, linkUrl, title);
            int width = ItemValueSelector.getImageWidth(post);
            int height = ItemValueSelector.getImageHeight(post);
            viewTag.width = width;
            viewTag.height = height;
            if (viewTag.width > 0
                    && viewTag.width < 60) {
                Logger.debug(this, "yt or rss image width is very small !!");
            } else {
                FeedItem mPost = FeedItem.from(this.itemManager.getPost(postId));
                boolean p = DeviceUtil.isTablet(this.context);
                final Point imageSize = imageLayout.getImageSize(width, height, mPost,
                        p);
                addPhotoView(rootView, viewTag, imageSize.x, imageSize.y);
            }
        }
    }

    /**
     * Packs the fields the image click handler reads into a ViewTag.
     */
    private ViewTag createMediaItem(final Content.Type type,
            final String imageUrl, final String linkUrl, final String title) {
        ViewTag viewTag = new ViewTag(this);
        viewTag.type = type;
        viewTag.linkUrl = linkUrl;
        viewTag.imageUrl = imageUrl;
        viewTag.title = title;
        return viewTag;
    }

    /**
     * Sizes and shows the photo frame, then queues the image load. On tablets a layout with a
     * photo-and-text area switches to side by side when the image is tall: 400x600 gives 400*1.3 =
     * 520 < 600 and turns horizontal, while 500x600 gives 650 and stays vertical. The horizontal
     * case also pads the text area and clears the top and bottom margins of the frame.
     */
    private void addPhotoView(final View rootView, final ViewTag viewTag,
            final int imageWidth, final int imageHeight) {
        int val = -1;
        Resources r = this.getResources();
        int readViewPaddingLeftRight = r
                .getDimensionPixelSize(R.dimen.read_view_padding_left_right);

        // small RSS images on phones get a top margin
        int topMargin = getSmallImageMargin(FeedItem.from(itemManager.getPost(postId)),
                imageWidth);
        int bottomMargin;

        // tablet
        boolean isHorizontal = false;
        boolean isTablet = DeviceUtil.isTablet(this.context);
        int photoAndTextLayout = R.id.readview_photo_and_text_area;
        LinearLayout photoAndTextView = (LinearLayout) rootView
                .findViewById(photoAndTextLayout);

        if (isTablet && photoAndTextView != null
                && (int) (imageWidth * 1.3f) < imageHeight) {
            int horizontalPadding = this.context.getResources()
                    .getDimensionPixelSize(
                            R.dimen.read_view_horizontal_image_and_text_margin);

            // update photoAndTextView
            photoAndTextView.setOrientation(LinearLayout.HORIZONTAL);
            ViewUtil.setLayout(photoAndTextView, -1, -1, topMargin, val,
                    readViewPaddingLeftRight, readViewPaddingLeftRight);
            LinearLayout textAreaView = (LinearLayout) rootView
                    .findViewById(R.id.readview_text_area);
            int bottomPadding = 0;
            ViewUtil.setLayout(textAreaView, -1, -1, 0, val,
                    horizontalPadding, bottomPadding);
            isHorizontal = true;
            topMargin = 0;
            bottomMargin = 0;
        } else {
            bottomMargin = val;
        }

        int leftPadding = val;
        int rightPadding = val;
        FrameLayout imageViewFrame = (FrameLayout) rootView
                .findViewById(R.id.readview_photo_frame);
        // set width, height, margins
        ViewUtil.setLayout(imageViewFrame, imageWidth, imageHeight, topMargin,
                bottomMargin, leftPadding,
                rightPadding);
        // In the side-by-side case the frame is pinned to the top of the row.
        if (isHorizontal) {
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) imageViewFrame.getLayoutParams();
            layoutParams.gravity = Gravity.TOP;
            imageViewFrame.setLayoutParams(layoutParams);

        }
        imageViewFrame.setVisibility(View.VISIBLE);
        imageViewFrame.setTag(viewTag);

        // photo
        int imageViewId = R.id.readview_photo;
        ImageView imageView = (ImageView) rootView
                .findViewById(imageViewId);

        // set width, height margins
        ViewUtil.setLayout(imageView, imageWidth, imageHeight, val, val,
                val, val);
        // The loading background stays until applyBitmap replaces or clears it.
        imageView.setBackgroundColor((this.getResources()
                .getColor(R.color.common_image_loading_bg)));
        imageView.setTag(viewTag);

        // Views are registered before the load is queued so a callback that fires quickly can
        // still find its view in the list.
        synchronized (imageViews) {
            imageViews.add(imageView);
        }
        synchronized (imageFrames) {
            imageFrames.add(imageViewFrame);
        }

        PhotoLoadCallback callback = new PhotoLoadCallback(this);
        String imageUrl = ((ViewTag) imageView.getTag()).imageUrl;
        PhotoImageRequest request = new PhotoImageRequest(imageLayout, imageViews, callback);
        imageLayout.loader.load(imageUrl, request);

        imageView.setOnTouchListener(clickHandlers.imageTouchListener);

    }

    /**
     * Returns -1 for tablets and for a missing post; on phones an RSS image narrower than 360 gets
     * the small-image margin, so width 300 yields that dimension and width 360 yields -1.
     */
    private int getSmallImageMargin(final FeedItem post, final int width) {
        int topMargin = -1;
        boolean isTablet = DeviceUtil.isTablet(this.context);
        if (post == null || isTablet) {
            return topMargin;
        }
        if (FeedTypes.isRssPost(post)
                && width < 360) {
            topMargin = this.context.getResources()
                    .getDimensionPixelSize(
                            R.dimen.read_view_rss_small_image_top_bottom_margin);
        }
        return topMargin;
    }

    /**
     * Twitter timestamps become links: for retweeted content to the tweet URL, otherwise to the
     * author's profile when the author is on Twitter, and to an empty URL in any other case.
     */
    private void bindTimestamp(final View rootView, final FeedItem post,
            final boolean isRetweetedContent) {
        if (post != null) {
            final TextView timestamp = (TextView) rootView
                    .findViewById(R.id.readview_timestamp);

            if (post.getServiceType() == ServiceType.TWITTER) {
                ViewTag viewTag = new ViewTag(this);
                String entityId = "";
                if (isRetweetedContent) {
                    entityId = TwitterUtils.getTweetUrl(post);
                } else {
                    final Contact author = post.author;
                    if (ServiceType.TWITTER.getId().equals(author.mNetworkId)) {
                        entityId = TwitterUtils.getProfileUrl(author.mName);
                    }
                }
                viewTag.url = entityId;
                timestamp.setTag(viewTag);
                timestamp.setOnClickListener(clickHandlers.profileClickListener);
            }

            // set timestamp.
            Date timestampDate = ItemValueSelector.getDate(post);
            timestamp.setText(DateUtils.formatDate(
                    timestampDate, this.context));
        }
    }

    /**
     * The title's tag is the post id, which the title touch listener reads.
     */
    private void bindTitle(final View rootView, final FeedItem post) {
        final TextView title = (TextView) rootView
                .findViewById(R.id.readview_title);

        // set title.
        title.setText(ItemValueSelector.getTitle(post));

        // set post id.
        title.setTag(post.getId());

        // set onClickListener.
        title.setOnTouchListener(clickHandlers.titleTouchListener);
    }

    /**
     * The via line and its hyphen are hidden together when the post has no via text.
     */
    private void bindVia(final View rootView, final FeedItem post) {
        final TextView via = (TextView) rootView.findViewById(R.id.readview_via);
        final TextView hyphen = (TextView) rootView
                .findViewById(R.id.readview_hyphen);

        if (post.via != null && !post.via.isEmpty()) {
            String displayed_via = String.format(this.context
                    .getString(R.string.read_via), post.via);
            via.setText(displayed_via);

        } else {
            via.setVisibility(View.GONE);
            hyphen.setVisibility(View.GONE);
        }
    }

    /**
     * HTML goes through htmlManager with a link callback, then plain URLs are linkified; the
     * movement method is what lets the resulting links respond to taps.
     */
    private void setHtmlText(TextView textView, String data) {
        Logger.debug(this, "html org : " + data.replaceAll("\n", " "));
        HtmlLinkCallback callback = new HtmlLinkCallback(this);
        Spanned spanned = htmlManager.toSpanned(data, textView, callback);
        textView.setText(LinkTextUtils.linkifySpanned(this.context, spanned));
        textView.setMovementMethod(MovementMethodUtils.getMovementMethod(this.context));
    }

    /**
     * HTML description is preferred; the plain text description is the fallback, and nothing is
     * set when both are empty. For HTML, DescriptionRunnable is posted to the view's queue so it
     * runs after the text has been set and laid out.
     */
    private void bindDescription(View rootView, FeedItem post) {
        TextView desc = (TextView) rootView
                .findViewById(R.id.readview_description);
        String description = ItemValueSelector.getDescriptionHtml(post);
        if (description.isEmpty()) {
            description = ItemValueSelector.getDescriptionText(post);
            if (!description.isEmpty()) {
                setLinkifiedText(desc, description);
            }
        } else {
            setHtmlText(desc, description);
            DescriptionRunnable descriptionTask = new DescriptionRunnable(this, desc, description);
            desc.post(descriptionTask);
        }
    }

    private void bindContentDescription(final View rootView,
            final Content content) {
        TextView desc = (TextView) rootView
                .findViewById(R.id.readview_description);
        if (content.mDescription != null && !content.mDescription.isEmpty()) {
            setLinkifiedText(desc, content.mDescription);
        }
    }

    /**
     * Every layout must contain a DetectableScrollView with this id, otherwise the cast or the
     * call fails.
     */
    private void setScrollListener(final View rootView) {
        ((DetectableScrollView) rootView.findViewById(R.id.readview_scrollview))
                .setScrollListener(new ScrollListener(this));
    }

    /**
     * With a package name, the installed or default text is used as a format string for the app
     * name; without one the default text is shown unformatted.
     */
    private void setAddFeedText(final TextView externalAppText,
            final String pkgName, final String appName, final String text1,
            final String text2) {
        if (pkgName != null && !pkgName.isEmpty()) {
            if (FeedUtils.isAppInstalled(this.context, pkgName)) {
                externalAppText.setText(String.format(text2, appName));
            } else {
                externalAppText.setText(String.format(text1, appName));
            }
        } else {
            externalAppText.setText(text1);
        }
    }

    /**
     * Stores title, URL and transcode flag for the original page click listener.
     */
    private void bindLinkButton(final View button, final String title,
            final String url, final boolean bTranscode) {
        final ViewTag viewTag = new ViewTag(this);
        viewTag.type = Content.Type.LINK;
        viewTag.title = title;
        viewTag.url = url;
        viewTag.transcode = bTranscode;
        button.setTag(viewTag);
        button.setOnClickListener(clickHandlers.originalPageClickListener);

    }

    /**
     * Fills the three share slots from the default app set for the user's country and locale. The
     * set must hold at most three apps, since get(i) on the three-slot list would throw for a
     * fourth; slots beyond the set's size keep their layout state.
     */
    private void setShareButtons(final View rootView) {
        shareButtons = new ArrayList(3);
        shareButtons.add((ImageView) rootView
                .findViewById(R.id.share_0));
        shareButtons.add((ImageView) rootView
                .findViewById(R.id.share_1));
        shareButtons.add((ImageView) rootView
                .findViewById(R.id.share_2));

        Logger.debug(this, "mAccountManager.getUserLocale() :  " + accountManager.getUserLocale());

        ShareAppDefaultSet appSet = ShareAppDefaultSet.getShareAppDefaultSet(
                accountManager.getUserCountry(), accountManager.getUserLocale());
        ArrayList appList = appSet.getReadShareApps();
        for (int i = 0; i < appList.size(); i++) {
            ImageView button = (ImageView) shareButtons.get(i);
            String packageName = ((MajorShareApp) appList.get(i)).getPackageName();
            int tabResId = ((MajorShareApp) appList.get(i)).getShareReadButtonResId();
            View.OnClickListener listener = mShareClickListener;

            button.setTag(packageName);
            button.setImageResource(tabResId);
            button.setVisibility(VISIBLE);
            button.setOnClickListener(listener);
        }
    }

    /**
     * Post message text; Twitter posts get a second pass that rewrites the text with Twitter-style
     * links.
     */
    private void bindMessage(final View rootView, final Content content) {
        TextView message = (TextView) rootView
                .findViewById(R.id.readview_message);
        setLinkifiedText(message, content.mText);

        // Twitter
        FeedItem post = FeedItem.from(itemManager.getPost(postId));
        if (post != null && post.getServiceType() == ServiceType.TWITTER) {
            setTwitterString(message);
        }
    }

    /**
     * Same as bindMessage for a comment whose text and service are passed in directly.
     */
    private void bindMessageText(final View rootView, final String text,
            final ServiceType serviceType) {
        TextView message = (TextView) rootView
                .findViewById(R.id.readview_message);
        setLinkifiedText(message, text);

        if (serviceType == ServiceType.TWITTER) {
            setTwitterString(message);
        }
    }

    /**
     * Service icon in the header; only the Twitter icon is clickable, and other service types keep
     * the layout's icon.
     */
    private ImageView bindSnsIcon(final View rootView, final FeedItem post) {
        ImageView snsIcon = (ImageView) rootView.findViewById(R.id.read_view_sns_icon);
        if (post != null) {
            ServiceType type = post.getServiceType();
            switch (type) {
                case FACEBOOK:
                    snsIcon.setImageResource(R.drawable.ico_facebook_20);
                    break;
                case VKONTAKTE:
                    snsIcon.setImageResource(R.drawable.ico_vk_20);
                    break;
                case TWITTER:
                    snsIcon.setImageResource(R.drawable.ico_twitter_20);
                    snsIcon.setOnClickListener(clickHandlers.twitterIconClickListener);
                    break;
                default:
                    break;
            }
        }

        return snsIcon;
    }

    /**
     * Walks the post's contents in order. Each text item rewrites the message view, so the last
     * text wins; each link may add an inline link item; images and videos with a preview URL are
     * collected, and the last non-empty image title and description are kept.
     */
    private void bindContents(final View rootView, final FeedItem post) {
        ViewGroup viewLayout = (ViewGroup) rootView.findViewById(R.id.readview_link_layout);

        ArrayList<ViewTag> imageList = new ArrayList<ViewTag>();
        ArrayList<ViewTag> linkList = new ArrayList<ViewTag>();

        String imageTitle = "";
        String imageDescription = "";

        for (Content content : (ArrayList<Content>) post.contents) {
            Logger.verbose(this, "content checking...");

            if (content.mType.equals(Content.Type.TEXT)) {
                Logger.verbose(this, "Content.Type.TEXT");
                bindMessage(rootView, content);

            } else if (content.mType.equals(Content.Type.LINK)) {
                Logger.verbose(this, "Content.Type.LINK");

                if (content.mPreview != null && content.mPreview.mUrl != null
                        && !content.mPreview.mUrl.isEmpty()) {
                    ViewTag viewTag = createContentItem(content);
                    linkList.add(viewTag);
                }

                View view = createLinkItem(content);
                if (view != null) {
                    viewLayout.addView(view);
                }
            } else if (content.mType.equals(Content.Type.IMAGE) || content.mType.equals(Content.Type.VIDEO)) {
                Logger.verbose(this, "Content.Type is " + content.mType);

                if (content.mPreview != null && content.mPreview.mUrl != null
                        && !content.mPreview.mUrl.isEmpty()) {
                    ViewTag viewTag = createContentItem(content);
                    imageList.add(viewTag);
                }

                if (content.mTitle != null && !content.mTitle.isEmpty()) {
                    imageTitle = content.mTitle;
                }

                if (content.mDescription != null && !content.mDescription.isEmpty()) {
                    imageDescription = content.mDescription;
                }
            } else if (content.mType.equals(Content.Type.GEO)) {

            } else if (content.mType.equals(Content.Type.AUDIO)) {

            }
        }

        // Several images become an album without title or description; exactly one image gets the
        // single-image layout with its title and description; no images hide the album area.
        if (!imageList.isEmpty()) {
            Logger.verbose(this, "imageList is NOT empty.");
            rootView.findViewById(R.id.readview_album_layout).setVisibility(View.VISIBLE);
            TextView albumTitle = (TextView) rootView
                    .findViewById(R.id.readview_album_title);
            TextView albumDescription = (TextView) rootView
                    .findViewById(R.id.readview_album_description);

            if (imageList.size() > 1) {
                albumViews = new ArrayList();

                albumTitle.setVisibility(GONE);
                albumDescription.setVisibility(GONE);

                addAlbum(rootView, imageList);
            } else {
                if (imageTitle.isEmpty()) {
                    albumTitle.setVisibility(View.GONE);
                } else {
                    albumTitle.setText(imageTitle);
                }

                if (imageDescription.isEmpty()) {
                    albumDescription.setVisibility(View.GONE);
                } else {
                    setLinkifiedText(albumDescription, imageDescription);
                }

                final ViewTag viewTag = imageList.get(0);

                // A single image with a known width from 1 to 59 hides the whole album area
                // instead of showing a tiny image.
                if (viewTag.width > 0
                        && viewTag.width < 60) {
                    Logger.debug(this, "sns image width is very small !!");
                    rootView.findViewById(R.id.readview_album_layout).setVisibility(
                            View.GONE);
                } else {
                    FeedItem p = FeedItem.from(itemManager.getPost(postId));
                    final Point imageSize = imageLayout.getImageSize(viewTag.width,
                            viewTag.height, p, DeviceUtil.isTablet(this.context));

                    oneImageLayout = (FrameLayout) rootView
                            .findViewById(R.id.readview_one_image_layout);

                    // set width, height, margins
                    ViewUtil.setLayout(oneImageLayout, imageSize.x,
                            imageSize.y, -1, -1, -1, -1);
                    oneImageLayout.setVisibility(View.VISIBLE);

                    oneImageView = (ImageView) rootView
                            .findViewById(R.id.readview_one_image);
                    // set width, height, margins
                    ViewUtil.setLayout(oneImageView, imageSize.x, imageSize.y,
                            -1, -1, -1, -1);

                    oneImageView.setTag(viewTag);

                    // The single image is loaded through its own request that holds the view and
                    // URL directly rather than a shared list.
                    String url = ((ViewTag) oneImageView.getTag()).imageUrl;
                    OneImageCallback callback = new OneImageCallback(this);

                    // create request
                    OneImageRequest request = new OneImageRequest(imageLayout, oneImageView, url, callback);
                    imageLayout.loader.load(url, request);

                    oneImageView.setOnTouchListener(clickHandlers.imageTouchListener);
                }

            }
        } else {

            rootView.findViewById(R.id.readview_album_layout).setVisibility(
                    View.GONE);
        }
    }

    /**
     * Builds a ViewTag from content with a preview; any ":large" in the preview URL is removed
     * before loading, and the preview's width and height are kept for sizing.
     */
    private ViewTag createContentItem(Content content) {
        ViewTag viewTag = new ViewTag(this);
        viewTag.type = content.mType;
        viewTag.title = content.mTitle;
        viewTag.imageUrl = content.mPreview.mUrl;
        if (viewTag.imageUrl.contains(":large")) {
            viewTag.imageUrl = viewTag.imageUrl.replace(":large", "");
        }
        viewTag.linkUrl = content.mUrl;
        viewTag.width = content.mPreview.mWidth;
        viewTag.height = content.mPreview.mHeight;
        return viewTag;
    }

    /**
     * Returns null for non-link content and for links whose title equals the URL with no
     * description; a null title would throw on equals. Only LINK content gets past the first
     * check, so the tag's URL is the content URL.
     */
    private View createLinkItem(final Content content) {
        View contentView = null;
        if (!content.mType.equals(Content.Type.LINK)) {
            Logger.error(this, "createLinkItem() content is NOT LINK");
        } else if (content.mTitle.equals(content.mUrl)
                && content.mDescription == null) {
            Logger.error(this, "createLinkItem() content title or description is null.");
        } else {
            contentView = View.inflate(this.context,
                    R.layout.read_post_layout_common_link, null);

            final TextView title = (TextView) contentView
                    .findViewById(R.id.readview_title);

            title.setText(content.mTitle);

            // set viewTag.
            final ViewTag viewTag = new ViewTag(this);
            viewTag.type = content.mType;
            viewTag.title = content.mTitle;
            if (viewTag.type == Content.Type.LINK) {
                viewTag.url = content.mUrl;
            } else if (viewTag.type == Content.Type.VIDEO) {
                viewTag.linkUrl = content.mUrl;
            } else {
                viewTag.imageUrl = content.mUrl;
            }
            title.setTag(viewTag);

            // set onClickListener.
            title.setOnTouchListener(clickHandlers.linkTitleTouchListener);

            title.setVisibility(View.VISIBLE);

            final TextView sourceText = (TextView) contentView.findViewById(R.id.readview_avatar_name);
            sourceText.setText(content.mSource);

            // set content description
            bindContentDescription(contentView, content);

            // set preview image
            boolean hasImage = (content.mPreview != null
                    && content.mPreview.mUrl != null && !content.mPreview.mUrl
                    .isEmpty());
            // The preview image uses the same small-width rule as the main image: a known width
            // below 60 is skipped.
            if (hasImage) {
                ViewTag imageTag;
                if (content.mType.equals(Content.Type.VIDEO)) {
                    imageTag = createMediaItem(Content.Type.VIDEO, content.mPreview.mUrl, content.mUrl,
                            content.mTitle);
                } else {
                    imageTag = createMediaItem(Content.Type.IMAGE, content.mPreview.mUrl, content.mUrl,
                            content.mTitle);
                }
                imageTag.width = content.mPreview.mWidth;
                imageTag.height = content.mPreview.mHeight;
                if (imageTag.width > 0
                        && imageTag.width < 60) {
                    Logger.debug(this, "link image width is very small !!");
                } else {
                    FeedItem post = FeedItem.from(itemManager.getPost(postId));
                    boolean p = DeviceUtil.isTablet(context);
                    final Point imageSize = imageLayout
                            .getImageSize(content.mPreview.mWidth, content.mPreview.mHeight, post, p);
                    addPhotoView(contentView, imageTag, imageSize.x,
                            imageSize.y);
                }
            }

            // feed info or app info.
            boolean hasFeedAddArea = (content.mFeedRef != null && !content.mFeedRef
                    .isEmpty());
            // A feed add button appears when the link names a feed whose first reference is not
            // registered yet; tablet and phone layouts use different button ids.
            if (hasFeedAddArea
                    && !itemManager.isRegistered(((Content.FeedRef) content.mFeedRef.get(0)).mUrl)) {
                ImageView mFeedAddButton;
                if (DeviceUtil.isTablet(context)) {
                    mFeedAddButton = (ImageView) contentView
                            .findViewById(R.id.readview_feed_add_button_tablet);
                } else {
                    mFeedAddButton = (ImageView) contentView
                            .findViewById(R.id.readview_feed_add_button_phone);
                }

                ViewTag feedInfoTag = new ViewTag(this);
                feedInfoTag.url = ((Content.FeedRef) content.mFeedRef.get(0)).mUrl;
                feedInfoTag.title = content.mSource;
                mFeedAddButton.setTag(feedInfoTag);
                mFeedAddButton.setOnClickListener(mFeedAddClickListener);
                mFeedAddButton.setVisibility(View.VISIBLE);
            }

            // Links always open their original page with transcoding enabled.
            View cvToOriginalPageBtn = contentView
                    .findViewById(R.id.readview_link_original_page_button);
            bindLinkButton(cvToOriginalPageBtn, content.mTitle,
                    content.mUrl, true);
        }
        return contentView;
    }

    /**
     * Lays out the album grid. Entries beyond 50 are removed from the passed list itself, since
     * entries is the same list. Only the first row is built at once when there are more images
     * than columns: with 7 images and 3 columns, 3 are shown, the more view appears, and the touch
     * listener receives the list, the column limit and the URL array to add the rest.
     */
    private void addAlbum(final View rootView,
            final List<ViewTag> imageEntries) {

        int max = 50;
        int limit = imageLayout.getAlbumColumnCount();

        int size = imageEntries.size();

        List<ViewTag> entries = imageEntries;

        for (; size > max; size--) {
            entries.remove(size - 1);
        }

        LinearLayout albumView = (LinearLayout) rootView
                .findViewById(R.id.readview_album);
        albumView.removeAllViews();
        albumView.setVisibility(View.VISIBLE);
        View moreView = (rootView
                .findViewById(R.id.readview_album_more_layout));
        moreView.setVisibility(View.GONE);
        int firstOpen = size;
        if (size > limit) {
            // show more view
            moreView.setVisibility(View.VISIBLE);
            firstOpen = limit;
        }

        // Sized for all kept images and filled only as rows are added, so slots of unopened images
        // stay null.
        String[] imageUrls = new String[size];
        addAlbumRows(albumView, imageEntries, 0, firstOpen, imageUrls);

        TextView moreButton = (TextView) rootView
                .findViewById(R.id.readview_album_more);
        moreButton.setOnTouchListener(new AlbumMoreTouchListener(this,
                albumView, imageEntries, limit, entries, imageUrls, moreView));
    }

    /**
     * Adds items start to end-1, starting a new horizontal row when the index is a multiple of the
     * column count and tagging it "table" plus the row number. With 3 columns, index 4 lands in
     * "table1" without creating a row because 4 % 3 = 1; a later call that starts mid-row finds
     * the existing row by tag.
     */
    private void addAlbumRows(final LinearLayout tableLayout,
            final List imageEntries, final int start, final int end,
            final String[] imageUrls) {
        for (int i = start; i < end; i++) {
            int limit = imageLayout.getAlbumColumnCount();
            // start a new row every `limit` items
            int currentRowCount = i
                    / (limit);
            if (i % (limit) == 0) {
                // set margins
                int topMargin = 0;
                int leftMargin = 0;
                int rightMargin = 0;
                int bottomMargin = getResources()
                        .getDimensionPixelSize(
                                R.dimen.read_view_sns_album_bottom_margin);

                LinearLayout rowLayout = new LinearLayout(this.context);
                LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.MATCH_PARENT);
                layoutParams.setMargins(leftMargin, topMargin, rightMargin,
                        bottomMargin);
                rowLayout.setLayoutParams(layoutParams);
                rowLayout.setOrientation(LinearLayout.HORIZONTAL);
                rowLayout.setTag("table" + currentRowCount);
                tableLayout.addView(rowLayout);
            }

            // find target row
            LinearLayout targetRow = (LinearLayout) tableLayout
                    .findViewWithTag("table" + currentRowCount);

            ViewTag viewTag = (ViewTag) imageEntries.get(i);
            // add item
            View albumItem = createAlbumItem(viewTag);

            targetRow.addView(albumItem);

            // add image
            imageUrls[i] = ((ViewTag) imageEntries.get(i)).imageUrl;
        }
    }

    /**
     * Inflates a square album cell of the album item size with a right margin and queues its
     * thumbnail load. albumViews must already exist, which bindContents ensures before addAlbum
     * runs.
     */
    private View createAlbumItem(final ViewTag viewTag) {
        View albumItem;
        albumItem = View.inflate(this.context,
                R.layout.read_post_layout_common_album, null);

        // Layout Params, margin
        Resources r = this.context.getResources();

        int outerWidthHeight;
        outerWidthHeight = imageLayout.getAlbumItemSize();

        int marginRight = r
                .getDimensionPixelSize(R.dimen.read_view_album_margin_right);
        int itemValue = -1;

        // set all album width, height
        LinearLayout.LayoutParams parentLayoutParams = new LinearLayout.LayoutParams(outerWidthHeight,
                outerWidthHeight);
        parentLayoutParams.rightMargin = marginRight;
        albumItem.setLayoutParams(parentLayoutParams);

        ImageView imageView = (ImageView) albumItem
                .findViewById(R.id.album_image);
        // set width, height, margins
        ViewUtil.setLayout(imageView, outerWidthHeight,
                outerWidthHeight, itemValue, itemValue, itemValue,
                itemValue);
        imageView.setBackgroundColor(this.getResources().getColor(
                R.color.common_image_loading_bg));
        imageView.setTag(viewTag);

        synchronized (albumViews) {
            albumViews.add(imageView);
        }
        // create request
        String imageUrl = ((ViewTag) imageView.getTag()).imageUrl;
        AlbumImageCallback callback = new AlbumImageCallback(this);
        AlbumImageRequest request = new AlbumImageRequest(imageLayout, albumViews, callback);
        imageLayout.loader.load(imageUrl, request);

        imageView.setOnTouchListener(clickHandlers.imageTouchListener);

        return albumItem;
    }

    /**
     * Each match of the link pattern is replaced by its groups 1 and 6 joined with a space, then
     * the text is linkified. Text is set only when the current post is found.
     */
    private void setLinkifiedText(final TextView textView, final String text) {
        final Matcher m_google = LinkTextUtils.GOOGLE_LINK_PATTERN.matcher(text);
        String text2 = text;
        while (m_google.find()) {
            text2 = text2.replace(m_google.group(0), m_google.group(1) + " "
                    + m_google.group(6));
        }

        FeedItem post = FeedItem.from(itemManager.getPost(postId));
        if (post != null) {
            textView.setText(LinkTextUtils.linkify(this.context, text2));
            textView.setMovementMethod(MovementMethodUtils.getMovementMethod(this.context));
        }
    }

    /**
     * Re-links the view's current text with Twitter rules in the paint's link color, so it must
     * run after the plain text is set.
     */
    private void setTwitterString(final TextView textView) {
        Logger.verbose(this, "Debug, setClickableString");
        TextPaint textPaint = textView.getPaint();

        Context context1 = this.context;
        CharSequence source = textView.getText();
        textView.getTextSize();

        textView.setText(LinkTextUtils.linkifyTwitter(context1, source, textPaint.linkColor));
    }

    /**
     * Requests up to 5 comments for social posts, showing the spinner while any are expected; for
     * other posts the spinner is hidden and nothing is requested.
     */
    final void loadReplies(final FeedItem post) {

        if (FeedTypes.isSocialPost(post)) {

            if (post.commentCount > 0) {
                setLoadingRepliesCommentsProgressVisibility(View.VISIBLE);
            }

            itemManager.loadComments(post.getId(), 5, true, new CommentsLoadCallback(this));
        } else {
            setLoadingRepliesCommentsProgressVisibility(View.GONE);
        }
    }

    /**
     * Handles the first page of comments: a nonzero result or an empty update hides the comment
     * area. The shown total is the larger of the post's comment count and the loaded list size.
     * With a count of 12 and 5 loaded, the total is 12, the read-more link appears and 5 views are
     * added; with a count of 3 and 4 loaded, the total becomes 4 and all 4 are added.
     */
    public final void onMoreCommentsLoaded(final String targetPostId, final int result, final int updateIndexEnd) {

        setLoadingRepliesCommentsProgressVisibility(View.GONE);

        if (result != 0) {
            Logger.error(ReadPostView.class, "showMoreCommentsList, onItemListUpdated. Result failed.");
            setMoreCommentsLayoutVisibility(View.GONE);
            return;
        }

        if (updateIndexEnd <= 0) {
            Logger.error(ReadPostView.class, "showMoreCommentsList, onItemListUpdated. No Comments. updateIndexEnd = " + updateIndexEnd);
            setMoreCommentsLayoutVisibility(View.GONE);
            return;
        }

        setMoreCommentsLayoutVisibility(View.VISIBLE);
        clearCommentViews();

        List<Comment> commentList = itemManager.getComments(targetPostId);

        long commentsNum = commentList.size();

        FeedItem post = FeedItem.from(itemManager.getPost(targetPostId));
        if (post != null) {
            commentsNum = post.commentCount;
            if (commentsNum < (long) commentList.size()) {
                commentsNum = (long) commentList.size();
            }
            setLikeCommentCount(post.likeCount, commentsNum);
        }

        long loopCount = commentsNum;
        if (commentsNum > 5) {
            setReadMoreLink(targetPostId, true);
            loopCount = 5;
        }
        Logger.debug(ReadPostView.class, "addViewCount is " + loopCount);

        if (loopCount > commentList.size()) {
            loopCount = commentList.size();
            Logger.debug(ReadPostView.class, "addViewCount is reset to " + loopCount);
        }
        // Each comment is inserted at the top of the container, so the first loaded comment ends
        // up at the bottom.
        for (int i = 0; i < loopCount; i++) {
            addCommentView(commentList.get(i), false);
        }
    }

    /**
     * Handles later pages or reloads; it also returns early when no comments are shown yet, so the
     * first page must go through onMoreCommentsLoaded or showFirstComment. A reload clears and
     * shows up to 10 comments. Otherwise, with 12 loaded, 5 shown and a total of 20, 7 remain so
     * read-more stays, and indexes updateIndexStart up to the smaller of updateIndexEnd and 12 are
     * added.
     */
    public final void onCommentsLoaded(final String targetPostId, final int result, final int updateIndexStart, final int updateIndexEnd, final boolean isReload) {

        setMoreRepliesCommentsProgressVisibility(View.GONE);

        if (result != 0) {
            Logger.error(ReadPostView.class, "updateCommentList, onItemListUpdated. Result failed.");
            return;
        }

        if (updateIndexEnd <= 0) {
            Logger.error(ReadPostView.class, "updateCommentList, onItemListUpdated. No Comments.");
            return;
        }

        if (commentAddCount <= 0) {
            Logger.error(ReadPostView.class, "updateCommentList, post ID is invalid.");
            return;
        }

        List<Comment> commentList = itemManager.getComments(targetPostId);

        long commentsNum = commentList.size();

        FeedItem post = FeedItem.from(itemManager.getPost(targetPostId));
        if (post != null) {
            commentsNum = post.commentCount;
            if (commentsNum < (long) commentList.size()) {
                commentsNum = (long) commentList.size();
            }
            setLikeCommentCount(post.likeCount, commentsNum);
        }

        if (isReload) {
            clearCommentViews();

            long loopCount = commentsNum;
            boolean bReadMore = false;
            if (commentsNum > 10) {
                bReadMore = true;
                loopCount = 10;
            } else {
                loopCount = (long) commentList.size();
            }

            setReadMoreLink(targetPostId, bReadMore);

            if (loopCount > commentList.size()) {
                loopCount = commentList.size();
            }

            for (int i = 0; i < loopCount; i++) {
                addCommentView(commentList.get(i), false);
            }

            if (loopCount <= 0) {
                setMoreCommentsLayoutVisibility(View.GONE);
            }
        } else {
            if (commentList.size() > commentAddCount) {
                boolean readMore = true;
                // Read-more is dropped only when both the loaded remainder and the total remainder
                // are 5 or less.
                if ((commentList.size() - commentAddCount) <= 5
                        && (commentsNum - commentAddCount) <= 5) {
                    readMore = false;
                }
                setReadMoreLink(targetPostId, readMore);

                int mNumberOfComment = updateIndexEnd;
                if (mNumberOfComment > commentList.size()) {
                    mNumberOfComment = commentList.size();
                }

                for (int index = updateIndexStart; index < mNumberOfComment; index++) {
                    addCommentView(commentList.get(index), false);
                }
            }
        }
    }

    /**
     * The first time read-more is shown, the text gets its wording, the target post id as tag and
     * the touch listener; later calls only reset the wording. The tag is cast to String, so
     * nothing else may be stored on it.
     */
    private void setReadMoreLink(final String targetPostId, final boolean bReadMore) {
        if (moreRepliesText != null) {
            if (bReadMore) {
                setMoreMessageVisibility(View.VISIBLE);
                // create read more string
                if (moreRepliesText.getTag() == null
                        || ((String) moreRepliesText.getTag())
                                .isEmpty()) {
                    String mMoreText = this.context
                            .getString(R.string.read_more);
                    moreRepliesText.setText(mMoreText);
                    moreRepliesText.setVisibility(View.VISIBLE);
                    moreRepliesText.setTag(targetPostId);
                    moreRepliesText.setOnTouchListener(clickHandlers.moreCommentsTouchListener);
                } else {
                    moreRepliesText.setText(this.context.getString(R.string.read_more));
                }
            } else {
                // more text view
                setMoreMessageVisibility(View.GONE);
            }
        }
    }

    /**
     * Only Facebook and VKontakte authors produce a view; other networks are logged and skipped,
     * so the Twitter branches below do not run. When no comment is shown yet and this is not the
     * first comment, its divider is hidden and tagged so a later first-comment insert can reveal
     * it. Every added view increments commentAddCount.
     */
    private void addCommentView(final Comment comment,
            final boolean isFirstComment) {

        if (comment != null && comment.author != null) {
            if (snsView == null) {
                Logger.error(ReadPostView.class, "mSnsView is null !!");
                return;
            }

            final ServiceType serviceType = ServiceType.Companion.fromId(comment.author.mNetworkId);
            if (serviceType == ServiceType.FACEBOOK
                    || serviceType == ServiceType.VKONTAKTE) {
                // create actual comment layout
                View commentView = View.inflate(this.context, R.layout.read_post_layout_facebook_comment, null);

                if (commentAddCount == 0 && !isFirstComment) {
                    final View divider = commentView.findViewById(R.id.readview_divider);
                    divider.setVisibility(View.GONE);
                    divider.setTag(dividerTag);
                }

                String mAvatarUrl = "";
                if (comment.author.mAvatarUrl != null) {
                    mAvatarUrl = comment.author.mAvatarUrl;
                }
                String profileUrl = "";
                if (comment.author.mProfileUrl != null) {
                    profileUrl = comment.author.mProfileUrl;
                }

                bindAvatarImage(commentView, mAvatarUrl, profileUrl, serviceType);

                // set avatar name / profile URL
                String mName = comment.author.mName;
                TextView mAvatarName = (TextView) commentView.findViewById(R.id.readview_avatar_name);
                if (mName != null && !mName.isEmpty()) {
                    mAvatarName.setText(mName);
                }
                if (serviceType == ServiceType.TWITTER
                        && profileUrl != null && !profileUrl.isEmpty()) {
                    ViewTag avatarNameTag = new ViewTag(this);
                    avatarNameTag.url = profileUrl;
                    mAvatarName.setTag(avatarNameTag);
                    mAvatarName.setOnClickListener(clickHandlers.profileClickListener);
                }

                // set fullname
                String mNick = "@" + comment.author.mNick;
                bindFullName(commentView, mNick, profileUrl, serviceType);

                // set message
                String mMessage = comment.message;
                bindMessageText(commentView, mMessage, serviceType);

                // set timestamp
                final long timestamp = comment.timestamp;
                TextView timestampView = (TextView) commentView
                        .findViewById(R.id.readview_timestamp);
                timestampView.setText(DateUtils.formatDate(new Date(timestamp), this.context));

                LinearLayout t = (LinearLayout) snsView
                        .findViewById(R.id.readview_replies_comments);

                if (serviceType == ServiceType.FACEBOOK
                        || serviceType == ServiceType.VKONTAKTE) {
                    // Regular comments go to index 0 and the first comment is appended, so the
                    // first comment always sits below the rest.
                    if (isFirstComment) {
                        t.addView(commentView);
                    } else {
                        t.addView(commentView, 0);
                    }
                } else if (serviceType == ServiceType.TWITTER) {
                    if (isFirstComment) {
                        t.addView(commentView, 0);
                    } else {
                        t.addView(commentView);
                    }
                }

                // The first comment hides its own divider and shows the tagged divider of
                // whichever comment was inserted first.
                if (isFirstComment) {
                    final View divider = (View) commentView
                            .findViewById(R.id.readview_divider);
                    divider.setVisibility(View.GONE);

                    View topComment = t.findViewWithTag(dividerTag);
                    if (topComment != null) {
                        topComment.setVisibility(View.VISIBLE);
                    }
                }

                commentAddCount++;
                Logger.verbose(ReadPostView.class, "addCommentView, mCommentAddCount = "
                        + commentAddCount);
            } else {
                Logger.error(ReadPostView.class, "addCommentView, Service ID is invalid comment.mAuthor.mNetworkId = "
                        + comment.author.mNetworkId);
            }
        } else {
            Logger.error(ReadPostView.class, "addCommentView Error !! comment is null.");
        }
    }

    /**
     * Removes all comment views, empties the pending avatar list and resets commentAddCount; it
     * logs and does nothing when no social layout exists.
     */
    private void clearCommentViews() {
        if (snsView == null) {
            Logger.error(ReadPostView.class, "removeCommentView() mSnsView is null !!");
        } else {
            LinearLayout layout = (LinearLayout) snsView
                    .findViewById(R.id.readview_replies_comments);

            layout.removeAllViews();

            synchronized (commentViews) {
                if (!commentViews.isEmpty()) {
                    commentViews.clear();
                }
            }
            commentAddCount = 0;
        }
    }

    /**
     * Button state setters are called from outside after like, favorite or retweet actions; each
     * is a no-op when the current layout lacks the button.
     */
    public void setLikeImage(final boolean isLike) {
        if (likeButton != null) {
            if (isLike) {
                likeButton.setImageResource(R.drawable.ico_facebook_like_on);
            } else {
                likeButton.setImageResource(R.drawable.ico_facebook_like_off);
            }
        }
    }

    public void setLikeImageEnable(final boolean enabled) {
        if (likeButton != null) {
            likeButton.setEnabled(enabled);
        }
    }

    public void setFavoriteImage(final boolean isLike) {
        if (favoriteButton != null) {
            if (isLike) {
                favoriteButton
                        .setImageResource(R.drawable.ico_twitter_favorite_on);
            } else {
                favoriteButton
                        .setImageResource(R.drawable.ico_twitter_favorite_off);
            }
        }
    }

    public void setFavoriteImageEnable(final boolean enabled) {
        if (favoriteButton != null) {
            favoriteButton.setEnabled(enabled);
        }
    }

    public void setRetweetImage(final boolean isRetweeted) {
        if (retweetButton != null) {
            if (isRetweeted) {
                retweetButton
                        .setImageResource(R.drawable.ico_twitter_retweet_on);
            } else {
                retweetButton
                        .setImageResource(R.drawable.ico_twitter_retweet_off);
            }
        }
    }

    public void setRetweetImageEnable(final boolean enabled) {
        if (retweetButton != null) {
            retweetButton.setEnabled(enabled);
        }
    }

    /**
     * Hides the text and its divider only when both counts are negative; otherwise the known
     * counts are shown. Like 3 and comments -1 give the like text alone; both non-negative are
     * joined with the bullet separator.
     */
    public final void setLikeCommentCount(final long likeNum,
            final long commentNum) {
        if (likeCommentText != null) {
            if (likeNum < 0 && commentNum < 0) {
                likeCommentText.setVisibility(View.GONE);
                if (snsView != null &&
                        snsView.findViewById(R.id.readview_like_comment_divider) != null) {
                    snsView.findViewById(R.id.readview_like_comment_divider)
                            .setVisibility(View.GONE);
                }
            } else {
                String like_text = String.format(
                        this.context
                                .getString(R.string.content_like_num),
                        likeNum);
                String comment_text = String.format(this.context
                        .getString(R.string.content_comment_num),
                        commentNum);

                if (likeNum >= 0 && commentNum >= 0) {
                    String separator = this.context
                            .getString(R.string.common_separate_bullet);
                    likeCommentText.setText(like_text + separator
                            + comment_text);
                } else if (commentNum < 0) {
                    likeCommentText.setText(like_text);
                } else if (likeNum < 0) {
                    likeCommentText.setText(comment_text);
                }
            }
        }
    }

    /**
     * Count texts are formatted from string resources with the raw number.
     */
    public void setRetweetCount(final long retweetNum) {
        if (retweetCountText != null) {
            String text = String.format(
                    this.context
                            .getString(R.string.content_retweet_num),
                    retweetNum);
            retweetCountText.setText(text);
        }
    }

    public void setFavoriteCount(final long favoriteNum) {
        if (favoriteCountText != null) {
            String text = String.format(
                    this.context
                            .getString(R.string.content_favorite_num),
                    favoriteNum);
            favoriteCountText.setText(text);
        }
    }

    public void setNumberOfViews(final long viewsNum) {
        if (viewsCountText != null) {
            String text = String.format(
                    this.context
                            .getString(R.string.play_views),
                    viewsNum);
            viewsCountText.setText(text);

        }
    }

    /**
     * Both ratings are always formatted here, joined by a comma.
     */
    public final void setLikeDislikeCount(final long likeNum, final long dislikeNum) {
        if (likeDislikeText != null) {
            String like_text = String.format(
                    this.context
                            .getString(R.string.read_high_rated),
                    likeNum);
            String dislike_text = String.format(
                    this.context
                            .getString(R.string.read_low_rated),
                    dislikeNum);
            likeDislikeText.setText(like_text + ", " + dislike_text);
        }
    }

    /**
     * Visibility setters for the comment area; they do nothing on layouts without these views.
     */
    public void setMoreCommentsLayoutVisibility(final int visibility) {
        if (moreCommentsLayout != null) {
            moreCommentsLayout.setVisibility(visibility);
        }
    }

    public void setLoadingRepliesCommentsProgressVisibility(final int visibility) {
        if (loadingRepliesProgress != null) {
            loadingRepliesProgress.setVisibility(visibility);
        }
    }

    public void setMoreRepliesCommentsProgressVisibility(final int visibility) {
        if (moreRepliesProgress != null) {
            moreRepliesProgress.setVisibility(visibility);
        }
    }

    public void setMoreMessageVisibility(final int visibility) {
        if (moreLayout != null) {
            moreLayout.setVisibility(visibility);
        }
    }

    /**
     * Disables the bookmark button and records the id before the request, so a rebuild through
     * updateBookmarkState keeps it disabled while the request runs; BookmarkOnCallback receives
     * the manager to update the toolbar when it completes.
     */
    public final void addBookmark() {
        SocialifeActivity activity = (SocialifeActivity) this.context;
        ScreenManager manager = activity.getScreenManager();
        manager.setBookmarkEnabled(false);
        bookmarkedPostIds.add(postId);

        Logger.debug(ReadPostView.class, "toggleBookmark(ON) start mPostId = " + postId);
        itemManager.setBookmark(postId, true, new BookmarkOnCallback(this, manager));
    }

    /**
     * Records the id in the same set as addBookmark, which disables whichever bookmark button
     * updateBookmarkState shows for this post.
     */
    public final void removeBookmark() {
        SocialifeActivity activity = (SocialifeActivity) this.context;
        ScreenManager manager = activity.getScreenManager();
        manager.setUnbookmarkEnabled(false);
        bookmarkedPostIds.add(postId);

        Logger.debug(ReadPostView.class, "toggleBookmark(OFF) start mPostId = " + postId);
        itemManager.setBookmark(postId, false, new BookmarkOffCallback(this, manager));
    }

    /**
     * Opens the share dialog with the post's title and link; nothing happens when the post is
     * missing.
     */
    public final void showShareDialog() {
        FeedItem post = FeedItem.from(itemManager.getPost(postId));
        if (post != null) {
            final String title = ItemValueSelector.getTitle(post);
            final String url = ItemValueSelector.getLinkUrl(post);
            ShareDialog dialog = new ShareDialog();
            dialog.show(this.context, title, url, postId, new ShareCallback(this));
        }
    }

    /**
     * Logs the recent-share tap and shares straight to the app loaded by initShareApp.
     */
    public final void shareRecent() {
        FeedItem post = FeedItem.from(itemManager.getPost(postId));
        if (post != null) {
            final String title = ItemValueSelector.getTitle(post);
            final String url = ItemValueSelector.getLinkUrl(post);
            LogParam.SharePostFrom from = LogParam.SharePostFrom.SHARE_RECENT;
            SocialifeApplication.getActivityLogger(context).logAction(ActionLog.TAP_SHARE_BUTTON_RECENT, new String[0]);
            ShareLauncher.share(this.context, title, url, postId,
                    shareAppData, LogParam.SharePosition.SHARE_LINK_BUTTON, from);
        }
    }

    /**
     * Never returns null, so callers can compare ids without checking.
     */
    public String getPostId() {
        return postId != null ? postId : "";
    }

    /**
     * Shows the first cached comment as the first comment and updates the count, using the larger
     * of the post's count and the cached list size; an empty list changes nothing.
     */
    public final void showFirstComment(final String targetPostId) {
        List<Comment> commentList = itemManager.getComments(targetPostId);
        if (!commentList.isEmpty()) {
            setMoreCommentsLayoutVisibility(View.VISIBLE);
            addCommentView(commentList.get(0), true);
            FeedItem post = FeedItem.from(itemManager.getPost(targetPostId));
            if (post != null) {
                long commentsNum = post.commentCount;
                if (commentsNum < (long) commentList.size()) {
                    commentsNum = (long) commentList.size();
                }
                setLikeCommentCount(post.likeCount, commentsNum);
            }
        }
    }

    /**
     * Enables or disables the comment button when the layout has one.
     */
    public void setCommentButtonEnable(final boolean enabled) {
        if (commentButton != null) {
            commentButton.setEnabled(enabled);
        }
    }

    /**
     * Only the first child is removed before rebuilding, so the layout must be the sole child for
     * this to replace it. Comment views are lost with the old layout, so Facebook and VKontakte
     * posts request their replies again.
     */
    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        Logger.info(this, "onConfigurationChanged newOrientation = " + newConfig.orientation);

        this.removeView(this.getChildAt(0));
        super.invalidate();

        FeedItem post;
        post = FeedItem.from(itemManager.getPost(postId));
        if (post != null) {
            createPostLayout(post);
            if (post.getServiceType() == ServiceType.FACEBOOK
                    || post.getServiceType() == ServiceType.VKONTAKTE) {
                loadReplies(post);
            }
        }
    }

    /**
     * Re-reads the registry entry for the key stored on the external app text and recomputes its
     * wording, which checks again whether the package is installed; nothing happens when the
     * button is absent or hidden.
     */
    public final void openExternalApp() {
        View button = findViewById(R.id.readview_external_app);
        if (button != null && button.getVisibility() == View.VISIBLE) {
            TextView externalAppText = (TextView) button
                    .findViewById(R.id.readview_external_app_text);
            String key = (String) externalAppText.getTag();
            SocialifeActivity activity = (SocialifeActivity) this.context;
            ExternalAppRegistry reg = activity.getExternalAppRegistry();

            // set external application information
            String pkgName = reg.getPackageName(key);
            String appName = reg.getAppName(key);
            String description1 = reg.getDefaultText(key);
            String description2 = reg.getInstalledText(key);

            setAddFeedText(externalAppText, pkgName, appName, description1, description2);
        }
    }
}
