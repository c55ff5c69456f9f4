package com.draratro.nfx.app.sfrc.data;

import android.app.Activity;
import android.os.Bundle;

import com.draratro.nfx.app.sfrc.SocialifeApplication;
import com.draratro.nfx.app.sfrc.common.ServiceType;
import com.draratro.nfx.app.sfrc.item.ItemManager;

import java.util.ArrayList;

/** Checks and registrations of the older feed screens. */
public final class FeedUtils {

    private FeedUtils() {
    }

    /** Accounts of Twitter, Facebook and VKontakte can be posted to. */
    public static boolean isPostable(Feed feed) {
        if (feed == null) {
            return false;
        }
        ServiceType type = feed.getServiceType();
        return type == ServiceType.TWITTER || type == ServiceType.FACEBOOK || type == ServiceType.VKONTAKTE;
    }

    public static boolean isServiceType(Feed feed, ServiceType type) {
        return feed != null && type != null && feed.getServiceType() == type;
    }

    /**
     * Registers the feeds a subscription answered with: the RSS URLs under "rss_url_list" and the
     * keywords under "keyword_list".
     */
    public static void addFeeds(Activity activity, Bundle result) {
        if (result == null) {
            return;
        }
        ItemManager itemManager = SocialifeApplication.from(activity).getItemManager();
        ArrayList<String> urls = result.getStringArrayList("rss_url_list");
        if (urls != null) {
            for (String url : urls) {
                itemManager.registerRss(url);
            }
        }
        ArrayList<String> keywords = result.getStringArrayList("keyword_list");
        if (keywords != null) {
            for (String keyword : keywords) {
                itemManager.registerKeyword(keyword);
            }
        }
    }
}
