/*
 * Base class for the items of the feed-group edit screen: each subclass reports a LayoutType, and
 * the type's numeric id tells a feed-name row (0) from a list-name row (1).
 */
package com.draratro.nfx.app.sfrc.ui.edit;

/**
 * フィードグループ編集画面で使用するアイテムのクラス群の親クラス
 */
public abstract class FeedGroupItem {
    /**
     * レイアウトタイプ
     */
    public enum LayoutType {
        /**
         * フィード名レイアウト
         */
        FEED(0),
        /**
         * リスト名レイアウト
         */
        LIST_CATEGORY(1);

        private final int id;

        LayoutType(final int id) {
            this.id = id;
        }

        public final int getId() {
            return id;
        }
    }

    /**
     * レイアウトタイプを取得
     *
     * @return{@link LayoutType}
     */
    public abstract LayoutType getLayoutType();
}
