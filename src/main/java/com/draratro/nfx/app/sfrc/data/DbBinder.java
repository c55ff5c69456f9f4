/*
 * toText turns every value into text, and the same text is written either into ContentValues or
 * into a prepared statement. Both paths therefore handle null the same way.
 */
package com.draratro.nfx.app.sfrc.data;

import android.content.ContentValues;
import android.database.sqlite.SQLiteStatement;

/**
 * Writes record values to rows. Nested objects (contacts, discovery info) are stored as their
 * JSON text; a null value is stored as NULL.
 */
public final class DbBinder {

    private DbBinder() {
    }

    /**
     * Contact and Picture use their own JSON form. Anything else uses toString, so an Integer 5
     * becomes "5".
     */
    static String toText(Object value) {
        if (value == null) {
            return null;
        }
        if (value instanceof Contact) {
            return ((Contact) value).toJson();
        }
        if (value instanceof Picture) {
            return ((Picture) value).toJson();
        }
        return value.toString();
    }

    /**
     * A null value still writes the key, as an explicit NULL.
     */
    public static void putObject(ContentValues values, String key, Object value) {
        String text = toText(value);
        if (text == null) {
            values.putNull(key);
        } else {
            values.put(key, text);
        }
    }

    /**
     * Android's bindString rejects null, so null is bound with bindNull instead.
     */
    public static void bindString(SQLiteStatement statement, int index, String value) {
        if (value == null) {
            statement.bindNull(index);
        } else {
            statement.bindString(index, value);
        }
    }

    public static void bindObject(SQLiteStatement statement, int index, Object value) {
        bindString(statement, index, toText(value));
    }
}
