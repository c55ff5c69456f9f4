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
    READ_SAME_CATEGORY_POSTS(15),
    /**
     * The places the screens name besides these, with ids after the listed ones: the For You list,
     * the preview, the read screen's recommendations and a post's context menu.
     */
    FOR_YOU(16),
    PREVIEW(17),
    READ_RECOMMEND(18),
    CONTEXT_MENU(19);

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
