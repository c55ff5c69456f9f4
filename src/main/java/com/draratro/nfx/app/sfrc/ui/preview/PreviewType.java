/*
 * Kinds of preview source, each with a string id; UNKNOWN is an ordinary member with id "4".
 */
package com.draratro.nfx.app.sfrc.ui.preview;

public enum PreviewType {
    RSS("1"),
    KEYWORD("2"),
    FEED_GROUP("3"),
    UNKNOWN("4"),
    SUB_CATEGORY("5");


    private final String id;

    PreviewType(String id) {
        this.id = id;
    }

    public final String getId() {
        return id;
    }
}
