/*
 * Static accessors that pull display values out of FeedItem, Feed and FeedSource objects, most of
 * them turning a missing object or field into a fallback (an empty string, 0, false or -1,
 * sometimes null). Many item getters walk the item's contents list in order and take the first
 * entry that qualifies. The preview getters instead pick the largest picture through
 * findPreviewPicture, and the size, title and layout predicates build on those getters. Two
 * methods hand the item to task objects built around an ItemCallback2 listener. The class keeps no
 * state, so calls can come in any order.
 */
package com.draratro.nfx.app.sfrc.data;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.text.TextUtils;

import com.draratro.nfx.app.sfrc.R;
import com.draratro.nfx.app.sfrc.common.ServiceType;
import com.draratro.nfx.app.sfrc.util.ColorUtils;
import com.draratro.nfx.app.sfrc.util.Logger;
import com.draratro.nfx.app.sfrc.util.StringUtils;

import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class ItemValueSelector {
    /**
     * Layout shapes returned by getSnsPattern; INVALID marks items that are null or not SNS items.
     */
    public static enum SNSPattern {
        TEXT_ONLY,
        TEXT_IMG,
        TEXT_LINK_TEXT,
        TEXT_LINK_IMG,
        INVALID
    }

    // ============
    // FeedItem
    // ============
    public static String getTitle(FeedItem item) {
        String title = "";
        if (item == null || item.contents == null) {
            return title;
        }

        // Returns the first non-null title in contents order; an item with no title yields "".
        for (Content content : item.contents) {
            if (content.mTitle != null) {
                title = content.mTitle;
                break;
            } else if (content.mText != null && title.equals("")) {
            }
        }

        return title;
    }

    public static String getLeadingCharacter(final FeedItem item, final Resources resources, final boolean isJapaneseOrEnglish) {
        String leading = "";
        if (item != null) {
            final String item_Title = getTitle(item);
            final String characterBlackList[] = resources.getStringArray(R.array.character_black_list);
            final List<String> characterBlackListList = Arrays.asList(characterBlackList);
            // Walks the title one char at a time and stops at the first char absent from the
            // blacklist resource; if every char is listed the last char is kept, and an empty
            // title leaves "". If "-" were listed, "--A1" would give "A".
            for (int i = 0; i < item_Title.length(); i++) {
                leading = item_Title.substring(i, i + 1);
                if (!characterBlackListList.contains(leading)) {
                    break;
                }
            }
            // For Japanese or English items only a single ASCII letter or digit survives, so a
            // leading kana or symbol becomes "".
            if (isJapaneseOrEnglish && !leading.matches("[0-9a-zA-Z]")) {
                leading = "";
            }
        }
        return leading;
    }

    public static String getLeadingChunk(final FeedItem item, final Resources resources) {
        String leading = "";
        if (item != null) {
            final String item_Title = getTitle(item);
            final String characterBlackList[] = resources.getStringArray(R.array.character_black_list);
            final List<String> characterBlackListList = Arrays.asList(characterBlackList);
            for (int i = 0; i < item_Title.length(); i++) {
                // Takes up to 12 chars starting at i, clamped to the title end: a 20-char title
                // whose first char is blacklisted gives substring(1, 13), and from i = 9 on the
                // chunk is shorter than 12.
                leading = item_Title.substring(i, i + 12 >= item_Title.length() ? item_Title.length() : i + 12);
                // Only the chunk's first char is checked; if every char is listed the result is
                // the final one-char chunk.
                if (!characterBlackListList.contains(String.valueOf(leading.charAt(0)))) {
                    break;
                }
            }
        }
        return leading;
    }

    public static String getFirstText(FeedItem item) {
        if (item == null || item.contents == null) {
            return "";
        }
        // Unlike getTitle, returns the first text of any content as soon as it is found.
        for (Content content : item.contents) {
            if (content.mText != null) {
                return content.mText;
            }
        }
        return "";
    }

    public static String getDescriptionText(FeedItem item) {
        String description = "";
        if (item == null || item.contents == null) {
            return description;
        }

        for (Content content : item.contents) {
            // SNS items use their text content, other items their description
            if (FeedTypes.isSnsItem(item)) {
                if (content.mText != null && content.mType.equals(Content.Type.TEXT)) {
                    description = content.mText;
                }
            } else {
                if (content.mDescription != null && ! content.mDescription.isEmpty()) {
                    description = content.mDescription;
                }
            }
            // Stops at the first non-empty value, so earlier contents win; description cannot
            // become null because both branches check for null before assigning.
            if (description != null && ! description.isEmpty()) {
                break;
            }
        }

        return description;
    }

    public static String getDescriptionHtml(FeedItem item) {
        String html = "";
        if (item == null || item.contents == null) {
            return html;
        }

        // Keeps the first non-empty HTML description in content order.
        for (Content content : item.contents) {
            if (content.mDescriptionHtml != null && ! content.mDescriptionHtml.isEmpty()) {
                html = content.mDescriptionHtml;
            }

            if (html != null && ! html.isEmpty()) {
                break;
            }
        }

        return html;
    }

    /** The account's name as the composer lists it (the sender name). */
    public static String getAccountName(Feed feed) {
        return getSenderName(feed);
    }

    /**
     * Prefers the owner's non-empty name over the nick: name "" and nick "n" give "n", and a null
     * nick with no name gives "".
     */
    public static String getSenderName(Feed feed) {
        String sender = "";
        if (feed == null || feed.owner == null) {
            return sender;
        }
        sender = feed.owner.mNick;
        if (feed.owner.mName != null && ! feed.owner.mName.isEmpty()) {
            sender = feed.owner.mName;
        }
        if (sender == null) {
            sender = "";
        }

        return sender;
    }

    public static String getSourceLabel(FeedItem item) {
        if (item == null) {
            return "";
        }

        String sourceLabel = "";

        if (item != null && item.author != null) {
            sourceLabel = item.author.mName;
            if (sourceLabel == null) {
                sourceLabel = "";
            }
        }

        StringBuilder label = new StringBuilder();
        label.append(sourceLabel);
        // Keyword items also show the link source: author "A" and source "S" give "A - S", while
        // an empty author gives just "S" with no separator.
        if (item.getServiceType() == ServiceType.KEYWORD ) {
            String content = getLinkSource(item);
            if (content == null) {
                content = "";
            }
            if (!sourceLabel.isEmpty() && !content.isEmpty()) {
                label.append(" - "); // hyphen
            }
            label.append(content);
        }

        return label.toString();
    }

    public static String getFeedUrl(FeedItem item) {
        if (item == null || item.author == null || item.contents == null) {
            return "";
        }

        // Returns the first non-empty feed reference URL, scanning the references of each content
        // in order; an item without an author gives "" even when references exist.
        for (Content content : item.contents) {
            if (content.mFeedRef != null) {
                for (Content.FeedRef feedRef : content.mFeedRef) {
                    if (feedRef.mUrl != null && !feedRef.mUrl.isEmpty()) {
                        return feedRef.mUrl;
                    }
                }
            }
        }

        return "";
    }

    public static String getAuthorHandle(FeedItem item) {
        String handle = "";
        if (item == null || item.author == null) {
            return handle;
        }
        handle = item.author.mNick;
        // prefix added in front of handle
        if (handle != null && item.serviceType == ServiceType.TWITTER) {
            StringBuilder handlebuilder = new StringBuilder(handle);
            handlebuilder.insert(0, "@");
            handle = handlebuilder.toString();
        }

        if (handle == null) {
            handle = "";
        }

        return handle;
    }

    /** The URL of the post's preview picture (see getDefaultPreviewUrl). */
    public static String getImageUrl(FeedItem item) {
        return getDefaultPreviewUrl(item);
    }

    /** Whether the feed's account lost its authorization (see isAuthFailure). */
    public static boolean hasAuthFailure(Feed feed) {
        return isAuthFailure(feed);
    }

    public static String getDefaultPreviewUrl(FeedItem item) {
        // A null type lets findPreviewPicture consider every content type.
        return getPreviewUrl(item, null);
    }

    public static int getPreviewWidth(FeedItem item) {
        return getPictureWidth(item, null);
    }

    public static int getPreviewHeight(FeedItem item) {
        return getPictureHeight(item, null);
    }

    public static String getPreviewUrl(FeedItem item, Content.Type type) {
        String url = "";
        Picture preview = findPreviewPicture(item, type);
        if (preview != null) {
            url = preview.mUrl;
        }
        return url;
    }

    /**
     * Each call reruns the full search, so asking for both dimensions scans the contents twice; 0
     * when no preview qualifies.
     */
    private static int getPictureWidth(FeedItem item, Content.Type type) {
        int width = 0;
        Picture preview = findPreviewPicture(item, type);
        if (preview != null) {
            width = preview.mWidth;
        }
        return width;
    }

    private static int getPictureHeight(FeedItem item, Content.Type type) {
        int height = 0;
        Picture preview = findPreviewPicture(item, type);
        if (preview != null) {
            height = preview.mHeight;
        }
        return height;
    }

    /**
     * Chooses a preview only if it is at least as wide and as tall as the current pick, so one
     * bigger on one side but smaller on the other is skipped: for 100x200 then 150x150 the first
     * stays, as 150 < 200, while on equal sizes the later one wins.
     */
    private static Picture findPreviewPicture(FeedItem item, Content.Type type) {
        Picture ret = null;
        int maxWidth = 0;
        int maxHeight = 0;

        if (item == null || item.contents == null) {
            return ret;
        }

        for (Content content : item.contents) {
            // A null type matches any content; previews without a URL are ignored however large.
            if ((type == null || type == content.mType) && content.mPreview != null) {
                Picture preview = content.mPreview;
                if ( !TextUtils.isEmpty(preview.mUrl) ) {
                    if (preview.mWidth >= maxWidth && preview.mHeight >= maxHeight) {
                        maxWidth = preview.mWidth;
                        maxHeight = preview.mHeight;
                        ret = preview;
                    }
                }
            }
        }

        return ret;
    }

    public static String getAvatarUrl(FeedItem item) {
        if (item == null || item.author == null) {
            return "";
        }

        if (item.author.mAvatarUrl != null) {
            return item.author.mAvatarUrl;
        }

        return "";
    }

    public static String getProfileUrl(FeedItem item) {
        if (item == null || item.author == null) {
            return "";
        }

        if (item.author.mProfileUrl != null) {
            return item.author.mProfileUrl;
        }

        return "";
    }

    public static String getLinkUrl(FeedItem item) {
        if (item == null || item.contents == null) {
            return "";
        }

        for (Content content : item.contents) {
            // Skips contents without a URL, then returns the first remaining one of type LINK;
            // URLs of other types are never returned.
            if (content.mUrl == null || "".equals(content.mUrl)) {
                continue;
            }	else if (content.mType.equals(Content.Type.LINK)) {
                return content.mUrl;
            }
        }

        return "";
    }

    public static String getFeedKey(Feed feed) {
        if (feed == null || feed.key == null) {
            return "";
        }
        return feed.key;
    }

    public static Date getDate(FeedItem item) {
        if (item == null) {
            // A null item falls back to the current time.
            return new Date();
        } else {
            return new Date(item.timestamp);
        }
    }

    public static int getDayKey(FeedItem item) {
        if (item == null) {
            return -1;
        }

        Calendar calendar = Calendar.getInstance();
        // Reads publishedTime, not the timestamp field getDate uses, and splits it in the device's
        // default time zone.
        calendar.setTimeInMillis(item.publishedTime);
        int day = calendar.get(Calendar.DAY_OF_YEAR);
        int year = calendar.get(Calendar.YEAR);

        // Packs year * 512 + day; DAY_OF_YEAR is at most 366, under 512, so keys order by year
        // then day. Year 3, day 100 gives 1636.
        return (year << 9) + day;
    }

    public static boolean hasPrBadge(FeedItem item) {
        boolean hasBadge = false;
        if (item != null) {
            String txtData = getTitle(item);
            // Matches "PR:", "[PR]" or PR inside the full-width brackets U+3010/U+3011 anywhere in
            // the title, case-sensitive.
            if (   (txtData.indexOf("PR:") != -1)
                    || (txtData.indexOf("[PR]") != -1)
                    || (txtData.indexOf("\u3010PR\u3011") != -1)) {
                hasBadge = true;
            }
        }
        return hasBadge;
    }

    public static boolean hasTitle(FeedItem item) {
        // True when findPreviewPicture finds any preview with a URL, whatever its size.
        return !TextUtils.isEmpty(getPreviewUrl(item, null));
    }

    public static boolean hasExtraLargeImage(FeedItem item) {
        return hasExtraLargePreview(item, null);
    }

    public static boolean hasLargeImage(FeedItem item) {
        return hasLargePreview(item, null);
    }

    public static boolean hasMediumImage(FeedItem item) {
        return hasMediumPreview(item, null);
    }

    /**
     * Thresholds apply to the shorter side of the chosen preview: 400x200 has minimum 200, so it
     * counts as large and medium but not extra large; with no preview both sides are 0 and all
     * three checks fail.
     */
    public static boolean hasExtraLargePreview(FeedItem item, Content.Type type) {
        int w = getPictureWidth(item, type);
        int h = getPictureHeight(item, type);
        return Math.min(w, h) >= 360;
    }

    public static boolean hasLargePreview(FeedItem item, Content.Type type) {
        int w = getPictureWidth(item, type);
        int h = getPictureHeight(item, type);
        return Math.min(w, h) >= 150;
    }

    public static boolean hasMediumPreview(FeedItem item, Content.Type type) {
        int w = getPictureWidth(item, type);
        int h = getPictureHeight(item, type);
        return Math.min(w, h) >= 50;
    }

    public static boolean hasLongTitle(FeedItem item) {
        if (item != null) {
            String title = getTitle(item);

            // Length counts UTF-16 chars; any title of 50 or more also passes the 25 threshold of
            // hasMediumTitle.
            return title.length() >= 50;
        }
        return false;

    }

    public static boolean hasMediumTitle(FeedItem item) {
        if (item != null) {
            String title = getTitle(item);

            return title.length() >= 25;
        }
        return false;
    }

    public static boolean hasLongDescription(FeedItem item) {
        if (item != null) {
            String description = getDescriptionText(item);

            // Goes through getDescriptionText, so SNS items are judged by their text content.
            return description.length() >= 70;
        }
        return false;
    }

    // ============
    // Feed
    // ============
    public static String getDisplayName(Feed feed, Context context) {
        if (feed == null) {
            return "";
        }
        // Service and SNS feeds show the service name; other feeds prefer the owner's nick, then
        // the key, and only feeds without an owner fall back to the source title, which skips
        // toDisplayText.
        if (FeedTypes.isServiceFeed(feed) || FeedTypes.isSnsFeed(feed)) {
            return feed.serviceType.getName(context);
        }
        if (feed.owner != null) {
            String name = feed.owner.mNick;
            if (!TextUtils.isEmpty(name)) {
                return StringUtils.toDisplayText(name);
            } else {
                return StringUtils.toDisplayText(feed.key);
            }
        }
        if (feed.source != null) {
            return feed.source.mTitle;
        }
        return StringUtils.toDisplayText(feed.key);
    }

    public static Bitmap getFeedIcon(Feed feed, Resources resources) {
        if (feed == null) {
            return null;
        }
        // Decodes the placeholder icon chosen by getPlaceholderIconRes, passing 0 as the
        // background resource id.
        return android.graphics.BitmapFactory.decodeResource(resources, getPlaceholderIconRes(feed, 0));
    }

    public static String getLargeAvatarUrl(Feed feed) {
        if (feed == null) {
            return "";
        }
        // An owner takes precedence even when both its avatar URLs are null; the source icon is
        // used only for feeds without an owner, and null comes back when neither applies, unlike
        // the "" for a null feed.
        if (feed.owner != null) {
            return (feed.owner.mAvatarUrlBig != null)
                    ? feed.owner.mAvatarUrlBig
                    : feed.owner.mAvatarUrl;
        }
        if (feed.source != null && feed.source.mIcon != null) {
            return feed.source.mIcon.mUrl;
        }
        return null;
    }

    public static String getAvatarUrl(Feed feed) {
        if (feed == null) {
            return "";
        }
        if (feed.owner != null) {
            return feed.owner.mAvatarUrl;
        }
        if (feed.source != null && feed.source.mIcon != null) {
            return feed.source.mIcon.mUrl;
        }
        return null;
    }

    public static int getItemLimit(Feed feed) {
        if (feed == null) {
            return 0;
        }
        // Twitter feeds are capped at 30: a limit of 50 gives 30 and 20 stays 20; other services
        // keep their own limit.
        return (feed.serviceType == ServiceType.TWITTER)
                ? Math.min(feed.itemLimit, 30)
                : feed.itemLimit;
    }

    public static String getMediaUrl(FeedSource source) {
        if (source == null) {
            return "";
        }
        // Returns "" for a null source but null when the source has no media URL.
        if (
                source.media != null
                        && source.media.mUrl != null) {
            return source.media.mUrl;
        }
        return null;
    }

    public static String getRawFeedKey(Feed feed) {
        return feed.key;
    }

    public static String getSharerName(FeedItem item) {
        if (item == null) {
            return "";
        }

        // Only shared Twitter items with a sharer give a name; other items give null, while a null
        // item gives "".
        if (item.serviceType == ServiceType.TWITTER) {
            if (item != null && item.shared && item.sharer != null) {
                return item.sharer.mName;
            }
        }
        return null;
    }

    public static String getSharerProfileUrl(FeedItem item) {
        if (item == null) {
            return "";
        }

        // Unlike getSharerName, returns the sharer's profile URL for any service, whatever the
        // shared flag.
        if (item.sharer != null) {
            return item.sharer.mProfileUrl;
        }
        return null;
    }

    private static boolean hasLinkContent(FeedItem item) {
        boolean hasLink = false;
        if (item == null) {
            return hasLink;
        }
        // ORs over all contents rather than stopping at the first LINK; each content's mType must
        // be non-null.
        for (Content content : item.contents) {
            hasLink |=  content.mType.equals(Content.Type.LINK);
        }
        return hasLink;
    }

    public static void loadSummaryAsync(FeedItem item, ItemCallback2 loadListener) {
        // Wraps the single item in an array for a new TitleLoadTask; the method returns nothing,
        // leaving delivery to the task and its listener.
        new TitleLoadTask(loadListener).execute(new FeedItem[]{item});
    }

    public static String getLinkTitle(FeedItem item) {
        String title = "";
        if (item == null || !hasLinkContent(item)) {
            return title;
        }
        // Takes the first non-empty title among LINK, VIDEO and IMAGE contents; if none is
        // non-empty and the last matching content has a null title, null is returned.
        for (Content content : item.contents) {
            if (content.mType.equals(Content.Type.LINK) || content.mType.equals(Content.Type.VIDEO) || content.mType.equals(Content.Type.IMAGE)) {
                title = content.mTitle;
            }
            if (title != null && ! title.isEmpty()) {
                break;
            }
        }

        return title;
    }

    public static void loadImageAsync(FeedItem item, ItemCallback2 loadListener) {
        // Same pattern as loadSummaryAsync, with a PreviewLoadTask.
        new PreviewLoadTask(loadListener).execute(new FeedItem[]{item});
    }

    public static String getLinkDescription(FeedItem item) {
        String description = "";
        if (item == null || !hasLinkContent(item)) {
            return description;
        }
        // Same selection as getLinkTitle, applied to descriptions.
        for (Content content : item.contents) {
            if (content.mType.equals(Content.Type.LINK) || content.mType.equals(Content.Type.VIDEO) || content.mType.equals(Content.Type.IMAGE)) {
                description = content.mDescription;
            }
            if (description != null && ! description.isEmpty()) {
                break;
            }
        }

        return description;
    }

    public static String getLinkSource(FeedItem item) {
        String source = "";
        if (item == null || !hasLinkContent(item)) {
            return source;
        }

        // With no break, each LINK content overwrites the result, so the last LINK's source wins,
        // and it may be null.
        for (Content content : item.contents) {
            source = content.mType.equals(Content.Type.LINK) ? content.mSource : source;
        }

        return source;
    }

    public static SNSPattern getSnsPattern(FeedItem item) {
        SNSPattern pattern = SNSPattern.INVALID;
        if (item == null || !FeedTypes.isSnsItem(item)) {
            return pattern;
        }
        // Preview and link presence pick the shape: both give TEXT_LINK_IMG, preview only
        // TEXT_IMG, link only TEXT_LINK_TEXT, neither TEXT_ONLY.
        if (hasTitle(item) && hasLinkContent(item)) {
            return SNSPattern.TEXT_LINK_IMG;
        }
        if (hasTitle(item) && !hasLinkContent(item)) {
            return SNSPattern.TEXT_IMG;
        }
        if (!hasTitle(item) && hasLinkContent(item)) {
            return SNSPattern.TEXT_LINK_TEXT;
        }
        return SNSPattern.TEXT_ONLY;
    }

    public static boolean isSubscribed(Feed feed) {
        boolean subscribed = false;
        // A null feed is logged and counted as unsubscribed; otherwise any non-empty
        // subscriptionId counts.
        if (feed == null) {
            Logger.d(ItemValueSelector.class, "isSubscribed ERROR: null feed");
        } else if (!TextUtils.isEmpty(feed.subscriptionId)) {
            subscribed = true;
        }
        return subscribed;
    }

    public static boolean isFlagged(FeedItem item) {
        if (item == null) {
            return false;
        }
        return item.flagged;
    }

    public static boolean isAuthFailure(Feed feed) {
        boolean failed = false;
        if (feed != null) {
            // Only AUTH_FAILURE counts; every other status falls to default and leaves false.
            switch (feed.status) {
                case AUTH_FAILURE:
                    failed = true;
                    break;
                default:
                    break;
            }
        }
        return failed;
    }

    /*
     * check if the item's language is English or Japanese
     */
    public static boolean isJapaneseOrEnglish(FeedItem item) {
        boolean ret = false;
        // Exact, case-sensitive comparison: "ja" and "en" match, but tags such as "en-US" or "EN"
        // do not.
        if (
                item != null
                        && ("ja".equals(item.language) || "en".equals(item.language))
                ) {
            ret = true;
        }
        return ret;
    }

    public static boolean hasVideo(FeedItem item) {
        boolean hasVideo = false;
        if (item == null) {
            return hasVideo;
        }
        // Scans every content like hasLinkContent; calling equals on the constant tolerates a null
        // mType.
        for (Content content : item.contents) {
            hasVideo |=  Content.Type.VIDEO.equals(content.mType);
        }
        return hasVideo;
    }

    public static String getFeedSubtitle(Feed feed) {
        if (feed == null || TextUtils.isEmpty(feed.subtitle)) {
            return "";
        }
        return feed.subtitle;
    }

    public static String getMediaCaption(FeedSource source) {
        if (source == null) {
            return "";
        }
        // May return null when the source has no caption.
        return source.caption;
    }

    public static int getPlaceholderIconRes(Feed feed, int backgroundResId) {
        int ret;

        if (feed == null) {
            return ColorUtils.getDefaultIconRes(backgroundResId);
        }

        // The four listed services get fixed icons that ignore backgroundResId; every other
        // service, like a null feed, gets the default icon for that background.
        switch (feed.serviceType) {
            case TWITTER:
                ret = ColorUtils.getTwitterIconRes();
                break;

            case FACEBOOK:
                ret = ColorUtils.getFacebookIconRes();
                break;

            case VKONTAKTE:
                ret = ColorUtils.getVkontakteIconRes();
                break;

            case YOUTUBE:
                ret = ColorUtils.getYoutubeIconRes();
                break;

            default:
                ret = ColorUtils.getDefaultIconRes(backgroundResId);
                break;
        }

        return ret;
    }
}
