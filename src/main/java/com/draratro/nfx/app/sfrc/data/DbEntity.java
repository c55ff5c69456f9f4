package com.draratro.nfx.app.sfrc.data;

import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.draratro.nfx.app.sfrc.common.ServiceType;

/**
 * A record of the older item cache that is stored as one database row. The uid identifies the
 * record; the service type tells which network it came from.
 */
public abstract class DbEntity {

    public String uid;
    public ServiceType serviceType = ServiceType.UNKNOWN;

    public String getId() {
        return uid;
    }

    public ServiceType getServiceType() {
        return serviceType;
    }

    /** Takes the values a newer copy of the same record must keep; false when nothing was taken. */
    abstract boolean copyFrom(DbEntity entity);

    /** Inserts the record; the new row id, or -1 when the insert fails. */
    public abstract long insert(SQLiteDatabase db);

    /** Binds the record's values to a prepared insert or update statement. */
    public abstract void bind(SQLiteStatement statement);
}
