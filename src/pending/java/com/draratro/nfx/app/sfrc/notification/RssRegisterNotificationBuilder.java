/*
 * Builds the Android notification that shows news matched by a registered RSS keyword.
 * buildNotification sets the title and text, then picks a layout by registerInfo.isOfficial().
 * Official info gets a normal and a big RemoteViews, each with three news items. Other info gets
 * one unofficial view that shows only the keyword and name. Each clickable area and the
 * notification as a whole get a PendingIntent from createClickIntent that opens WebPageLauncher.
 * The intent carries the news id, match data and a ClickInfo that records which surface was
 * tapped.
 */
package com.draratro.nfx.app.sfrc.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.RemoteViews;

import com.draratro.nfx.app.sfrc.R;
import com.draratro.nfx.app.sfrc.activitylog.LogParam.RssRegisterLogicType;
import com.draratro.nfx.app.sfrc.common.NotificationPriority;
import com.draratro.nfx.app.sfrc.common.PendingRequestCode;
import com.draratro.nfx.app.sfrc.notification.model.RssKeywordInfo;
import com.draratro.nfx.app.sfrc.notification.model.RssNewsItem;
import com.draratro.nfx.app.sfrc.notification.model.RssRegisterInfo;
import com.draratro.nfx.app.sfrc.ui.common.LaunchInfoHolder;
import com.draratro.nfx.app.sfrc.ui.common.WebPageLauncher;
import com.draratro.nfx.app.sfrc.util.BitmapColorUtil;
import com.draratro.nfx.app.sfrc.util.ColorAlphaUtil;
import com.draratro.nfx.app.sfrc.util.DebugLog;
import com.draratro.nfx.app.sfrc.util.ImageUtil;

import java.util.List;

/**
 * Instances are created only through create(). Each holds the Context used for resources,
 * RemoteViews package names and PendingIntents.
 */
class RssRegisterNotificationBuilder {
    private final Context context;

    private RssRegisterNotificationBuilder(final Context context) {
        this.context = context;
    }

    public static RssRegisterNotificationBuilder create(final Context context) {
        return new RssRegisterNotificationBuilder(context);
    }

    /**
     * Tells apart the three tap sources of one notification. Each supplies the PendingIntent
     * request code and the expanded flag sent as NOTIFICATION_IS_EXPAND; only BIG_VIEW sets that
     * flag to true.
     */
    private enum ClickInfo {
        NORMAL_VIEW(PendingRequestCode.RSS_REGISTER_CLICK_NORMAL_1.getCode(), false),
        BIG_VIEW(PendingRequestCode.RSS_REGISTER_CLICK_BIG_1.getCode(), true),
        LAUNCHER(PendingRequestCode.RSS_REGISTER_CLICK_LAUNCHER.getCode(), false);

        int mRequestCode;
        boolean mExpanded;

        private ClickInfo(final int rank, final boolean isExpanded) {
            mRequestCode = rank;
            mExpanded = isExpanded;
        }

        int getRequestCode() {
            return mRequestCode;
        }

        boolean getExpanded() {
            return mExpanded;
        }
    }

    /**
     * Builds the notification for one registration. Official info must hold at least three news
     * items, because get(0) here and get(0..2) in the view builders throw
     * IndexOutOfBoundsException otherwise. Keyword info and its name must be non-null for the text
     * and trim calls.
     */
    Notification buildNotification(final RssRegisterInfo registerInfo) {
        DebugLog.debug(this, String.format("buildNotification newsId %s, isOfficial %b", registerInfo.getNewsId(), registerInfo.isOfficial()));

        final String channelId = NotificationChannelManager.ChannelInfo.RSS_REGISTER.getId();
        final androidx.core.app.g.c_2 builder =
                new androidx.core.app.g.c_2(context, channelId);

        final int smallIcon = R.drawable.ico_notification_small;
        builder.d(smallIcon);
        builder.a(true);
        builder.c(channelId);
        builder.b(false);

        final int priority = NotificationPriority.MAX.getPriority();
        builder.c(priority);
        builder.a(androidx.core.content.a_2.a(context, R.color.notification_circle_bg));

        final String title = context.getString(R.string.common_recommend_news);
        builder.c((CharSequence) title);

        // The text is the keyword's name plus a newline. Official info also gets the first item's
        // title and a second newline, e.g. "Sports\nMatch result\n".
        StringBuilder text = new StringBuilder();
        text.append(registerInfo.getKeywordInfo().getName());
        text.append("\n");
        if (registerInfo.isOfficial()) {
            text.append(registerInfo.getNewsItems().get(0).getTitle());
            text.append("\n");
        }
        builder.b((CharSequence) text.toString());
        builder.a("news");

        // Only official info has the three-item views, so unofficial info gets a single custom
        // view and no big view.
        if (registerInfo.isOfficial()) {
            final RemoteViews normalViews = buildNormalView(registerInfo);
            final RemoteViews bigView = buildBigView(registerInfo);
            builder.a(normalViews);
            builder.b(bigView);
        } else {
            final RemoteViews unofficialView = buildUnofficialView(registerInfo);
            builder.a(unofficialView);
        }

        builder.e(1);

        // The notification-level tap uses LAUNCHER, so its intent is separate from the in-layout
        // taps set by the view builders above.
        final PendingIntent pendingIntent = createClickIntent(registerInfo.getNewsId(), registerInfo.getKeywordInfo().getUrl(),
                registerInfo.getLogicType(), registerInfo.getMatchKeyword(),
                registerInfo.getMatchCount(), registerInfo.isOfficial(), ClickInfo.LAUNCHER);
        builder.a(pendingIntent);
        builder.a(builder.a());
        return builder.a();
    }

    /**
     * Fills the collapsed three-item layout. Keyword and name go into separate text views, and the
     * whole rss_register_view area opens the page with NORMAL_VIEW click info.
     */
    private RemoteViews buildNormalView(final RssRegisterInfo registerInfo) {
        final List<RssNewsItem> items = registerInfo.getNewsItems();
        final RssKeywordInfo keywordInfo = registerInfo.getKeywordInfo();

        // Only the first three items are shown; any further items in the list are ignored.
        final RssNewsItem item1 = items.get(0);
        final RssNewsItem item2 = items.get(1);
        final RssNewsItem item3 = items.get(2);

        final RemoteViews contentViews = new RemoteViews(context.getPackageName(), R.layout.notification_rss_register_normalview);

        bindNewsItem(contentViews, item1, R.id.group1, R.id.group1_noimg, R.id.image1, R.id.text1, R.id.noimage_text1);
        bindNewsItem(contentViews, item2, R.id.group2, R.id.group2_noimg, R.id.image2, R.id.text2, R.id.noimage_text2);
        bindNewsItem(contentViews, item3, R.id.group3, R.id.group3_noimg, R.id.image3, R.id.text3, R.id.noimage_text3);

        final String rssKeyword = keywordInfo.getKeyword().trim();
        final String rssName = keywordInfo.getName().trim();
        contentViews.setTextViewText(R.id.rss_keyword, rssKeyword);
        contentViews.setTextViewText(R.id.rss_name, rssName);

        contentViews.setOnClickPendingIntent(R.id.rss_register_view,
                createClickIntent(registerInfo.getNewsId(), keywordInfo.getUrl(),
                        registerInfo.getLogicType(), registerInfo.getMatchKeyword(),
                        registerInfo.getMatchCount(), registerInfo.isOfficial(), ClickInfo.NORMAL_VIEW));
        return contentViews;
    }

    /**
     * Same three items as the normal view, but in the big layout. Keyword and name share one text
     * view, and the tap is tagged BIG_VIEW so the launched page can tell it came from the expanded
     * notification.
     */
    private RemoteViews buildBigView(final RssRegisterInfo registerInfo) {
        final List<RssNewsItem> items = registerInfo.getNewsItems();
        final RssKeywordInfo keywordInfo = registerInfo.getKeywordInfo();

        final RssNewsItem item1 = items.get(0);
        final RssNewsItem item2 = items.get(1);
        final RssNewsItem item3 = items.get(2);

        final RemoteViews bigViews = new RemoteViews(context.getPackageName(), R.layout.notification_rss_register_bigview);
        bindNewsItem(bigViews, item1, R.id.group1, R.id.group1_noimg, R.id.image1, R.id.text1, R.id.noimage_text1);
        bindNewsItem(bigViews, item2, R.id.group2, R.id.group2_noimg, R.id.image2, R.id.text2, R.id.noimage_text2);
        bindNewsItem(bigViews, item3, R.id.group3, R.id.group3_noimg, R.id.image3, R.id.text3, R.id.noimage_text3);

        // Both parts are trimmed before joining, e.g. keyword " Tech " and name "Daily" give "Tech
        // : Daily".
        final String rssName = keywordInfo.getKeyword().trim() + " : " + keywordInfo.getName().trim();
        bigViews.setTextViewText(R.id.rss_keyword_and_name, rssName);

        bigViews.setOnClickPendingIntent(R.id.rss_register_view,
                createClickIntent(registerInfo.getNewsId(), keywordInfo.getUrl(),
                        registerInfo.getLogicType(), registerInfo.getMatchKeyword(),
                        registerInfo.getMatchCount(), registerInfo.isOfficial(), ClickInfo.BIG_VIEW));
        return bigViews;
    }

    /**
     * The unofficial layout has no news items, so a news list shorter than three is never indexed
     * here. It reuses NORMAL_VIEW click info, which gives it the same request code as the official
     * normal view.
     */
    private RemoteViews buildUnofficialView(final RssRegisterInfo registerInfo) {
        final RssKeywordInfo keywordInfo = registerInfo.getKeywordInfo();

        final RemoteViews contentViews = new RemoteViews(context.getPackageName(), R.layout.notification_rss_register_normalview_unofficial);

        final String rssKeyword = keywordInfo.getKeyword().trim();
        final String rssName = keywordInfo.getName().trim();
        contentViews.setTextViewText(R.id.rss_keyword, rssKeyword);
        contentViews.setTextViewText(R.id.rss_name, rssName);

        contentViews.setOnClickPendingIntent(R.id.rss_register_view,
                createClickIntent(registerInfo.getNewsId(), keywordInfo.getUrl(),
                        registerInfo.getLogicType(), registerInfo.getMatchKeyword(),
                        registerInfo.getMatchCount(), registerInfo.isOfficial(), ClickInfo.NORMAL_VIEW));
        return contentViews;
    }

    /**
     * Fills one news slot. The layout has an image group and a no-image group per slot, and only
     * one of them is left visible.
     */
    private RemoteViews bindNewsItem(final RemoteViews contentViews,
                                     final RssNewsItem notifyItem,
                                     final int groupId,
                                     final int noimgGroupId,
                                     final int imageId,
                                     final int textId,
                                     final int noImgTextId) {
        final String title = notifyItem.getTitle();
        final Bitmap bitmap = notifyItem.getBitmap();
        // The title is written to both text views so that whichever group setImageVisibility
        // leaves visible already shows it.
        contentViews.setTextViewText(textId, title);
        contentViews.setTextViewText(noImgTextId, title);
        // textId doubles as the background target, so the text shown over the thumbnail gets a
        // tinted background.
        setThumbnail(contentViews, bitmap, imageId, textId);
        setImageVisibility(contentViews, bitmap, groupId, noimgGroupId);
        return contentViews;
    }

    /**
     * Creates the activity PendingIntent for one tap surface. All registration data travels as
     * intent extras, and the logic type is stored by its id rather than as the enum.
     */
    private PendingIntent createClickIntent(final String newsId,
                                            final String articleUrl,
                                            final RssRegisterLogicType logicType,
                                            final String matchKeyword,
                                            final int matchCount,
                                            final boolean isOfficial,
                                            final ClickInfo clickInfo) {
        final int requestCode = clickInfo.getRequestCode();
        final boolean isExpanded = clickInfo.getExpanded();
        // The launched-from source marks the start as coming from this notification. The extras
        // below add the details.
        final Intent intent = WebPageLauncher.createIntent(context, LaunchInfoHolder.LaunchExtra.LAUNCHED_FROM_RSS_REGISTER_NOTIFICATION, true);

        intent.putExtra(LaunchInfoHolder.LaunchExtra.NOTIFICATION_NEWS_ID.getKey(), newsId);
        intent.putExtra(LaunchInfoHolder.LaunchExtra.NOTIFICATION_IS_EXPAND.getKey(), isExpanded);
        intent.putExtra(LaunchInfoHolder.LaunchExtra.NOTIFICATION_IS_OFFICIAL.getKey(), isOfficial);
        intent.putExtra(LaunchInfoHolder.LaunchExtra.NOTIFICATION_RSS_REGISTER_MATCH_COUNT.getKey(), matchCount);
        intent.putExtra(LaunchInfoHolder.LaunchExtra.NOTIFICATION_RSS_REGISTER_LOGIC_TYPE_ID.getKey(), logicType.getId());
        intent.putExtra(LaunchInfoHolder.LaunchExtra.NOTIFICATION_RSS_REGISTER_KEYWORD.getKey(), matchKeyword);
        intent.putExtra(LaunchInfoHolder.LaunchExtra.NOTIFICATION_RSS_REGISTER_URL.getKey(), articleUrl);

        // FLAG_CANCEL_CURRENT cancels any live PendingIntent with the same request code and an
        // equal intent before creating this one. A tap on an older notification that used the same
        // ClickInfo then stops working, while the new extras take effect.
        return PendingIntent.getActivity(context,
                requestCode,
                intent,
                PendingIntent.FLAG_CANCEL_CURRENT);
    }

    /**
     * A null bitmap means no thumbnail. The no-image group is then shown instead, so a slot never
     * shows an empty image.
     */
    private void setImageVisibility(final RemoteViews views, final Bitmap bitmap, final int imageGroupId, final int noimgGroupId) {
        if (bitmap != null) {
            views.setViewVisibility(imageGroupId, View.VISIBLE);
            views.setViewVisibility(noimgGroupId, View.GONE);
        } else {
            views.setViewVisibility(imageGroupId, View.GONE);
            views.setViewVisibility(noimgGroupId, View.VISIBLE);
        }
    }

    /**
     * Does nothing for a null bitmap. The no-image group is shown in that case, so the unset image
     * and background are not seen.
     */
    private void setThumbnail(final RemoteViews views, final Bitmap bitmap, final int imageId, final int backgroundId) {
        if (bitmap != null) {
            // The longer side becomes the size of both sides. A 120x80 bitmap gives size 120 and
            // is scaled to 120x120.
            final int size = bitmap.getWidth() > bitmap.getHeight() ? bitmap.getWidth() : bitmap.getHeight();
            views.setImageViewBitmap(imageId, ImageUtil.scale(bitmap, size, size));
            // The background colour behind the text is picked from the image's luminance, so it is
            // computed from the original bitmap rather than the scaled one.
            final float luminance = BitmapColorUtil.computeLuminance(bitmap);
            views.setInt(backgroundId, "setBackgroundColor", ColorAlphaUtil.getBackgroundColor(context, luminance, 178));  // 70%
        }
    }
}
