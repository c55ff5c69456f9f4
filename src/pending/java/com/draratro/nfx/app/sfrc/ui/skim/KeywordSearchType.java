package com.draratro.nfx.app.sfrc.ui.skim;

import com.draratro.nfx.app.sfrc.R;
import com.draratro.nfx.app.sfrc.activitylog.LogParam;

/**
 * Each service ties together a log id, an icon drawable and a name string, so adding a service
 * needs all three.
 */
public enum KeywordSearchType {

    Wikipedia(LogParam.KeywordSearchService.WIKIPEDIA_ICON, R.drawable.keyword_search_wikipedia, R.string.common_wikipedia),
    Google(LogParam.KeywordSearchService.GOOGLE_ICON, R.drawable.keyword_search_google, R.string.common_google),
    Twitter(LogParam.KeywordSearchService.TWITTER_ICON, R.drawable.keyword_search_twitter, R.string.common_twitter),
    Instagram(LogParam.KeywordSearchService.INSTAGRAM_ICON, R.drawable.keyword_search_istagram, R.string.common_instagram),
    Amazon(LogParam.KeywordSearchService.AMAZON_ICON, R.drawable.keyword_search_amazon, R.string.common_amazon),
    ;

    /**
     * Constant names are mixed case, so name() returns values such as "Wikipedia", which differ
     * from the upper-case log ids.
     */
    private final LogParam.KeywordSearchService id;
    private final int iconResourceId;
    private final int serviceNameResourceId;

    KeywordSearchType(LogParam.KeywordSearchService id, int iconResourceId, int serviceNameResourceId) {
        this.id = id;
        this.iconResourceId = iconResourceId;
        this.serviceNameResourceId = serviceNameResourceId;
    }

    public final int getIconResourceId() {
        return iconResourceId;
    }

    public final LogParam.KeywordSearchService getId() {
        return id;
    }

    public final int getServiceNameResourceId() {
        return serviceNameResourceId;
    }
}
