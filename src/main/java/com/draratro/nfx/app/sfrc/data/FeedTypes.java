package com.draratro.nfx.app.sfrc.data;

import com.draratro.nfx.app.sfrc.common.ServiceType;

/** Kinds of the older feeds and posts by their service. */
public final class FeedTypes {

    private FeedTypes() {
    }

    /** Twitter, Facebook and VKontakte are social networks. */
    public static boolean isSns(ServiceType type) {
        return type == ServiceType.TWITTER || type == ServiceType.FACEBOOK || type == ServiceType.VKONTAKTE;
    }

    public static boolean isSnsFeed(Feed feed) {
        return feed != null && isSns(feed.getServiceType());
    }

    public static boolean isSnsItem(FeedItem item) {
        return item != null && isSns(item.getServiceType());
    }

    /** Feeds of a service account (social networks and YouTube). */
    public static boolean isServiceFeed(Feed feed) {
        return feed != null && (isSns(feed.getServiceType()) || feed.getServiceType() == ServiceType.YOUTUBE);
    }

    /** RSS and keyword news. */
    public static boolean isNewsFeed(Feed feed) {
        return feed != null && (feed.getServiceType() == ServiceType.RSS || feed.getServiceType() == ServiceType.KEYWORD);
    }

    public static boolean isSpecialFeed(Feed feed) {
        return feed != null && !isServiceFeed(feed) && !isNewsFeed(feed);
    }

    public static boolean isRssPost(FeedItem item) {
        return item != null && item.getServiceType() == ServiceType.RSS;
    }

    public static boolean isSocialPost(FeedItem item) {
        return isSnsItem(item);
    }

    public static boolean isYoutubePost(FeedItem item) {
        return item != null && item.getServiceType() == ServiceType.YOUTUBE;
    }
}
