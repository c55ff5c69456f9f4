/*
 * Names the per-locale settings whose values differ by user locale, such as policy URLs, GDPR or
 * CPRA flags and the trend locale id, each constant holding the string key for its value.
 */
package com.draratro.nfx.app.sfrc.common;

/**
 * ユーザーロケール毎に異なる値を定義するリソースID<br>
  * Brief : ユーザーロケール毎に異なる値を定義するリソースID
 */
public enum UserLocaleResourceID {
    /** ロケールごとのobsolete_function_explanation_link */
    OBSOLETE_FUNCTION_EXPLANATION_LINK("obsolete_function_explanation_link"),
    /** 記事画面に表示するシェアボタンのセット */
    READ_VIEW_SHARE_BUTTON_SET("read_view_share_button_set"),
    /** ランキングをサポートしているロケール */
    RANKING_OFFICIAL_LOCALE_AND_SUPPORTED("ranking_already_support"),
    /** Googleトレンドの取得先とするロケール */
    GOOGLE_TREND_LOCALE_ID("google_trend_locale_id"),
    /** Googleトレンドのキーワード検索の有効・無効 */
    GOOGLE_TREND_KEYWORD_SEARCH_ENABLE("google_trend_keyword_search_enable"),
    /** 紹介の対象ロケール */
    INTRODUCTION_TARGET_LOCALE("introduction_target_locale"),
    /** CCPAのURL */
    CCPA_URL("ccpa_url"),
    /** GDPR対象ロケールかどうか */
    IS_GDPR_LOCALE("is_gdpr_locale"),
    /** フランスのアクセシビリティURL */
    FRENCH_ACCESSIBILITY_URL("french_accessibility_url"),
    /** CPRA対象ロケールかどうか */
    IS_CPRA_LOCALE("is_cpra_locale"),
    ;
    /**
     * Keys are lowercase snake_case; RANKING_OFFICIAL_LOCALE_AND_SUPPORTED uses
     * "ranking_already_support", so a key does not always follow its constant's name.
     */
    private final String key;

    UserLocaleResourceID(String key) {
        this.key = key;
    }

    public final String getKey() {
        return key;
    }
}
