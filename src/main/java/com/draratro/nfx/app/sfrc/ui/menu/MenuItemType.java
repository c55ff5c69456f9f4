/*
 * Menu item kinds, each holding the string id that getLogId returns; SPACER and UNKNOWN get -2 and
 * -1, and the real items get 0 to 6.
 */
package com.draratro.nfx.app.sfrc.ui.menu;

/**
 * 各項目のタップ時に渡す引数
 */
public enum MenuItemType {
    SPACER("-2"),
    UNKNOWN("-1"),
    SEARCH("0"),
    INFO_SMALL("1"),
    RANKING("2"),
    MOST_READ("3"),
    TREND_KEYWORD("4"),
    MY_MAGAZINE("5"),
    INFO_BIG("6"),
    ;

    private final String logId;
    MenuItemType(String id) {
        this.logId = id;
    }

    public final String getLogId() {
        return logId;
    }
}
