package com.draratro.nfx.app.sfrc.ui.common;

/**
 * ブックマークボタンがどこをクリックされたかの判定するのに使用するenum
 */
public enum BookmarkButtonPlace {
    /**
     * 不明
     */
    UNKNOWN(0),
    /**
     * ヘッドライン一覧
     */
    SKIM(1),
    /**
     * ランキング一覧
     */
    RANKING(2),
    /**
     * ReadView上部
     */
    READ_VIEW_UPPER(3),
    /**
     * ブックマーク一覧
     */
    BOOKMARK(4),
    PREVIEW(5),
    /**
     * ランキング時のReadView
     */
    READ_RANKING(6),
    /**
     * ReadView下部
     */
    READ_VIEW_FOOTER(10),
    /**
     * WebViewのフッター
     */
    WEB_VIEW_FOOTER(11),
    /**
     * リニアモードのnotification
     */
    NOTIFICATION_VIEW_LINEAR(12),
    /**
     * ReadViewの関連ニュース
     */
    READ_RELATED(14),
    /**
     * ReadViewのソースニュースの同じカテゴリーの最近の投稿
     */
    READ_SAME_CATEGORY_POSTS(15);

    /**
     * Ids are not contiguous: 5, 7, 8, 9 and 13 are unused. ordinal() does not match the id, so
     * compare by id or by constant.
     */
    private final int id;

    BookmarkButtonPlace(final int id) {
        this.id = id;
    }

    public final int getId() {
        return id;
    }
}
