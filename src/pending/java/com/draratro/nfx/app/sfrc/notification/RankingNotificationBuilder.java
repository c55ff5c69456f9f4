/*
 * Builds the daily ranking notification from a list of ranking news items. buildNotification
 * checks the list size against a configured minimum, then sets up a NotificationCompat builder.
 * Its collapsed custom view shows the first three items and its expanded view the first six. Each
 * row exists twice in the layout, once with an image and once text-only: bindItem fills both and
 * shows one, depending on whether the item has a thumbnail. Every clickable row gets its own
 * PendingIntent from createClickIntent, keyed by the job and a ClickInfo entry. The AbTestSettings
 * object fetched once in the constructor supplies colors, the size minimum and the notification id
 * for all of these steps.
 */
package com.draratro.nfx.app.sfrc.notification;

import android.app.Notification;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.NonNull;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.draratro.nfx.app.sfrc.R;
import com.draratro.nfx.app.sfrc.SocialifeApplication;
import com.draratro.nfx.app.sfrc.account.entity.ResourceIntConfig;
import com.draratro.nfx.app.sfrc.account.entity.ResourceStyleConfig;
import com.draratro.nfx.app.sfrc.common.NotificationPriority;
import com.draratro.nfx.app.sfrc.common.PendingRequestCode;
import com.draratro.nfx.app.sfrc.common.RankingRegion;
import com.draratro.nfx.app.sfrc.common.ScheduleJobInfo;
import com.draratro.nfx.app.sfrc.j.AbTestSettings;
import com.draratro.nfx.app.sfrc.j.BadgeStyler;
import com.draratro.nfx.app.sfrc.item.ItemManager;
import com.draratro.nfx.app.sfrc.notification.entity.DailyNotificationInfo;
import com.draratro.nfx.app.sfrc.notification.entity.NotificationItem;
import com.draratro.nfx.app.sfrc.notification.entity.RankingNewsItem;
import com.draratro.nfx.app.sfrc.ui.common.ActivityIntents;
import com.draratro.nfx.app.sfrc.ui.common.LaunchInfoHolder;
import com.draratro.nfx.app.sfrc.util.BitmapBrightness;
import com.draratro.nfx.app.sfrc.util.ColorUtil;
import com.draratro.nfx.app.sfrc.util.DebugLog;
import com.draratro.nfx.app.sfrc.util.ImageUtil;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class RankingNotificationBuilder {

    @NonNull
    private final Context context;
    @NonNull
    private final AbTestSettings appContainer;


    /**
     * The legacy objects come from SocialifeApplication.from(context)
     * (the holder over the running application).
     */
    private RankingNotificationBuilder(@NonNull Context context) {
        this.context = context;
        // Uses the application context so the settings lookup goes through the running
        // application's holder, whatever kind of context the caller passed.
        this.appContainer = (SocialifeApplication.from(context.getApplicationContext())).getNetworkFactory();
    }

    /**
     * Reads the first six entries and casts each to RankingNewsItem, so the list must hold at
     * least six RankingNewsItem entries; a shorter list throws IndexOutOfBoundsException and
     * another item type throws ClassCastException.
     */
    private RemoteViews createBigView(List<NotificationItem> notifiedInfoList, String categoryId, boolean isUseNotificationRankingSpecialNews, @NonNull ScheduleJobInfo job) {
        RankingNewsItem item1 = (RankingNewsItem) notifiedInfoList.get(0);
        RankingNewsItem item2 = (RankingNewsItem) notifiedInfoList.get(1);
        RankingNewsItem item3 = (RankingNewsItem) notifiedInfoList.get(2);
        RankingNewsItem item4 = (RankingNewsItem) notifiedInfoList.get(3);
        RankingNewsItem item5 = (RankingNewsItem) notifiedInfoList.get(4);
        RankingNewsItem item6 = (RankingNewsItem) notifiedInfoList.get(5);

        RemoteViews view = new RemoteViews(context.getPackageName(), R.layout.notification_ranking_bigview);
        // Unlike the collapsed view, the expanded header shows the region label on every API
        // level.
        bindRegionLabel(view, isUseNotificationRankingSpecialNews);
        bindItem(view, item1, R.id.group1,  R.id.group1_noimg, R.id.image1, R.id.text1, R.id.noimage_text1);
        bindItem(view, item2, R.id.group2,  R.id.group2_noimg, R.id.image2, R.id.text2, R.id.noimage_text2);
        bindItem(view, item3, R.id.group3,  R.id.group3_noimg, R.id.image3, R.id.text3, R.id.noimage_text3);
        bindItem(view, item4, R.id.group4,  R.id.group4_noimg, R.id.image4, R.id.text4, R.id.noimage_text4);
        bindItem(view, item5, R.id.group5,  R.id.group5_noimg, R.id.image5, R.id.text5, R.id.noimage_text5);
        bindItem(view, item6, R.id.group6,  R.id.group6_noimg, R.id.image6, R.id.text6, R.id.noimage_text6);

        // Both the image group and the no-image group of each row get an intent, because which one
        // is visible is decided per item inside bindItem; the BIG entries carry the row's rank and
        // expanded = true.
        view.setOnClickPendingIntent(R.id.group1, createClickIntent(item1, categoryId, ClickInfo.BIG1, job));
        view.setOnClickPendingIntent(R.id.group2, createClickIntent(item2, categoryId, ClickInfo.BIG2, job));
        view.setOnClickPendingIntent(R.id.group3, createClickIntent(item3, categoryId, ClickInfo.BIG3, job));
        view.setOnClickPendingIntent(R.id.group4, createClickIntent(item4, categoryId, ClickInfo.BIG4, job));
        view.setOnClickPendingIntent(R.id.group5, createClickIntent(item5, categoryId, ClickInfo.BIG5, job));
        view.setOnClickPendingIntent(R.id.group6, createClickIntent(item6, categoryId, ClickInfo.BIG6, job));

        view.setOnClickPendingIntent(R.id.group1_noimg, createClickIntent(item1, categoryId, ClickInfo.BIG_NOIMG1, job));
        view.setOnClickPendingIntent(R.id.group2_noimg, createClickIntent(item2, categoryId, ClickInfo.BIG_NOIMG2, job));
        view.setOnClickPendingIntent(R.id.group3_noimg, createClickIntent(item3, categoryId, ClickInfo.BIG_NOIMG3, job));
        view.setOnClickPendingIntent(R.id.group4_noimg, createClickIntent(item4, categoryId, ClickInfo.BIG_NOIMG4, job));
        view.setOnClickPendingIntent(R.id.group5_noimg, createClickIntent(item5, categoryId, ClickInfo.BIG_NOIMG5, job));
        view.setOnClickPendingIntent(R.id.group6_noimg, createClickIntent(item6, categoryId, ClickInfo.BIG_NOIMG6, job));

        return view;
    }

    /**
     * Packs the item ids, category, the rank and expanded flag taken from info, the notification
     * id, the job's notification type and today's date into a launch intent. For example,
     * ClickInfo.BIG4 sends rank 4 and expanded true, and ClickInfo.NORMAL_NOIMG2 sends rank 2 and
     * expanded false.
     */
    private PendingIntent createClickIntent(@NonNull RankingNewsItem item, @NonNull String categoryId, ClickInfo info, @NonNull ScheduleJobInfo job) {
        // The request code is looked up from the job together with the ClickInfo entry, so the
        // code for each row comes from that pair.
        PendingRequestCode requestCode = DailyNotificationInfo.getRequestCode(job, info);
        int rank = info.getRank();
        boolean isExpand = info.getExpanded();

        // Intent
        Intent intent = ActivityIntents.createLaunchIntent(context, LaunchInfoHolder.LaunchExtra.LAUNCHED_FROM_RANKING_NOTIFICATION, true);

        // set data
        intent.putExtra(LaunchInfoHolder.LaunchExtra.NOTIFICATION_RANKING_SPECIAL_NEWS_ID.getKey(), item.getSpecialNewsId());
        intent.putExtra(LaunchInfoHolder.LaunchExtra.NOTIFICATION_RANKING_NEWS_ID.getKey(), item.getNewsId());
        intent.putExtra(LaunchInfoHolder.LaunchExtra.NOTIFICATION_RANKING_POST_ID.getKey(), item.getPostId());
        intent.putExtra(LaunchInfoHolder.LaunchExtra.NOTIFICATION_RANKING_CATEGORY_ID.getKey(), categoryId);
        intent.putExtra(LaunchInfoHolder.LaunchExtra.NOTIFICATION_RANKING_RANK.getKey(), rank);
        intent.putExtra(LaunchInfoHolder.LaunchExtra.NOTIFICATION_IS_EXPAND.getKey(), isExpand);
        intent.putExtra(LaunchInfoHolder.LaunchExtra.NOTIFICATION_NOTIFICATION_ID.getKey(), DailyNotificationInfo.getNotificationId(appContainer, job));
        intent.putExtra(LaunchInfoHolder.LaunchExtra.NOTIFICATION_TYPE.getKey(), job.getNotificationType());
        // The date is fixed when the notification is built, not when it is tapped, and uses the
        // device's default locale, e.g. "2024/01/31"-style output.
        intent.putExtra(LaunchInfoHolder.LaunchExtra.NOTIFICATION_DATE_STRING.getKey(),
                new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(new Date(System.currentTimeMillis())));

        // The placement extra is added only when present, so the receiving side can tell an absent
        // placement from a set one by the missing key.
        if (null != item.getTaboolaPlacement()) {
            intent.putExtra(LaunchInfoHolder.LaunchExtra.NOTIFICATION_TABOOLA_PLACEMENT.getKey(), item.getTaboolaPlacement());
        }

        // FLAG_CANCEL_CURRENT cancels any existing matching PendingIntent with the same request
        // code before creating this one, so a rebuilt notification carries fresh extras rather
        // than stale ones.
        return PendingIntent.getActivity(context, requestCode.getCode(), intent, PendingIntent.FLAG_CANCEL_CURRENT);
    }

    /**
     * Reads the first three entries as RankingNewsItem, so the list needs at least three of them.
     */
    private RemoteViews createNormalView(List<NotificationItem> notifiedInfoList, String categoryId,  boolean isUseNotificationRankingSpecialNews, @NonNull ScheduleJobInfo job) {
        RankingNewsItem item1 = (RankingNewsItem) notifiedInfoList.get(0);
        RankingNewsItem item2 = (RankingNewsItem) notifiedInfoList.get(1);
        RankingNewsItem item3 = (RankingNewsItem) notifiedInfoList.get(2);

        RemoteViews view = new RemoteViews(context.getPackageName(), R.layout.notification_ranking_normalview);
        // The collapsed header uses the API-gated variant, so below Android N the app icons are
        // shown even when the special-news label was requested.
        bindHeaderForApi(view, isUseNotificationRankingSpecialNews);
        bindItem(view, item1, R.id.group1, R.id.group1_noimg, R.id.image1, R.id.text1, R.id.noimage_text1);
        bindItem(view, item2, R.id.group2, R.id.group2_noimg, R.id.image2, R.id.text2, R.id.noimage_text2);
        bindItem(view, item3, R.id.group3, R.id.group3_noimg, R.id.image3, R.id.text3, R.id.noimage_text3);

        view.setOnClickPendingIntent(R.id.group1, createClickIntent(item1, categoryId, ClickInfo.NORMAL1, job));
        view.setOnClickPendingIntent(R.id.group2, createClickIntent(item2, categoryId, ClickInfo.NORMAL2, job));
        view.setOnClickPendingIntent(R.id.group3, createClickIntent(item3, categoryId, ClickInfo.NORMAL3, job));
        view.setOnClickPendingIntent(R.id.group1_noimg, createClickIntent(item1, categoryId, ClickInfo.NORMAL_NOIMG1, job));
        view.setOnClickPendingIntent(R.id.group2_noimg, createClickIntent(item2, categoryId, ClickInfo.NORMAL_NOIMG2, job));
        view.setOnClickPendingIntent(R.id.group3_noimg, createClickIntent(item3, categoryId, ClickInfo.NORMAL_NOIMG3, job));

        return view;
    }

    /**
     * Factory for instances; each builder holds the given context and the settings fetched from
     * it.
     */
    public static RankingNotificationBuilder create(@NonNull Context context) {
        return new RankingNotificationBuilder(context);
    }

    /**
     * When special news is on, the label reads "<ranking string> : <home ranking key>" and both
     * app icons are hidden; otherwise the label is hidden and both icons are shown, so exactly one
     * of the two header styles is visible.
     */
    private void bindRegionLabel(RemoteViews remoteView, boolean isUseNotificationRankingSpecialNews) {
        if (isUseNotificationRankingSpecialNews) {
            ItemManager itemManager = (SocialifeApplication.from(context.getApplicationContext())).getItemManager();
            remoteView.setTextViewText(R.id.region_label_text, String.format("%s : %s", context.getResources().getString(R.string.skim_discovery_ranking), itemManager.getRankingKey(RankingRegion.HOME)));
            remoteView.setViewVisibility(R.id.region_label, View.VISIBLE);
            remoteView.setViewVisibility(R.id.app_icon, View.GONE);
            remoteView.setViewVisibility(R.id.app_icon_noimg, View.GONE);
        } else {
            remoteView.setViewVisibility(R.id.region_label, View.GONE);
            remoteView.setViewVisibility(R.id.app_icon, View.VISIBLE);
            remoteView.setViewVisibility(R.id.app_icon_noimg, View.VISIBLE);
        }
    }

    /**
     * A null thumbnail leaves both the image and the background untouched, keeping the layout
     * defaults.
     */
    private void bindThumbnail(RemoteViews remoteView, Bitmap thumb, int imageId, int bgId){
        if( thumb != null ) {
            // The longer side becomes both target dimensions, e.g. a 200x120 bitmap is passed with
            // 200 and 200.
            final int newLength = Math.max(thumb.getWidth(), thumb.getHeight());
            remoteView.setImageViewBitmap(imageId,
                    ImageUtil.cropTopMargin(thumb, newLength, newLength));

            // Change background Color
            final float luminance = BitmapBrightness.getLuminance(thumb);
            // 178 out of 255 is about 70% opacity for the luminance-based background color.
            final int alpha = 178;
            remoteView.setInt(bgId, "setBackgroundColor", ColorUtil.getBackgroundColor(context, luminance, alpha));
        }
    }

    private void bindHeaderForApi(RemoteViews remoteView, boolean isUseNotificationRankingSpecialNews){
        // Build.VERSION_CODES.N is API level 24.
        boolean isApiVersionOK = (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N);

        // The label is shown only when both conditions hold; either one false falls back to the
        // app icons.
        if(isUseNotificationRankingSpecialNews && isApiVersionOK){
            ItemManager itemManager = (SocialifeApplication.from(context.getApplicationContext())).getItemManager();
            remoteView.setTextViewText(R.id.region_label_text, String.format("%s : %s", context.getResources().getString(R.string.skim_discovery_ranking), itemManager.getRankingKey(RankingRegion.HOME)));
            remoteView.setViewVisibility(R.id.region_label, View.VISIBLE);
            remoteView.setViewVisibility(R.id.app_icon, View.GONE);
            remoteView.setViewVisibility(R.id.app_icon_noimg, View.GONE);
        } else {
            remoteView.setViewVisibility(R.id.region_label, View.GONE);
            remoteView.setViewVisibility(R.id.app_icon, View.VISIBLE);
            remoteView.setViewVisibility(R.id.app_icon_noimg, View.VISIBLE);
        }
    }

    /**
     * Sets the title on both the image and the no-image text view. It styles the no-image text
     * with configured background and text colors, then binds the thumbnail and picks the visible
     * group. The same RemoteViews is returned, and the callers ignore it.
     */
    private RemoteViews bindItem(RemoteViews remoteView, RankingNewsItem item, int groupId, int groupNoImgId, int imageId, int titleId, int titleNoImageId) {
        String title = item.getTitle();
        Bitmap thumb = item.getThumbnail();

        remoteView.setTextViewText(titleId, title);
        remoteView.setTextViewText(titleNoImageId, title);
        BadgeStyler.setBackgroundColor(remoteView, titleNoImageId, appContainer.getStyleConfig(ResourceStyleConfig.RANKING_NOTIFICATION_NO_IMAGE_BACKGROUND_COLOR));
        BadgeStyler.setTextColor(remoteView, titleNoImageId, appContainer.getStyleConfig(ResourceStyleConfig.RANKING_NOTIFICATION_NO_IMAGE_TITLE_TEXT_COLOR));
        // The title view id is passed as the background target, so the tint computed from the
        // thumbnail goes behind the title text.
        bindThumbnail(remoteView, thumb, imageId, titleId);
        bindImageVisibility(remoteView, thumb, groupId, groupNoImgId);

        return remoteView;
    }

    /**
     * Keeps exactly one of the two row groups visible: the image group when a thumbnail exists,
     * the no-image group otherwise.
     */
    private void bindImageVisibility(RemoteViews remoteView, Bitmap thumb, int groupId, int groupNoImgId) {
        if (thumb != null) {
            remoteView.setViewVisibility(groupId, View.VISIBLE);
            remoteView.setViewVisibility(groupNoImgId, View.GONE);
        } else {
            remoteView.setViewVisibility(groupId, View.GONE);
            remoteView.setViewVisibility(groupNoImgId, View.VISIBLE);
        }
    }

    /**
     * Returns null when the list is shorter than the configured RANKING_NOTIFICATION_POST_NUM, so
     * callers must handle a null notification. Otherwise both custom views are built, which still
     * read three and six entries regardless of that configured value.
     */
    Notification buildNotification(@NonNull List<NotificationItem> notifiedInfoList, @NonNull String categoryId, boolean isUseNotificationRankingSpecialNews, @NonNull ScheduleJobInfo job) {
        if (notifiedInfoList.size() < appContainer.getIntConfig(ResourceIntConfig.RANKING_NOTIFICATION_POST_NUM)) {
            DebugLog.errorObject(this, "notifiedInfoList is invalid");
            return null;
        }

        String channelID = NotificationChannelManager.ChannelInfo.NEW_DAILY.getId();
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context, channelID);
        builder.setSmallIcon(R.drawable.ico_notification_small);
        builder.setAutoCancel(true);
        builder.setPriority(NotificationPriority.MAX.getPriority());
        // The channel id doubles as the group key; setGroupSummary(false) makes this notification
        // a member of the group rather than its summary.
        builder.setGroup(channelID);
        builder.setGroupSummary(false);
        builder.setColor(ContextCompat.getColor(context, R.color.notification_circle_bg));
        builder.setCustomContentView(createNormalView(notifiedInfoList, categoryId, isUseNotificationRankingSpecialNews, job));
        builder.setCustomBigContentView(createBigView(notifiedInfoList, categoryId, isUseNotificationRankingSpecialNews, job));
        builder.setContentTitle(context.getString(R.string.ranking_notify_message));
        // The plain content text joins the first three titles with newlines, giving readable text
        // wherever the custom views are not rendered.
        builder.setContentText(String.format("%s\n%s\n%s\n", notifiedInfoList.get(0).getTitle(), notifiedInfoList.get(1).getTitle(), notifiedInfoList.get(2).getTitle()));

        builder.setCategory("news");
        builder.setVisibility(NotificationCompat.VISIBILITY_PUBLIC);

        // A tap outside the rows opens the first item with LAUNCHER, which reports rank 1 and not
        // expanded.
        builder.setContentIntent(createClickIntent((RankingNewsItem) notifiedInfoList.get(0), categoryId, ClickInfo.LAUNCHER, job));

        // The public version is built from the builder's current state, so it carries the same
        // content as the private notification; the final build below then includes this public
        // version.
        builder.setPublicVersion(builder.build());

        return builder.build();
    }

    /**
     * Identifies which row was tapped: rank is the 1-based position in the list and expanded tells
     * whether the tap came from the big view. Image and no-image entries share a rank, so only the
     * constant itself tells them apart when the request code is derived.
     */
    public enum ClickInfo {
        NORMAL1(1, false),
        NORMAL2(2, false),
        NORMAL3(3, false),
        NORMAL_NOIMG1(1, false),
        NORMAL_NOIMG2(2, false),
        NORMAL_NOIMG3(3, false),
        BIG1(1, true),
        BIG2(2, true),
        BIG3(3, true),
        BIG4(4, true),
        BIG5(5, true),
        BIG6(6, true),
        BIG_NOIMG1(1, true),
        BIG_NOIMG2(2, true),
        BIG_NOIMG3(3, true),
        BIG_NOIMG4(4, true),
        BIG_NOIMG5(5, true),
        BIG_NOIMG6(6, true),
        LAUNCHER(1, false);

        /**
         * Set once by the constructor for each constant and read through the getters below.
         */
        int  mRank;
        boolean mExpanded;

        ClickInfo(int rank, boolean isExpand) {
            this.mRank = rank;
            this.mExpanded = isExpand;
        }

        boolean getExpanded() {
            return mExpanded;
        }

        int getRank() {
            return mRank;
        }

    }
}
