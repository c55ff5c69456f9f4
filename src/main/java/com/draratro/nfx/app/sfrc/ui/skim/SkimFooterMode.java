package com.draratro.nfx.app.sfrc.ui.skim;

/**
 * Skim Viewのフッターの種類
 */
public enum SkimFooterMode {
    /**
     * もっと読込可能
     */
    LOADABLE,
    /**
     * もっと読込中
     */
    LOADING,
    /**
     * 読込エラー
     */
    ERROR,
    /**
     * The last page was reached; the footer offers to load again.
     */
    RELOAD,
    /**
     * フル状態
     */
    FULL,
    /**
     * キーワードなしのメッセージ表示状態
     */
    KEYWORD_MESSAGE,
    /**
     * 0件
     */
    NO_POST,
    /**
     * The footer holds a collapsible banner.
     */
    COLLAPSIBLE_BANNER,
}
