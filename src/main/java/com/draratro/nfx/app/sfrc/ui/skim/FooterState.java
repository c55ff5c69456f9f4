package com.draratro.nfx.app.sfrc.ui.skim;

/**
 * フッターの状態
 */
public enum FooterState {
    /**
     * 表示しない
     */
    GONE,
    /**
     * 左向きのシェブロンのみ
     */
    CHEVRON_LEFT,
    /**
     * 右向きのシェブロンのみ
     */
    CHEVRON_RIGHT,
    /**
     * シェブロンなし
     */
    CHEVRON_NONE,
}
