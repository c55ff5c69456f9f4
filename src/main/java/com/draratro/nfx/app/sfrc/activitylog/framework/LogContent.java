/*
 * Keeps an ordered list of name/value log fields. addField rejects null or empty input and appends
 * a fresh copy of each pair. getValue scans the list in insertion order and returns the first
 * match.
 */
package com.draratro.nfx.app.sfrc.activitylog.framework;

import static theme.ThemeUtils.checkNotNull;

import java.util.ArrayList;

public final class LogContent {

    public final ArrayList<LogField> entries = new ArrayList<LogField>();

    public final void addField(final String name, final String value) {
        checkNotNull(name, "LogContent name should not be null");
        checkNotNull(value, "LogContent value should not be null");

        if ("".equals(name)) {
            throw new IllegalArgumentException("Field name should " + "NOT" + " be empty string.");
        }

        LogField f = new LogField();
        f.name = name;
        f.value = value;

        LogField copy = new LogField(f);

        entries.add(copy);
    }

    public final String getValue(String fieldName) {
        String ret = null;
        for (LogField f : entries) {
            // With duplicate names, the earliest added field wins, and no match returns null. A
            // null fieldName throws NullPointerException as soon as any entry exists.
            if (fieldName.equals(f.name)) {
                ret = f.value;
                break;
            }
        }
        return ret;
    }
}
