/*
 * Triggers of an article refresh, each with a string id: the 1x ids are tab shown, forced refresh
 * and feed change, the 2x ids are pull-down, to-top, reload button and ranking locale change, and
 * NOT_APPLICABLE is "0".
 */
package com.draratro.nfx.app.sfrc.ui.skim;

/**
 * 記事更新のきっかけ
 */
public enum SkimUpdatingEvent {
    /**
     * 該当なし
     */
    NOT_APPLICABLE("0"),
    /**
     * タブが新しく選択された
     */
    TAB_DISPLAYED("11"),
    /**
     * 記事強制リフレッシュ
     */
    FORCE_REFRESH("12"),
    /**
     * 同じTabで、設定フィード変更が行われた
     */
    FEED_CHANGED("13"),
    /**
     * ユーザによるPullDown動作
     */
    PULL_DOWN("21"),
    /**
     * ユーザによるToTopFabボタン押下
     */
    SCROLL_TOP("22"),
    /**
     * (再)読込ボタンを押下したことによる動作
     */
    RELOAD_BUTTON("23"),
    /**
     * ランキング言語設定変更時のリロード
     */
    CHANGE_RANKING_LOCALE("24"),
    ;

    private final String id;

    SkimUpdatingEvent(final String id) {
        this.id = id;
    }

    public final String getId() {
        return id;
    }
}
