package com.draratro.nfx.app.sfrc.ui.skim;

/**
 * コンテンツの読み込み状態
 */
public enum ContentLoadState {
    /**
     * 未読込の初期状態（ローディング表示）
     */
    INITIAL,
    /**
     * 読み込まずに表示しない
     */
    GONE,
    /**
     * 読込エラー発生
     */
    ERROR,
    /**
     * 表示済み
     */
    VISIBLE,
}
