/*
 * Builds the daily news notification from a list of items that must be DailyNewsItem instances.
 * buildNotification checks the item count against the configured minimum and fills a
 * NotificationCompat builder. It adds a collapsed view of the first two items and, when the count
 * reaches the configured maximum, an expanded view of the first four. Each tile is filled by
 * bindItem, which sets the title, the no-image styling, the cropped bitmap and which of the image
 * and no-image groups shows. Each tile also gets its own PendingIntent from createClickIntent,
 * which packs the item's ids and logging extras into an app launch intent. appConfig, taken once
 * from the application, supplies the item counts, the style colours and the initial hour and
 * minute for every build.
 */
package com.draratro.nfx.app.sfrc.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.draratro.nfx.app.sfrc.R;
import com.draratro.nfx.app.sfrc.SocialifeApplication;
import com.draratro.nfx.app.sfrc.account.entity.ResourceStyleConfig;
import com.draratro.nfx.app.sfrc.activitylog.LogParam;
import com.draratro.nfx.app.sfrc.common.NotificationPriority;
import com.draratro.nfx.app.sfrc.common.PendingRequestCode;
import com.draratro.nfx.app.sfrc.common.ScheduleJobInfo;
import com.draratro.nfx.app.sfrc.j.AbTestSettings;
import com.draratro.nfx.app.sfrc.j.BadgeStyler;
import com.draratro.nfx.app.sfrc.notification.entity.DailyNewsItem;
import com.draratro.nfx.app.sfrc.notification.entity.NotificationItem;
import com.draratro.nfx.app.sfrc.ui.common.ActivityIntents;
import com.draratro.nfx.app.sfrc.util.DebugLog;
import com.draratro.nfx.app.sfrc.util.ImageUtil;
import com.draratro.nfx.app.sfrc.util.BitmapBrightness;
import com.draratro.nfx.app.sfrc.util.ColorUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static com.draratro.nfx.app.sfrc.account.entity.ResourceIntConfig.DAILY_NOTIFICATION_MAX_NUM;
import static com.draratro.nfx.app.sfrc.account.entity.ResourceIntConfig.DAILY_NOTIFICATION_MIN_NUM;
import static com.draratro.nfx.app.sfrc.common.CustomSlot.SLOT_INVALID;
import static com.draratro.nfx.app.sfrc.common.PendingRequestCode.getRequestCode;
import static com.draratro.nfx.app.sfrc.notification.entity.DailyNotificationInfo.getInitialHour;
import static com.draratro.nfx.app.sfrc.notification.entity.DailyNotificationInfo.getInitialMinute;
import static com.draratro.nfx.app.sfrc.ui.common.LaunchInfoHolder.LaunchExtra.LAUNCHED_FROM_DAILY_NOTIFICATION;
import static com.draratro.nfx.app.sfrc.ui.common.LaunchInfoHolder.LaunchExtra.NOTIFICATION_DAILY_NOTIFY_HOUR;
import static com.draratro.nfx.app.sfrc.ui.common.LaunchInfoHolder.LaunchExtra.NOTIFICATION_DAILY_NOTIFY_MINUTE;
import static com.draratro.nfx.app.sfrc.ui.common.LaunchInfoHolder.LaunchExtra.NOTIFICATION_DAILY_POSITION;
import static com.draratro.nfx.app.sfrc.ui.common.LaunchInfoHolder.LaunchExtra.NOTIFICATION_DAILY_RECOMMEND_TYPE;
import static com.draratro.nfx.app.sfrc.ui.common.LaunchInfoHolder.LaunchExtra.NOTIFICATION_DAILY_SLOT_ID;
import static com.draratro.nfx.app.sfrc.ui.common.LaunchInfoHolder.LaunchExtra.NOTIFICATION_DATE_STRING;
import static com.draratro.nfx.app.sfrc.ui.common.LaunchInfoHolder.LaunchExtra.NOTIFICATION_IS_EXPAND;
import static com.draratro.nfx.app.sfrc.ui.common.LaunchInfoHolder.LaunchExtra.NOTIFICATION_NEWS_ID;
import static com.draratro.nfx.app.sfrc.ui.common.LaunchInfoHolder.LaunchExtra.NOTIFICATION_NOTIFICATION_ID;
import static com.draratro.nfx.app.sfrc.ui.common.LaunchInfoHolder.LaunchExtra.NOTIFICATION_POST_ID;
import static com.draratro.nfx.app.sfrc.ui.common.LaunchInfoHolder.LaunchExtra.NOTIFICATION_REASON;
import static com.draratro.nfx.app.sfrc.ui.common.LaunchInfoHolder.LaunchExtra.NOTIFICATION_REASON_DETAIL;
import static com.draratro.nfx.app.sfrc.ui.common.LaunchInfoHolder.LaunchExtra.NOTIFICATION_SPECIAL_NEWS_ID;
import static com.draratro.nfx.app.sfrc.ui.common.LaunchInfoHolder.LaunchExtra.NOTIFICATION_TABOOLA_PLACEMENT;
import static com.draratro.nfx.app.sfrc.ui.common.LaunchInfoHolder.LaunchExtra.NOTIFICATION_TYPE;

/**
 * Package-private builder obtained through create(); it keeps no per-notification state, so one
 * instance can build notifications one after another.
 */
class DailyNotificationBuilder {
    /**
     * Used to inflate RemoteViews by package name, read resources and create every PendingIntent.
     */
    @NonNull
    private final Context context;

    /**
     * Shared config read on every build for the minimum and maximum item counts, the no-image
     * colours and the initial notify hour and minute.
     */
    @NonNull
    private final AbTestSettings appConfig;

    private DailyNotificationBuilder(@NonNull final Context context) {
        this.context = context;
        // The legacy objects come from SocialifeApplication.from(context)
        // (the holder over the running application).
        appConfig = (SocialifeApplication.from(context.getApplicationContext())).getNetworkFactory();
    }

    /**
     * Describes one clickable spot: the request group that keys its PendingIntent, the position id
     * written to the intent and whether that spot is in the expanded view. NORMAL constants are
     * collapsed and BIG constants expanded; the NOIMG variants give the no-image twin of each tile
     * its own request group.
     */
    private enum ClickInfo {
        NORMAL1(PendingRequestCode.RequestGroup.DAILY_CLICK_NORMAL_LEFT, LogParam.DailyPosition.UPPER_LEFT, false),
        NORMAL2(PendingRequestCode.RequestGroup.DAILY_CLICK_NORMAL_RIGHT, LogParam.DailyPosition.UPPER_RIGHT, false),

        NORMAL_NOIMG1(PendingRequestCode.RequestGroup.DAILY_CLICK_NOIMG_NORMAL_LEFT, LogParam.DailyPosition.UPPER_LEFT, false),
        NORMAL_NOIMG2(PendingRequestCode.RequestGroup.DAILY_CLICK_NOIMG_NORMAL_RIGHT, LogParam.DailyPosition.UPPER_RIGHT, false),

        BIG1(PendingRequestCode.RequestGroup.DAILY_CLICK_BIG_UPPER_LEFT, LogParam.DailyPosition.UPPER_LEFT, true),
        BIG2(PendingRequestCode.RequestGroup.DAILY_CLICK_BIG_UPPER_RIGHT, LogParam.DailyPosition.UPPER_RIGHT, true),
        BIG3(PendingRequestCode.RequestGroup.DAILY_CLICK_BIG_LOWER_LEFT, LogParam.DailyPosition.LOWER_LEFT, true),
        BIG4(PendingRequestCode.RequestGroup.DAILY_CLICK_BIG_LOWER_RIGHT, LogParam.DailyPosition.LOWER_RIGHT, true),

        BIG_NOIMG1(PendingRequestCode.RequestGroup.DAILY_CLICK_NOIMG_BIG_UPPER_LEFT, LogParam.DailyPosition.UPPER_LEFT, true),
        BIG_NOIMG2(PendingRequestCode.RequestGroup.DAILY_CLICK_NOIMG_BIG_UPPER_RIGHT, LogParam.DailyPosition.UPPER_RIGHT, true),
        BIG_NOIMG3(PendingRequestCode.RequestGroup.DAILY_CLICK_NOIMG_BIG_LOWER_LEFT, LogParam.DailyPosition.LOWER_LEFT, true),
        BIG_NOIMG4(PendingRequestCode.RequestGroup.DAILY_CLICK_NOIMG_BIG_LOWER_RIGHT, LogParam.DailyPosition.LOWER_RIGHT, true),

        /**
         * The whole-notification tap, which reuses the upper-left position and counts as not
         * expanded.
         */
        LAUNCHER(PendingRequestCode.RequestGroup.DAILY_CLICK_LAUNCHER, LogParam.DailyPosition.UPPER_LEFT, false);

        @NonNull
        PendingRequestCode.RequestGroup mRequestGroup;
        boolean mExpanded;
        @NonNull
        LogParam.DailyPosition mDailyPosition;

        ClickInfo(@NonNull final PendingRequestCode.RequestGroup requestGroup, @NonNull final LogParam.DailyPosition dailyPosition, final boolean expanded) {
            this.mRequestGroup = requestGroup;
            this.mExpanded = expanded;
            this.mDailyPosition = dailyPosition;
        }

        @NonNull
        PendingRequestCode.RequestGroup getRequestGroup() {
            return mRequestGroup;
        }

        boolean getExpanded() {
            return mExpanded;
        }

        /**
         * Returns the position's id rather than the enum, because the value goes into an int
         * intent extra.
         */
        int getDailyPosition() {
            return mDailyPosition.getId();
        }
    }

    /**
     * Needs at least four items: news.get(3) throws IndexOutOfBoundsException on a shorter list,
     * and any item that is not a DailyNewsItem fails the cast. buildNotification calls it only
     * once the size reaches the configured maximum.
     */
    private RemoteViews buildBigView(final List<NotificationItem> news, final LogParam.DailyRecommendType recommendType, final int notificationId, @NonNull final ScheduleJobInfo jobInfo) {
        final DailyNewsItem news1 = (DailyNewsItem) news.get(0);
        final DailyNewsItem news2 = (DailyNewsItem) news.get(1);
        final DailyNewsItem news3 = (DailyNewsItem) news.get(2);
        final DailyNewsItem news4 = (DailyNewsItem) news.get(3);

        // In the expanded view the left tiles (1 and 3) always report NOT_RECOMMEND, while the
        // right tiles (2 and 4) report the caller's recommendType. The collapsed view passes
        // recommendType to both of its tiles.
        final LogParam.DailyRecommendType recommendTypeNotResent = LogParam.DailyRecommendType.NOT_RECOMMEND;

        final RemoteViews remoteViewsBig = new RemoteViews(context.getPackageName(), R.layout.notification_daily_bigview);
        bindItem(remoteViewsBig, news1, R.id.group1, R.id.group1_noimg, R.id.image1, R.id.text1, R.id.noimage_text1);
        bindItem(remoteViewsBig, news2, R.id.group2, R.id.group2_noimg, R.id.image2, R.id.text2, R.id.noimage_text2);
        bindItem(remoteViewsBig, news3, R.id.group3, R.id.group3_noimg, R.id.image3, R.id.text3, R.id.noimage_text3);
        bindItem(remoteViewsBig, news4, R.id.group4, R.id.group4_noimg, R.id.image4, R.id.text4, R.id.noimage_text4);
        // Each tile is bound twice below, once for the image group and once for the no-image
        // group. Only one of the pair is visible at a time, so both need a click target.
        remoteViewsBig.setOnClickPendingIntent(R.id.group1, createClickIntent(news1, ClickInfo.BIG1, recommendTypeNotResent, notificationId, jobInfo));
        remoteViewsBig.setOnClickPendingIntent(R.id.group2, createClickIntent(news2, ClickInfo.BIG2, recommendType, notificationId, jobInfo));
        remoteViewsBig.setOnClickPendingIntent(R.id.group3, createClickIntent(news3, ClickInfo.BIG3, recommendTypeNotResent, notificationId, jobInfo));
        remoteViewsBig.setOnClickPendingIntent(R.id.group4, createClickIntent(news4, ClickInfo.BIG4, recommendType, notificationId, jobInfo));

        // The no-image groups use the BIG_NOIMG constants, so their PendingIntents are keyed by
        // separate request groups from the image groups at the same position.
        remoteViewsBig.setOnClickPendingIntent(R.id.group1_noimg, createClickIntent(news1, ClickInfo.BIG_NOIMG1, recommendTypeNotResent, notificationId, jobInfo));
        remoteViewsBig.setOnClickPendingIntent(R.id.group2_noimg, createClickIntent(news2, ClickInfo.BIG_NOIMG2, recommendType, notificationId, jobInfo));
        remoteViewsBig.setOnClickPendingIntent(R.id.group3_noimg, createClickIntent(news3, ClickInfo.BIG_NOIMG3, recommendTypeNotResent, notificationId, jobInfo));
        remoteViewsBig.setOnClickPendingIntent(R.id.group4_noimg, createClickIntent(news4, ClickInfo.BIG_NOIMG4, recommendType, notificationId, jobInfo));
        return remoteViewsBig;
    }

    /**
     * Wraps one tile's item and position into an activity PendingIntent whose extras tell the
     * launched screen what was tapped and in which notification.
     */
    private PendingIntent createClickIntent(final DailyNewsItem news,
                                            @NonNull final ClickInfo clickInfo,
                                            final LogParam.DailyRecommendType recommendType,
                                            final int notificationId,
                                            @NonNull final ScheduleJobInfo jobInfo) {
        final boolean expanded = clickInfo.getExpanded();
        final Intent intent = ActivityIntents.createLaunchIntent(context, LAUNCHED_FROM_DAILY_NOTIFICATION, true);
        intent.putExtra(NOTIFICATION_SPECIAL_NEWS_ID.getKey(), news.getSpecialNewsId());
        intent.putExtra(NOTIFICATION_NEWS_ID.getKey(), news.getNewsId());
        intent.putExtra(NOTIFICATION_POST_ID.getKey(), news.getPostId());
        // The expanded flag comes from the ClickInfo, not from the actual state of the shade.
        intent.putExtra(NOTIFICATION_IS_EXPAND.getKey(), expanded);

        // recommendType must be non-null here, because getId() is called on it.
        intent.putExtra(NOTIFICATION_DAILY_RECOMMEND_TYPE.getKey(), recommendType.getId());
        intent.putExtra(NOTIFICATION_NOTIFICATION_ID.getKey(), notificationId);
        intent.putExtra(NOTIFICATION_DAILY_POSITION.getKey(), clickInfo.getDailyPosition());
        intent.putExtra(NOTIFICATION_REASON.getKey(), news.getReason().getId());
        intent.putExtra(NOTIFICATION_REASON_DETAIL.getKey(), news.getReasonDetail());

        // The slot extra is always SLOT_INVALID for daily notifications built here.
        intent.putExtra(NOTIFICATION_DAILY_SLOT_ID.getKey(), SLOT_INVALID);
        // Hour and minute are worked out from the config together with jobInfo, so they describe
        // the scheduled time rather than the moment of the click.
        intent.putExtra(NOTIFICATION_DAILY_NOTIFY_HOUR.getKey(), getInitialHour(appConfig, jobInfo));
        intent.putExtra(NOTIFICATION_DAILY_NOTIFY_MINUTE.getKey(), getInitialMinute(appConfig, jobInfo));
        intent.putExtra(NOTIFICATION_TYPE.getKey(), jobInfo.getNotificationType());

        // The date is taken when the notification is built, not when it is tapped, and is
        // formatted as a four-digit year, two-digit month and two-digit day joined by slashes,
        // using the device's default locale.
        final String dateString = (new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault())).format(new Date(System.currentTimeMillis()));
        intent.putExtra(NOTIFICATION_DATE_STRING.getKey(), dateString);

        // This extra is added only when the item has a placement, so a receiver must treat a
        // missing key as none.
        if (news.getTaboolaPlacement() != null) {
            intent.putExtra(NOTIFICATION_TABOOLA_PLACEMENT.getKey(), news.getTaboolaPlacement());
        }

        // Intents that differ only in extras match the same PendingIntent, so the request code,
        // derived from the tile's group and the notification type, is what can tell tiles apart.
        // FLAG_CANCEL_CURRENT cancels any matching earlier PendingIntent, so its old extras are
        // not reused.
        final int requestCode = getRequestCode(clickInfo.getRequestGroup(), jobInfo.getNotificationType()).getCode();
        return PendingIntent.getActivity(context, requestCode, intent, PendingIntent.FLAG_CANCEL_CURRENT);
    }

    /**
     * Needs at least two items, so a shorter list throws IndexOutOfBoundsException. Both tiles
     * report the caller's recommendType.
     */
    private RemoteViews buildNormalView(final List<NotificationItem> news, final LogParam.DailyRecommendType recommendType, final int notificationId, @NonNull final ScheduleJobInfo jobInfo) {
        final DailyNewsItem news1 = (DailyNewsItem) news.get(0);
        final DailyNewsItem news2 = (DailyNewsItem) news.get(1);

        final RemoteViews remoteViewsNormal = new RemoteViews(context.getPackageName(), R.layout.notification_daily_normalview);
        bindItem(remoteViewsNormal, news1, R.id.group1, R.id.group1_noimg, R.id.image1, R.id.text1, R.id.noimage_text1);
        bindItem(remoteViewsNormal, news2, R.id.group2, R.id.group2_noimg, R.id.image2, R.id.text2, R.id.noimage_text2);
        remoteViewsNormal.setOnClickPendingIntent(R.id.group1, createClickIntent(news1, ClickInfo.NORMAL1, recommendType, notificationId, jobInfo));
        remoteViewsNormal.setOnClickPendingIntent(R.id.group2, createClickIntent(news2, ClickInfo.NORMAL2, recommendType, notificationId, jobInfo));

        remoteViewsNormal.setOnClickPendingIntent(R.id.group1_noimg, createClickIntent(news1, ClickInfo.NORMAL_NOIMG1, recommendType, notificationId, jobInfo));
        remoteViewsNormal.setOnClickPendingIntent(R.id.group2_noimg, createClickIntent(news2, ClickInfo.NORMAL_NOIMG2, recommendType, notificationId, jobInfo));
        return remoteViewsNormal;
    }

    /**
     * The only way to get an instance, since the constructor is private.
     */
    public static DailyNotificationBuilder create(@NonNull final Context context) {
        return new DailyNotificationBuilder(context);
    }

    /**
     * Does nothing for a null bitmap, which leaves the image view and the text background at their
     * layout defaults. For example, a 300x200 bitmap gives pictSize 300, and the crop is asked for
     * 300x300. Brightness is measured on the uncropped bitmap and chooses the tint behind the
     * title.
     */
    private void applyBitmap(final RemoteViews layout, final Bitmap bitmap, final int imageId, final int textId) {
        if (bitmap != null) {
            final int pictSize = Math.max(bitmap.getWidth(), bitmap.getHeight());
            final Bitmap croppedImage = ImageUtil.cropTopMargin(bitmap, pictSize, pictSize);
            layout.setImageViewBitmap(imageId, croppedImage);
            final float brightness = BitmapBrightness.getBrightness(bitmap);
            final int backgroundColor = ColorUtil.getTintedColor(context, brightness, 178);
            // RemoteViews can only call view methods by name, so the background colour is set
            // through the "setBackgroundColor" method name.
            layout.setInt(textId, "setBackgroundColor", backgroundColor);
        }
    }

    /**
     * Writes the title into both text views, because which group shows is decided only at the end.
     * The no-image colours are applied even when a bitmap exists, so they are already in place if
     * that group is shown. The same RemoteViews is returned.
     */
    private RemoteViews bindItem(final RemoteViews remoteViews,
                                 final DailyNewsItem news,
                                 final int groupId, final int noImageGroupId,
                                 final int imageId, final int textId, final int noImageTextId) {
        final String title = news.getTitle();
        final Bitmap bitmap = news.getBitmap();
        remoteViews.setTextViewText(textId, title);
        remoteViews.setTextViewText(noImageTextId, title);

        // DailyNotification NO IMAGE STYLE
        BadgeStyler.applyBackgroundColor(remoteViews, noImageTextId, appConfig.getStyleColor(ResourceStyleConfig.DAILY_NOTIFICATION_NO_IMAGE_BACKGROUND_COLOR));
        BadgeStyler.applyTitleTextColor(remoteViews, noImageTextId, appConfig.getStyleColor(ResourceStyleConfig.DAILY_NOTIFICATION_NO_IMAGE_TITLE_TEXT_COLOR));

        // applyBitmap must see the same bitmap as toggleImageVisibility, so that the image group
        // shows only when it actually has an image.
        applyBitmap(remoteViews, bitmap, imageId, textId);
        toggleImageVisibility(remoteViews, bitmap, groupId, noImageGroupId);
        return remoteViews;
    }

    /**
     * Leaves exactly one group of the pair visible: the image group when a bitmap exists,
     * otherwise the no-image group.
     */
    private void toggleImageVisibility(final RemoteViews remoteViews, final Bitmap bitmap, final int groupId, final int noImageGroupId) {
        if (bitmap != null) {
            remoteViews.setViewVisibility(groupId, View.VISIBLE);
            remoteViews.setViewVisibility(noImageGroupId, View.GONE);
        } else {
            remoteViews.setViewVisibility(groupId, View.GONE);
            remoteViews.setViewVisibility(noImageGroupId, View.VISIBLE);
        }
    }

    /**
     * Returns null, after logging an error, when the list is shorter than the configured minimum.
     * Otherwise the list must still hold at least two DailyNewsItem entries for the content text
     * and the collapsed view, and at least four whenever it reaches the configured maximum.
     */
    Notification buildNotification(@NonNull final List<NotificationItem> news,
                                   final int notificationId,
                                   final LogParam.DailyRecommendType recommendType,
                                   @NonNull final ScheduleJobInfo jobInfo) {
        if (news.size() < appConfig.getIntConfig(DAILY_NOTIFICATION_MIN_NUM)) {
            DebugLog.errorObject(this, "notifiedInfoList is invalid");
            return null;
        }

        // The channel id also serves as the group key, and this notification is never the group
        // summary.
        final String channelID = NotificationChannelManager.ChannelInfo.NEW_DAILY.getId();
        final NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelID);
        builder.setSmallIcon(R.drawable.ico_notification_small);
        builder.setAutoCancel(true);
        builder.setPriority(NotificationPriority.MAX.getPriority());
        builder.setGroup(channelID);
        builder.setGroupSummary(false);
        builder.setColor(ContextCompat.getColor(context, R.color.notification_circle_bg));

        final String contentTitle = context.getString(R.string.notification_news_title);
        builder.setContentTitle(contentTitle);
        // Plain-text body built from the first two titles, each followed by a newline; titles "A"
        // and "B" give "A\nB\n".
        builder.setContentText(String.format("%s\n%s\n", news.get(0).getTitle(), news.get(1).getTitle()));

        builder.setCustomContentView(buildNormalView(news, recommendType, notificationId, jobInfo));
        // The expanded view is added only when the count is at least the configured maximum;
        // between the minimum and the maximum the notification has just the collapsed view.
        if (news.size() >= appConfig.getIntConfig(DAILY_NOTIFICATION_MAX_NUM)) {
            builder.setCustomBigContentView(buildBigView(news, recommendType, notificationId, jobInfo));
        }

        builder.setCategory("news");
        builder.setVisibility(Notification.VISIBILITY_PUBLIC);

        // Tapping outside any tile opens the first item with the LAUNCHER position.
        final PendingIntent pendingIntent = createClickIntent((DailyNewsItem) news.get(0), ClickInfo.LAUNCHER, recommendType, notificationId, jobInfo);
        builder.setContentIntent(pendingIntent);
        // The public version is a snapshot built from this builder before it has a public version
        // of its own. The call must come before the final build so that the returned notification
        // carries it.
        builder.setPublicVersion(builder.build());

        return builder.build();
    }
}
