/*
 * Lists the places a web view can be opened from, for the web_referrer log, each with a numeric
 * string id and a readable name. The ids are distinct strings from "0" to "42" with "3" and "5"
 * absent, so an id is not the same as the constant's ordinal.
 */
package com.draratro.nfx.app.sfrc.common;

/**
 * WEBビュー参照元 (web_referrer)<br>
  * web_referrerログ用<br>
  * Brief : WEBビュー参照元 (web_referrer)
 */
public enum WebReferrer {
    /**
     * UNKNOWN is the only entry with id "0"; every other source starts from "1".
     */
    UNKNOWN("0", "Unknown"),
    /** 記事画面から開いた */
    READ("1", "Read"),
    /** プッシュ通知から開いた */
    PUSH("2", "Push"),
    /** CSX広告から開いた */
    CSXAD("4", "CsxAd"),
    /** 天気から開いた */
    WEATHER("6", "Weather"),
    /** 利用規約・プライバシーポリシーから開いた */
    TOSPP("7", "TosPP"),
    /** 情報画面から開いた */
    INFO("8", "Info"),
    /** WEBビューから開いた */
    WEBVIEW("9", "WebView"),
    /** 無効バージョンダイアログのリンク */
    INVALID_VERSION_DIALOG("10", "InvalidVersionDialog"),
    /** [記事] ブラウザボタン */
    BROWSER_BUTTON("11", "BrowserButton"),
    /** [記事] 共有 */
    SHARE("12", "Share"),
    /** ニュースサイトについて */
    ABOUT_NEWS_SITE("13", "AboutNewsSite"),
    /** 廃止機能ダイアログのリンク */
    OBSOLETE_FUNCTION_DIALOG("14", "ObsoleteFunctionDialog"),
    /** アバウトダイアログ */
    ABOUT_DIALOG("15", "AboutDialog"),
    /** [設定] フィードバック */
    FEEDBACK("16", "Feedback"),
    /** [設定] ヘルプ */
    HELP("17", "Help"),
    /** [設定] お問い合わせ */
    CONTACT("18", "Contact"),
    /** [設定] データ引き継ぎヘルプ */
    DATA_TRANSFER_HELP("19", "DataTransferHelp"),
    /** デイリー通知から開いた */
    DAILY_NOTIFICATION("20", "DailyNotification"),
    /** ランキングから開いた */
    RANKING("21", "Ranking"),
    /** カテゴリーから開いた */
    CATEGORY("22", "Category"),
    /** マイマガジンから開いた */
    MY_MAGAZINE("23", "MyMagazine"),
    /** ブックマークから開いた */
    BOOKMARK("24", "Bookamark"),
    /** アプリのウィジットから開いた */
    WIDGET("25", "Widget"),
    /** WEBビュータブから開いた */
    WEB_VIEW_TAB("26", "WebViewTab"),
    /** キーワード検索サービスから開いた */
    SEARCH_KEYWORD_SERVICE("27", "SearchKeywordService"),
    /** ディープリンク経由で開いた */
    DEEP_LINK_WEB("28", "DeepLinkWeb"),
    /** カスタム通知で開いた */
    CUSTOM_NOTIFICATION("29", "CustomNotification"),
    /** [READ VIEW]メディア広告から開いた */
    READ_MEDIA_AD("30", "ReadMediaAd"),
    /** [READ VIEW]メディアの関連記事から開いた */
    READ_MEDIA_RELATED("31", "ReadMediaRelated"),
    /** 通知領域から開かれた */
    NOTIFICATION_VIEW("32", "NotificationView"),
    /** 記事内リンク */
    READ_IN_ARTICLE_LINK("33", "ReadInArticleLink"),
    /** [設定]CCPAリンク */
    SETTINGS_CCPA_LINK("34", "settings_ccpa_link"),
    /** 記事内リンクのWebビュー */
    READ_IN_ARTICLE_WEBVIEW("35", "ReadInArticleWebView"),
    /** 記事ヘッダーのメディアロゴから開いた */
    READ_HEADER_MEDIA_LOGO("36", "ReadHeaderMediaLogo"),
    /** [設定]フランスのアクセシビリティリンク */
    SETTINGS_FRENCH_ACCESSIBILITY_LINK("37", "SettingsFrenchAccessibilityLink"),
    /** リーディング履歴 */
    HISTORY("38", "History"),
    /** 記事のテキスト選択から翻訳サイトを開いた */
    TEXT_SELECTION_WEB_TRANSLATE("39", "TextSelectionWebTranslate"),
    /** キャンペーン結果通知から開いた */
    CAMPAIGN_RESULT_NOTIFICATION("40", "CampaignResultNotification"),
    /** スキムのターゲットコンテンツから開いた */
    SKIM_TARGET_CONTENT("41", "SkimTargetContent"),
    /** スキムのキャンペーン結果バナーから開いた */
    CAMPAIGN_RESULT_BANNER("42", "CampaignResultBanner"),
    ;


    /**
     * Kept as a string, so ids compare as text, where "10" sorts before "2"; parse them before any
     * numeric comparison.
     */
    private final String id;
    /**
     * Every value here is distinct, so it identifies the source on its own. NOTIFICATION_VIEW is a
     * single entry, unlike ReadReferrer, where several notification-view sources share the label
     * "NotificationView" and differ only by id.
     */
    private final String value;

    WebReferrer(String id, String value) {
        this.id = id;
        this.value = value;
    }


    public final String getId() {
        return id;
    }

    public final String getValue() {
        return value;
    }
}
