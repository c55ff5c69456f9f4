package com.draratro.nfx.app.sfrc.ui.init;

import com.draratro.nfx.app.sfrc.R;

/**
 * フィード選択画面で使用するアイテムのクラス群の親クラス
 */
public abstract class FeedSelectItem {
    /**
     * Each type carries its own layout resource, so one constant gives both the item's view type
     * and the layout to inflate.
     */
    public enum FeedSelectLayoutType {
        /**
         * 一覧
         */
        TAG(R.layout.feed_select_tag_item),
        /**
         * 一覧の子供アイテム
         */
        FEED(R.layout.feed_select_feed_item);

        /**
         * Android layout resource id. TAG is the list entry and FEED is a child item under it.
         */
        private final int layoutResId;

        FeedSelectLayoutType(final int layoutResId) {
            this.layoutResId = layoutResId;
        }

        public final int getLayoutResId() {
            return this.layoutResId;
        }
    }

    /**
     * レイアウトタイプを取得
     *
     * @return レイアウトタイプ
     */
    public abstract FeedSelectLayoutType getLayoutType();

    /**
     * タイトルを取得
     *
     * @return タイトル
     */
    public abstract String getTitle();

    /**
     * サブタイトルを取得
     *
     * @return サブタイトル
     */
    public abstract String getSubtitle();

    /**
     * 選択状態を取得
     *
     * @return true = 選択済み
     */
    public abstract boolean isSelected();

    /**
     * 選択状態をセット
     *
     * @param isSelected true = 選択済み
     */
    public abstract void setSelected(boolean isSelected);

    /**
     * 非表示状態を取得
     */
    public abstract boolean isHidden();

    /**
     * enable/disable状態をセット
     *
     * @param isEnable true = enable（選択可能）
     */
    public abstract void setEnabled(boolean isEnable);

    /**
     * enable/disable状態を取得
     */
    public abstract boolean isEnabled();
}
