/*
 * Load states of an ad slot. isLoadable returns true only for LOADABLE and ERROR, and false for
 * INITIAL, LOADING, BOUND and STABLE.
 */
package com.draratro.nfx.app.sfrc.ui.skim;

/**
 * 広告枠の読み込み状態
 */
public enum AdAreaState {
    /**
     * 初期状態
     */
    INITIAL(false),
    /**
     * 読み込み可能
     */
    LOADABLE(true),
    /**
     * 読み込み中
     */
    LOADING(false),
    /**
     * スロットにAdViewを設定済み
     */
    BOUND(false),
    /**
     * 広告表示中
     */
    STABLE(false),
    /**
     * エラー終了状態
     */
    ERROR(true);

    private final boolean isLoadable;

    AdAreaState(final boolean isLoadable) {
        this.isLoadable = isLoadable;
    }

    public final boolean isLoadable() {
        return isLoadable;
    }
}
