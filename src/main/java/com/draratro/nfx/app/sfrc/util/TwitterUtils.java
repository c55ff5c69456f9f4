package com.draratro.nfx.app.sfrc.util;

import com.draratro.nfx.app.sfrc.data.FeedItem;

/** Web addresses of tweets and Twitter profiles. */
public class TwitterUtils {

    public static String getProfileUrl(String screenName) {
        return "https://twitter.com/" + screenName;
    }

    /** The tweet's page: the author's profile address followed by /status/ and the tweet id. */
    public static String getTweetUrl(FeedItem post) {
        String name = post.author == null ? "" : post.author.mName;
        return getProfileUrl(name) + "/status/" + post.id;
    }
}
