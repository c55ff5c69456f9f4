/*
 * Names the source a read was opened from, such as ranking, bookmark or push, with each constant
 * holding a fixed string id returned by getId.
 */
package com.draratro.nfx.app.sfrc.common;

public enum ReadReferer {
    UNKNOWN("Unknown"),
    RANKING("Ranking"),
    CATEGORY("Category"),
    MY_MAGAZINE("MyMagazine"),
    BOOKMARK("Bookmark"),
    PREVIEW("Preview"),
    RELATED("Related"),
    APP_WIDGET("AppWidget"),
    DAILY_NOTIFICATION("DailyNotification"),
    PUSH("Push")
    ;


    private final String mId;

    private ReadReferer(String name) {
        mId = name;
    }

    public String getId() {
        return mId;
    }
}
