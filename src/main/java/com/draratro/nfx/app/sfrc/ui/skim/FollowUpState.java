/*
 * Follow-up states, each pairing a status code with whether the URL may be opened. LOADING and
 * LOADED are the only openable states. The codes 0, 1 and 2 mark the three outcomes in which
 * follow-up is not possible.
 */
package com.draratro.nfx.app.sfrc.ui.skim;

public enum FollowUpState {
    /**
     * サポート対象外
     * URL表示条件：OFF
     */
    UNSUPPORTED_LOCALE(99, false),
    /**
     * API叩く準備ができていない状態
     * URL表示条件：OFF
     */
    BEFORE_LOADING(99, false),
    /**
     * API 通信中
     * URL表示条件：ON
     */
    LOADING(99, true),
    /**
     * API 通信完了
     * URL表示条件：ON
     */
    LOADED(99, true),
    /**
     * follow-up非対象
     * ステータスコード：0
     * URL表示条件：OFF
     */
    NON_FOLLOW_UP(0, false),
    /**
     * キーワードを抽出できずfollow-upできない
     * ステータスコード：1
     * URL表示条件：OFF
     */
    NO_KEYWORD(1, false),
    /**
     * API関係のエラー
     * ステータスコード：2
     * URL表示条件：OFF
     */
    API_ERROR(2, false),
    ;

    /**
     * Four states share 99, so a status code of 99 cannot be mapped back to a single state; only
     * 0, 1 and 2 are unique.
     */
    private final int statusCode;
    private final boolean isOpenable;

    FollowUpState(final int statusCode, final boolean isOpenable) {
        this.statusCode = statusCode;
        this.isOpenable = isOpenable;
    }

    public final int getStatusCode() {
        return statusCode;
    }

    public final boolean isOpenable() {
        return isOpenable;
    }
}
