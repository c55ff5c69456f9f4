/*
 * Builds the daily-news Android notification whose custom layouts show news items as tappable
 * tiles. buildNotification first checks the list length against the configured minimum, then
 * builds a collapsed two-tile view. It adds an expanded four-tile view only when the list reaches
 * the configured maximum. Each tile is filled by bindItem, which shows either its image group or
 * its no-image group depending on whether the item has a bitmap. createClickIntent gives every
 * group its own PendingIntent carrying the item's ids plus slot, position and timing extras, so a
 * tap can be attributed to the exact tile. AbTestSettings supplies the count limits and the
 * no-image colours.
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
import com.draratro.nfx.app.sfrc.account.entity.ResourceIntConfig;
import com.draratro.nfx.app.sfrc.account.entity.ResourceStyleConfig;
import com.draratro.nfx.app.sfrc.activitylog.LogParam;
import com.draratro.nfx.app.sfrc.common.CustomSlot;
import com.draratro.nfx.app.sfrc.common.NotificationPriority;
import com.draratro.nfx.app.sfrc.common.PendingRequestCode;
import com.draratro.nfx.app.sfrc.j.AbTestSettings;
import com.draratro.nfx.app.sfrc.j.BadgeStyler;
import com.draratro.nfx.app.sfrc.notification.entity.DailyNewsItem;
import com.draratro.nfx.app.sfrc.ui.common.ActivityIntents;
import com.draratro.nfx.app.sfrc.ui.common.LaunchInfoHolder;
import com.draratro.nfx.app.sfrc.util.BitmapBrightness;
import com.draratro.nfx.app.sfrc.util.ColorUtil;
import com.draratro.nfx.app.sfrc.util.DebugLog;
import com.draratro.nfx.app.sfrc.util.ImageUtil;

import java.util.List;

class CustomNotificationBuilder {

    /**
     * Used for the RemoteViews package name, resource lookups and creating every PendingIntent.
     */
    @NonNull
    private final Context context;
    /**
     * Source of the configured colours for no-image tiles and of the minimum and maximum item
     * counts checked in buildNotification.
     */
    @NonNull
    private final AbTestSettings settings;

    /**
     * Static factory; the constructor is private, so this is the only way to obtain an instance.
     */
    public static CustomNotificationBuilder create(@NonNull final Context context) {
        return new CustomNotificationBuilder(context);
    }

    private CustomNotificationBuilder(@NonNull final Context context) {
        this.context = context;
        // The legacy objects come from SocialifeApplication.from(context)
        // (the holder over the running application).
        this.settings = (SocialifeApplication.from(context.getApplicationContext())).getNetworkFactory();
    }

    /**
     * Pairs each clickable tile, plus the whole-notification tap (LAUNCHER), with the request
     * group used to derive its PendingIntent request code. It also carries the position logged for
     * the tap and whether the tap came from the expanded layout.
     */
    private enum ClickInfo {

        /**
         * The image and no-image variants log the same position but use different request groups,
         * so each variant derives its own request code.
         */
        NORMAL1 (PendingRequestCode.RequestGroup.CUSTOM_CLICK_NORMAL_LEFT, LogParam.DailyPosition.UPPER_LEFT, false),
        NORMAL2 (PendingRequestCode.RequestGroup.CUSTOM_CLICK_NORMAL_RIGHT, LogParam.DailyPosition.UPPER_RIGHT, false),
        NORMAL_NOIMG1  (PendingRequestCode.RequestGroup.CUSTOM_CLICK_NOIMG_NORMAL_LEFT, LogParam.DailyPosition.UPPER_LEFT, false),
        NORMAL_NOIMG2  (PendingRequestCode.RequestGroup.CUSTOM_CLICK_NOIMG_NORMAL_RIGHT, LogParam.DailyPosition.UPPER_RIGHT, false),

        BIG1 (PendingRequestCode.RequestGroup.CUSTOM_CLICK_BIG_UPPER_LEFT, LogParam.DailyPosition.UPPER_LEFT, true),
        BIG2 (PendingRequestCode.RequestGroup.CUSTOM_CLICK_BIG_UPPER_RIGHT, LogParam.DailyPosition.UPPER_RIGHT, true),
        BIG3 (PendingRequestCode.RequestGroup.CUSTOM_CLICK_BIG_LOWER_LEFT, LogParam.DailyPosition.LOWER_LEFT, true),
        BIG4  (PendingRequestCode.RequestGroup.CUSTOM_CLICK_BIG_LOWER_RIGHT, LogParam.DailyPosition.LOWER_RIGHT, true),

        BIG_NOIMG1 (PendingRequestCode.RequestGroup.CUSTOM_CLICK_NOIMG_BIG_UPPER_LEFT, LogParam.DailyPosition.UPPER_LEFT, true),
        BIG_NOIMG2 (PendingRequestCode.RequestGroup.CUSTOM_CLICK_NOIMG_BIG_UPPER_RIGHT, LogParam.DailyPosition.UPPER_RIGHT, true),
        BIG_NOIMG3 (PendingRequestCode.RequestGroup.CUSTOM_CLICK_NOIMG_BIG_LOWER_LEFT, LogParam.DailyPosition.LOWER_LEFT, true),
        BIG_NOIMG4 (PendingRequestCode.RequestGroup.CUSTOM_CLICK_NOIMG_BIG_LOWER_RIGHT, LogParam.DailyPosition.LOWER_RIGHT, true),

        /**
         * The tap on the notification body is logged as UPPER_LEFT and as not expanded.
         */
        LAUNCHER (PendingRequestCode.RequestGroup.CUSTOM_CLICK_LAUNCHER, LogParam.DailyPosition.UPPER_LEFT, false);

        ClickInfo(@NonNull final PendingRequestCode.RequestGroup requestGroup, @NonNull final LogParam.DailyPosition dailyPosition, final boolean expaned) {
            this.mRequestGroup = requestGroup;
            this.mExpanded = expaned;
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
         * Returns the numeric id rather than the enum, because it is written into an Intent extra
         * as an int.
         */
        int getDailyPosition() {
            return mDailyPosition.getId();
        }

        @NonNull PendingRequestCode.RequestGroup mRequestGroup;
        boolean mExpanded;
        @NonNull
        LogParam.DailyPosition mDailyPosition;
    }

    /**
     * Does nothing when bitmap is null; the image group is then hidden by applyImageVisibility, so
     * its stale content is never shown.
     */
    private void applyBitmap(final RemoteViews dailyView, final Bitmap bitmap, final int imageId, final int titleId) {

        if (bitmap != null) {
            // The square side is the longer edge; a 300x200 bitmap gives size 300, which is passed
            // to cropTopMargin as both width and height.
            final int size = Math.max(bitmap.getWidth(), bitmap.getHeight());
            dailyView.setImageViewBitmap(imageId, ImageUtil.cropTopMargin(bitmap, size, size));
            // The overlaid title's background is tinted from the image brightness, so the colour
            // depends on each picture.
            final float bright = BitmapBrightness.getBrightness(bitmap);
            // RemoteViews cannot call methods directly, so the background is set by reflection on
            // setBackgroundColor of the title view.
            dailyView.setInt(titleId, "setBackgroundColor", ColorUtil.blendWithBackground(context, bright, 0xB2));
        }
    }

    /**
     * Fills one tile in place and returns the same RemoteViews it was given; the builders below
     * ignore the return value.
     */
    private RemoteViews bindItem(final RemoteViews daily_view, final DailyNewsItem notifiedInfo, final int groupId, final int noImgGroupId, final int imageID, final int textID, final int textID_NOIMG) {
        final String title = notifiedInfo.getTitle();
        final Bitmap image = notifiedInfo.getImage();

        // The title is written to both the image-tile text and the no-image text, so it appears
        // whichever group ends up visible.
        daily_view.setTextViewText(textID, title);
        daily_view.setTextViewText(textID_NOIMG, title);

        BadgeStyler.applyBackgroundColor(daily_view, textID_NOIMG,
                settings.getResourceColor(ResourceStyleConfig.DAILY_NOTIFICATION_NO_IMAGE_BACKGROUND_COLOR));
        BadgeStyler.applyTitleTextColor(daily_view, textID_NOIMG,
                settings.getResourceColor(ResourceStyleConfig.DAILY_NOTIFICATION_NO_IMAGE_TITLE_TEXT_COLOR));

        // The bitmap must be applied before the visibility switch only in the sense that both read
        // the same image; a null image leaves the image view untouched and shows the no-image
        // group instead.
        applyBitmap(daily_view, image, imageID, textID);
        applyImageVisibility(daily_view, image, groupId, noImgGroupId);
        return daily_view;
    }

    /**
     * Exactly one of the two groups is visible after this call; the other is GONE, so it takes no
     * space in the layout.
     */
    private void applyImageVisibility(final RemoteViews daily_view, final Bitmap image, final int groupId, final int noImgGroupId) {
        if (image != null) {
            daily_view.setViewVisibility(groupId, View.VISIBLE);
            daily_view.setViewVisibility(noImgGroupId, View.GONE);

        } else {
            daily_view.setViewVisibility(groupId, View.GONE);
            daily_view.setViewVisibility(noImgGroupId, View.VISIBLE);
        }
    }

    /**
     * reqCode goes into the extras as the notification id, while the PendingIntent's own request
     * code comes from the ClickInfo group and the slot.
     */
    private PendingIntent createClickIntent(final DailyNewsItem item, final ClickInfo clickInfo, final CustomSlot customSlot,
            final LogParam.DailyRecommendType type, final int reqCode, final int hour, final int minute) {
        // The system treats PendingIntents with equal intents (extras ignored) and equal request
        // codes as one. This derived code is what separates the tiles' intents;
        // FLAG_CANCEL_CURRENT then replaces any earlier match instead of reusing its extras.
        final int requestCode = PendingRequestCode.getRequestCode(clickInfo.getRequestGroup(), customSlot).getCode();
        final boolean bigView = clickInfo.getExpanded();
        final Intent launchIntent = ActivityIntents.createLaunchIntent(
                context, LaunchInfoHolder.LaunchExtra.LAUNCHED_FROM_CUSTOM_NOTIFICATION, true);
        launchIntent.putExtra(LaunchInfoHolder.LaunchExtra.NOTIFICATION_SPECIAL_NEWS_ID.getKey(), item.getSpecialNewsId());
        launchIntent.putExtra(LaunchInfoHolder.LaunchExtra.NOTIFICATION_NEWS_ID.getKey(), item.getNewsId());
        launchIntent.putExtra(LaunchInfoHolder.LaunchExtra.NOTIFICATION_POST_ID.getKey(), item.getPostId());
        launchIntent.putExtra(LaunchInfoHolder.LaunchExtra.NOTIFICATION_IS_EXPAND.getKey(), bigView);
        launchIntent.putExtra(LaunchInfoHolder.LaunchExtra.NOTIFICATION_DAILY_RECOMMEND_TYPE.getKey(), type.getId());
        launchIntent.putExtra(LaunchInfoHolder.LaunchExtra.NOTIFICATION_NOTIFICATION_ID.getKey(), reqCode);
        launchIntent.putExtra(LaunchInfoHolder.LaunchExtra.NOTIFICATION_DAILY_POSITION.getKey(), clickInfo.getDailyPosition());
        launchIntent.putExtra(LaunchInfoHolder.LaunchExtra.NOTIFICATION_REASON.getKey(), item.getReason().getId());
        launchIntent.putExtra(LaunchInfoHolder.LaunchExtra.NOTIFICATION_REASON_DETAIL.getKey(), item.getReasonDetail());
        launchIntent.putExtra(LaunchInfoHolder.LaunchExtra.NOTIFICATION_DAILY_SLOT_ID.getKey(), customSlot.getIndex());
        launchIntent.putExtra(LaunchInfoHolder.LaunchExtra.NOTIFICATION_DAILY_NOTIFY_HOUR.getKey(), hour);
        launchIntent.putExtra(LaunchInfoHolder.LaunchExtra.NOTIFICATION_DAILY_NOTIFY_MINUTE.getKey(), minute);
        launchIntent.putExtra(LaunchInfoHolder.LaunchExtra.NOTIFICATION_TYPE.getKey(), 4);
        // The placement extra is added only when the item has one, so the receiver sees it as
        // absent rather than null.
        if (item.getTaboolaPlacement() != null) {
            launchIntent.putExtra(LaunchInfoHolder.LaunchExtra.NOTIFICATION_TABOOLA_PLACEMENT.getKey(), item.getTaboolaPlacement());
        }

        return PendingIntent.getActivity(context, requestCode, launchIntent, PendingIntent.FLAG_CANCEL_CURRENT);
    }

    /**
     * Requires at least four items; list order maps to upper left, upper right, lower left, lower
     * right.
     */
    private RemoteViews buildBigView(final List<DailyNewsItem> notificationInfo , final CustomSlot customSlot,
            final LogParam.DailyRecommendType type, final int reqCode, final int hour, final int minute) {
         final DailyNewsItem left_upper = notificationInfo.get(0);
         final DailyNewsItem right_upper = notificationInfo.get(1);
         final DailyNewsItem left_lower = notificationInfo.get(2);
         final DailyNewsItem right_lower = notificationInfo.get(3);
         // Items in the left column are always logged as not recommended
         final LogParam.DailyRecommendType leftRecommendType = LogParam.DailyRecommendType.NOT_RECOMMEND;
         // Only the right-hand column reports the caller's recommend type.
         final LogParam.DailyRecommendType rightRecommendType = type;
         final RemoteViews daily_view = new RemoteViews(context.getPackageName(), R.layout.notification_daily_bigview);

        // Binding all four tiles before attaching click intents keeps every group's visibility
        // settled; both groups of each tile still get an intent below.
        bindItem(daily_view, left_upper, R.id.group1, R.id.group1_noimg, R.id.image1, R.id.text1, R.id.noimage_text1);
        bindItem(daily_view, right_upper, R.id.group2, R.id.group2_noimg, R.id.image2, R.id.text2, R.id.noimage_text2);
        bindItem(daily_view, left_lower, R.id.group3, R.id.group3_noimg, R.id.image3, R.id.text3, R.id.noimage_text3);
        bindItem(daily_view, right_lower, R.id.group4, R.id.group4_noimg, R.id.image4, R.id.text4, R.id.noimage_text4);

        daily_view.setOnClickPendingIntent(R.id.group1, createClickIntent(left_upper, ClickInfo.BIG1, customSlot,
                leftRecommendType, reqCode, hour, minute));
        daily_view.setOnClickPendingIntent(R.id.group2, createClickIntent(right_upper, ClickInfo.BIG2, customSlot,
                rightRecommendType, reqCode, hour, minute));
        daily_view.setOnClickPendingIntent(R.id.group3, createClickIntent(left_lower, ClickInfo.BIG3, customSlot,
                leftRecommendType, reqCode, hour, minute));
        daily_view.setOnClickPendingIntent(R.id.group4, createClickIntent(right_lower, ClickInfo.BIG4, customSlot,
                rightRecommendType, reqCode, hour, minute));

        // No-image groups get their own intents with distinct request groups, so a tap is still
        // handled whichever group bindItem left visible.
        daily_view.setOnClickPendingIntent(R.id.group1_noimg, createClickIntent(left_upper, ClickInfo.BIG_NOIMG1, customSlot,
                leftRecommendType, reqCode, hour, minute));
        daily_view.setOnClickPendingIntent(R.id.group2_noimg, createClickIntent(right_upper, ClickInfo.BIG_NOIMG2, customSlot,
                rightRecommendType, reqCode, hour, minute));
        daily_view.setOnClickPendingIntent(R.id.group3_noimg, createClickIntent(left_lower, ClickInfo.BIG_NOIMG3, customSlot,
                leftRecommendType, reqCode, hour, minute));
        daily_view.setOnClickPendingIntent(R.id.group4_noimg, createClickIntent(right_lower, ClickInfo.BIG_NOIMG4, customSlot,
                rightRecommendType, reqCode, hour, minute));

        return daily_view;
    }

    /**
     * Uses only the first two items; unlike the big view, both tiles log the caller's recommend
     * type.
     */
    private RemoteViews buildNormalView(final List<DailyNewsItem> notificationInfo, final CustomSlot customSlot,
            final LogParam.DailyRecommendType type, final int reqCode, final int hour, final int minute) {
        final DailyNewsItem left = notificationInfo.get(0);
        final DailyNewsItem right = notificationInfo.get(1);
        final RemoteViews daily_view = new RemoteViews(context.getPackageName(), R.layout.notification_daily_normalview);

        bindItem(daily_view, left, R.id.group1, R.id.group1_noimg, R.id.image1, R.id.text1, R.id.noimage_text1);
        bindItem(daily_view, right, R.id.group2, R.id.group2_noimg, R.id.image2, R.id.text2, R.id.noimage_text2);

        // Normal-view tiles use the NORMAL click infos, so their intents report the tap as not
        // expanded.
        daily_view.setOnClickPendingIntent(R.id.group1, createClickIntent(left, ClickInfo.NORMAL1, customSlot, type, reqCode, hour, minute));
        daily_view.setOnClickPendingIntent(R.id.group2, createClickIntent(right, ClickInfo.NORMAL2, customSlot, type, reqCode, hour, minute));

        daily_view.setOnClickPendingIntent(R.id.group1_noimg, createClickIntent(left, ClickInfo.NORMAL_NOIMG1, customSlot, type, reqCode, hour, minute));
        daily_view.setOnClickPendingIntent(R.id.group2_noimg, createClickIntent(right, ClickInfo.NORMAL_NOIMG2, customSlot, type, reqCode, hour, minute));

        return daily_view;
    }

    /**
     * Returns null when the list is shorter than the configured minimum. Otherwise the list must
     * hold at least two items, because the content text and the normal view read indices 0 and 1.
     */
    Notification buildNotification(@NonNull final List<DailyNewsItem> notificationInfoList, final CustomSlot customSlot, final int reqCode,
            final LogParam.DailyRecommendType type, final int hour, final int minute) {

        if (notificationInfoList.size() < settings.getResourceInt(ResourceIntConfig.DAILY_NOTIFICATION_MIN_NUM)) {
            DebugLog.errorObject(this, "notifiedInfoList is invalid");
            return null;
        }

        final String channelId = NotificationChannelManager.ChannelInfo.CUSTOM.getId();
        final NotificationCompat.Builder lBuilder = new NotificationCompat.Builder(context, channelId);
        lBuilder.setSmallIcon(R.drawable.ico_notification_small);
        lBuilder.setAutoCancel(true);
        lBuilder.setPriority(NotificationPriority.MAX.getPriority());
        // The channel id doubles as the group key; this notification is a group member, not a
        // summary.
        lBuilder.setGroup(channelId);
        lBuilder.setGroupSummary(false);
        lBuilder.setColor(ContextCompat.getColor(context, R.color.notification_circle_bg));

        lBuilder.setContentTitle(context.getString(R.string.notification_news_title));
        // The plain text is the first two titles, each followed by a newline; titles "A" and "B"
        // give "A\nB\n".
        lBuilder.setContentText(String.format("%s\n%s\n", notificationInfoList.get(0).getTitle(), notificationInfoList.get(1).getTitle()));

        lBuilder.setCustomContentView(buildNormalView(notificationInfoList, customSlot, type, reqCode, hour, minute));

        // The expanded view needs four items. For example, with a minimum of 2 and a maximum of 4,
        // three items produce only the collapsed view.
        if (notificationInfoList.size() >= settings.getResourceInt(ResourceIntConfig.DAILY_NOTIFICATION_MAX_NUM)) {
            lBuilder.setCustomBigContentView(buildBigView(notificationInfoList, customSlot, type, reqCode, hour, minute));
        }

        lBuilder.setCategory("news");
        lBuilder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);
        // Tapping outside the tiles opens the first item with LAUNCHER extras.
        lBuilder.setContentIntent(createClickIntent(notificationInfoList.get(0), ClickInfo.LAUNCHER, customSlot, type, reqCode, hour, minute));
        // The public version is built from this builder before it is set, so it is a full copy of
        // this notification without a public version of its own; the final build then includes it.
        lBuilder.setPublicVersion(lBuilder.build());

        return lBuilder.build();
    }

}
