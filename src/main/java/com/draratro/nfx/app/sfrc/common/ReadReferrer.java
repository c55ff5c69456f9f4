package com.draratro.nfx.app.sfrc.common;

/**
 * 既読リファラー<br>
  * Brief : 既読リファラー
 */
public enum ReadReferrer {
    /** 不明 */
    UNKNOWN("99", "Unknown"),
    /** ランキングから開いた */
    RANKING("1", "Ranking"),
    /** カテゴリーから開いた */
    CATEGORY("2", "Category"),
    /** マイマガジンから開いた */
    MY_MAGAZINE("3", "MyMagazine"),
    /** ブックマークから開いた */
    BOOKMARK("4", "Bookmark"),
    /** キーワードプレビューから開いた */
    KEYWORD_PREVIEW("5", "KeywordPreview"),
    /** 登録プレビューから開いた */
    REGISTER_PREVIEW("6", "RegisterPreview"),
    /** ディープ検索で開いた */
    DEEP_SEARCH("7", "DeepSearch"),
    /** デイリー通知で開いた */
    DAILY_NOTIFICATION("8", "DailyNotification"),
    /** ランキング通知で開いた */
    RANKING_NOTIFICATION("9", "RankingNotification"),
    /** プッシュで開いた */
    PUSH("10", "Push"),
    /** ウィジットで開いた */
    APP_WIDGET("11", "AppWidget"),
    /** 記事ランキングから開いた */
    READ_RANKING("12", "ReadRanking"),
    /** 「おすすめ」セクションで開いた */
    SECTION_FOR_YOU("13", "ForYou"),
    /** ブックマークフォローアップから開いた */
    BOOKMARK_FOLLOW_UP("14", "BookmarkFollowUp"),
    /** [MENU]ランキング から開いた */
    MENU_RANKING("15", "MenuRanking"),
    /** [MENU]ブックマーク から開いた */
    MENU_BOOKMARK("16", "MenuBookmark"),
    /** [MENU]おすすめ から開いた */
    MENU_FOR_YOU("17", "MenuForYou"),
    /** カスタム通知で開いた */
    CUSTOM_NOTIFICATION("18", "CustomNotification"),
    /** 通知領域から デイリー */
    NOTIFICATION_VIEW_DAILY("19", "NotificationView"),
    /** 通知領域から 全ニュース */
    NOTIFICATION_VIEW_ALL_NEWS("20", "NotificationView"),
    /** 通知領域から 良く読まれている情報 */
    NOTIFICATION_VIEW_MANY_READ("21", "NotificationView"),
    /** [READ VIEW] 関連記事 */
    READ_RELATED("22", "ReadRelated"),
    /** [READ VIEW]その記事のカテゴリーと同じ記事 */
    READ_SAME_CATEGORY_POSTS("23", "ReadSameCategoryPosts"),
    /** [READ VIEW]トレンドキーワード */
    READ_TREND_KEYWORD("24", "ReadTrendKeyword"),
    /** [PUSH]記事詳細を取得して開いた */
    PUSH_GET_POST_DETAILS("25", "PushGetPostDetails"),
    /** リーディング履歴から開いた */
    HISTORY("26", "History"),
    /** リーディング履歴のフォローアップから開いた */
    HISTORY_FOLLOW_UP("27", "HistoryFollowUp"),
    /** セクションランキング から開いた */
    SECTION_RANKING("28", "SectionRanking"),
    /** セクションダイジェスト から開いた */
    SECTION_DIGEST("29", "SectionDigest"),
    /** セクション最新 から開いた */
    SECTION_LATEST("30", "SectionLatest"),
    /** フィードエリア から開いた */
    SECTION_FEED_AREA("31", "SectionFeedArea"),
    /** シンプルウィジェットから開いた */
    SIMPLE_WIDGET("32", "SimpleWidget"),
    /** ストリームウィジェットから開いた */
    STREAM_WIDGET("33", "StreamWidget"),
    /** デイリー通知（ランキングロジック）で開いた */
    DAILY_NOTIFICATION_RANKING_LOGIC("34", "DailyNotification"),
    /** デイリー通知（サブカテゴリーランキングロジック）で開いた */
    DAILY_NOTIFICATION_SUBCATEGORY_RANKING_LOGIC("35", "DailyNotification"),
    /** 通知領域から ランキング */
    NOTIFICATION_VIEW_RANKING("36", "NotificationView"),
    /** 通知領域から サブカテゴリーランキング */
    NOTIFICATION_VIEW_SUBCATEGORY_RANKING_LOGIC("37", "NotificationView"),
    /** 通知領域から プッシュ */
    NOTIFICATION_VIEW_PUSH("38", "NotificationView"),
    /** 通知領域から カスタム */
    NOTIFICATION_VIEW_CUSTOM("39", "NotificationView"),
    /**
     * The log id is the unique key here. Value texts repeat, so a referrer cannot be recovered
     * from its value alone.
     */
    ;
    /**
     * Numeric string. UNKNOWN uses "99", and the others run "1" to "39" with no "0".
     */
    private final String id;
    /**
     * Not unique: NOTIFICATION_VIEW_DAILY, NOTIFICATION_VIEW_ALL_NEWS and
     * NOTIFICATION_VIEW_MANY_READ all report "NotificationView".
     */
    private final String value;

    ReadReferrer(String id, String text) {
        this.id = id;
        this.value = text;
    }


    public final String getId() {
        return id;
    }

    public final String getValue() {
        return value;
    }
}
