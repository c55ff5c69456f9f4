/*
 * Represents one skim-list row that offers a keyword search on an external service, always laid
 * out as KEYWORD_SEARCH. The nested enum fixes, per service, the logging value, icon, service-name
 * string and description string. The getters read these values from the item's chosen type. The
 * item also keeps the keyword shown to the user and a separate query string, both given at
 * construction.
 */
package com.draratro.nfx.app.sfrc.ui.skim;

import com.draratro.nfx.app.sfrc.R;
import com.draratro.nfx.app.sfrc.activitylog.LogParam;

public class SkimKeywordItem extends SkimItem {
    enum SkimKeywordType {
        Wikipedia(LogParam.KeywordSearchService.WIKIPEDIA, R.drawable.keyword_search_wikipedia, R.string.common_wikipedia, R.string.dig_keyword_search),
        Google(LogParam.KeywordSearchService.GOOGLE, R.drawable.keyword_search_google, R.string.common_google, R.string.dig_keyword_search),
        Twitter(LogParam.KeywordSearchService.TWITTER, R.drawable.keyword_search_twitter, R.string.common_twitter, R.string.dig_keyword_search),
        /**
         * All four entries share the same description string, and only the log value, icon and
         * name differ.
         */
        Instagram(LogParam.KeywordSearchService.INSTAGRAM, R.drawable.keyword_search_istagram, R.string.common_instagram, R.string.dig_keyword_search);
        private int mDescriptionBaseResourceId;
        private int mIconResourceId;
        private LogParam.KeywordSearchService mService;
        private int mServiceNameResourceId;

        SkimKeywordType(LogParam.KeywordSearchService service, int iconId, int serviceId, int descriptionId) {
            mService = service;
            mIconResourceId = iconId;
            mServiceNameResourceId = serviceId;
            mDescriptionBaseResourceId = descriptionId;
        }
    }

    private SkimKeywordType keywordType;
    private String keywordText;
    private String query;

    /**
     * Package-private, so items are built only within this package. The keyword and query are
     * stored as given, with no check for null or empty.
     */
    SkimKeywordItem(SkimKeywordType type, String keyword, String query) {
        keywordType = type;
        keywordText = keyword;
        this.query = query;
    }

    @Override
    public SkimLayoutType getLayoutType() {
        // Fixed for every keyword item, whatever its service.
        return SkimLayoutType.KEYWORD_SEARCH;
    }

    /**
     * Comes from the type, so it is the same for every item of that service.
     */
    int getDescriptionResId() {
        return keywordType.mDescriptionBaseResourceId;
    }

    int getIconResId() {
        return keywordType.mIconResourceId;
    }

    public String getQuery() {
        return query;
    }

    LogParam.KeywordSearchService getService() {
        return keywordType.mService;
    }

    public SkimKeywordType getKeywordType() {
        return keywordType;
    }

    public String getKeywordText() {
        return keywordText;
    }

    int getServiceNameResId() {
        return keywordType.mServiceNameResourceId;
    }
}
