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
}
