package com.draratro.nfx.app.sfrc.ui.skim;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.draratro.nfx.app.sfrc.R;
import com.draratro.nfx.app.sfrc.activitylog.LogParam;

/**
 * キーワード検索時に各種検索サイトへのアクセスするボタンに表示する項目情報を保有するクラス.<br>
 *
 */
public class SkimKeywordSearchInfo {
    @NonNull
    private final SkimKeywordType type;

    @NonNull
    private final String keyword;

    @NonNull
    private final String query;

    /**
     * The factory passes an empty string rather than null when no URL can be built. hasSearchUrl
     * treats null and empty alike.
     */
    @Nullable
    private final String url;

    /**
     * keyword receives the NFKC-normalized keyword and query receives the words as entered, as
     * addKeywordSearchItem passes them.
     */
    SkimKeywordSearchInfo(
            @NonNull final SkimKeywordType type,
            @NonNull final String keyword,
            @NonNull final String query,
            @Nullable final String url) {
        this.type = type;
        this.keyword = keyword;
        this.query = query;
        this.url = url;
    }

    // <editor-fold desc="ゲッター">
    /**
     * 対象サイトのアイコンリソースのIDを取得する.
     * @return リソースID
     */
    int getIconResourceId() {
        // Icon, service name and log service all come from the type, so all infos of one type
        // share them.
        return this.type.mIconResourceId;
    }

    @NonNull
    public String getQuery() {
        return this.query;
    }

    LogParam.KeywordSearchService getService() {
        return this.type.mService;
    }

    @NonNull
    public String getKeyword() {
        return this.keyword;
    }

    String getUrl() {
        return this.url;
    }

    int getServiceNameResourceId() {
        return this.type.mServiceNameResourceId;
    }
    // </editor-fold>

    // <editor-fold desc="内部クラス">
    /**
     * 検索対象サイトの種別.<br>
     * 各種検索対象サイトのログ用サービス種別、アイコン画像リソースID、検索対象サイト名称リソースIDを束ねる.
     */
    enum SkimKeywordType {
        // 定義構造式
        Wikipedia(LogParam.KeywordSearchService.WIKIPEDIA_ICON, R.drawable.keyword_search_wikipedia,  R.string.common_wikipedia), // wikipedia
        Google(LogParam.KeywordSearchService.GOOGLE_ICON, R.drawable.keyword_search_google, R.string.common_google), // google
        Twitter(LogParam.KeywordSearchService.TWITTER_ICON, R.drawable.keyword_search_twitter, R.string.common_twitter), // twitter
        Instagram(LogParam.KeywordSearchService.INSTAGRAM_ICON, R.drawable.keyword_search_istagram, R.string.common_instagram), // Instagram
        Amazon(LogParam.KeywordSearchService.AMAZON_ICON, R.drawable.keyword_search_amazon, R.string.common_amazon); // amazon

        // メンバ変数
        @NonNull private final LogParam.KeywordSearchService mService;
        /**
         * Declaration order does not set the button order; addKeywordSearchItem fixes that order
         * itself.
         */
        @DrawableRes private final int mIconResourceId;
        @StringRes private final int mServiceNameResourceId;

        // コンストラクタ
        SkimKeywordType(
                @NonNull final LogParam.KeywordSearchService service,
                @DrawableRes final int iconResourceId,
                @StringRes final int serviceNameResourceId) {
            this.mService = service;
            this.mIconResourceId = iconResourceId;
            this.mServiceNameResourceId = serviceNameResourceId;
        }
    }
    // </editor-fold>
}
