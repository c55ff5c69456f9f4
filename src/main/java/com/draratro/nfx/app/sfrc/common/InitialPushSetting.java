package com.draratro.nfx.app.sfrc.common;

/**
 * プッシュ通知 初期設定<br>
  * Brief : プッシュ通知 初期設定
 */
public enum InitialPushSetting {
    /** 使用可能 初期状態（ユーザーが変更していない） */
    DEFAULT_ON("0", true),
    /** 使用可能 ユーザーが設定から変更 */
    USER_ON("1", true),
    /** 使用禁止 ユーザーが設定から変更 */
    USER_OFF("2", false),
    ;
    private final String logId;
    /**
     * DEFAULT_ON and USER_ON both report enabled, so only logId shows whether the user changed the
     * setting.
     */
    private final boolean enabled;

    InitialPushSetting(final String id, final boolean isEnabled) {
        logId = id;
        enabled = isEnabled;
    }

    /** ログ用id を取得します。 */
    public final String getLogId() {
        return logId;
    }

    /** 使用可能 を取得します。 */
    public final boolean getEnabled() {
        return enabled;
    }
}
