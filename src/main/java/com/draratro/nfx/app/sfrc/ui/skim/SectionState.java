/*
 * Section title states, each fixing whether the content and the error view are shown. INITIAL,
 * LOADING, VISIBLE and RELOAD show content, ERROR shows only the error view, and GONE shows
 * neither, so no state shows both.
 */
package com.draratro.nfx.app.sfrc.ui.skim;

/**
 * セクションタイトルの状態
 */
public enum SectionState {
    /**
     * ローディング中
     */
    INITIAL(true, false),
    /**
     * ローディング中-ステート(API未結果でローディングスピナ表示タイトル)
     */
    LOADING(true, false),
    /**
     * 表示済み
     */
    VISIBLE(true, false),
    /**
     * エラー表示
     */
    ERROR(false, true),
    /**
     * Loading again after an error, with the spinner shown.
     */
    RELOAD(true, false),
    /**
     * 表示しない
     */
    GONE(false, false),
    ;

    private final boolean isContentVisible;
    private final boolean isErrorVisible;

    SectionState(final boolean isContentVisible, final boolean isErrorVisible) {
        this.isContentVisible = isContentVisible;
        this.isErrorVisible = isErrorVisible;
    }

    public final boolean isContentVisible() {
        return isContentVisible;
    }

    public final boolean isErrorVisible() {
        return isErrorVisible;
    }
}
