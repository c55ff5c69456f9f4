/*
 * Assigns a fixed integer id to each daily or custom notification action, from NO_GROUP at 0
 * through the eight expanded-view entries at 38 to 45.
 */
package com.draratro.nfx.app.sfrc.common;

public enum RequestGroup {
    NO_GROUP(0),
    DAILY_ALARM(1),
    /**
     * The ids are sparse, with 2 to 13 and 16 to 31 unused, and each constant's value is distinct.
     */
    DAILY_CLICK_LAUNCHER(14),
    CUSTOM_ALARM(15),               // カスタムデイリー通知 アラーム起動
    DAILY_CLICK_SUMMARY(32),        // デイリー通知の概要が開かれた
    DAILY_CLICK_MAIN(33),           // デイリー通知の本体が押された
    DAILY_CLICK_1(34),              // デイリー通知の最初のカテゴリを開いた
    DAILY_CLICK_2(35),              // デイリー通知の2番目のカテゴリを開いた
    DAILY_CLICK_3(36),              // デイリー通知の3番目のカテゴリを開いた
    DAILY_CLICK_4(37),              // デイリー通知の4番目のカテゴリを開いた
    DAILY_CLICK_BIG_1(38),              // デイリー通知の本体が展開
    DAILY_CLICK_BIG_2(39),              // デイリー通知の本体が展開
    DAILY_CLICK_BIG_3(40),              // デイリー通知の本体が展開
    DAILY_CLICK_BIG_4(41),              // デイリー通知の本体が展開
    DAILY_CLICK_BIG_5(42),              // デイリー通知の本体が展開
    DAILY_CLICK_BIG_6(43),              // デイリー通知の本体が展開
    DAILY_CLICK_BIG_7(44),              // デイリー通知の本体が展開
    DAILY_CLICK_BIG_8(45);              // デイリー通知の本体が展開


    private final int id;

    RequestGroup(int id) {
        this.id = id;
    }

    public final int getId() {
        return id;
    }
}
