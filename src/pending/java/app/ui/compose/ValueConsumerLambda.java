/*
 * Adapts two actions to a one-argument callback chosen by kind. Kind 0 writes a copy of the stored
 * item, with the incoming Boolean as its checked flag, into position index of a snapshot list. Any
 * other kind passes the target String, the index, the ContentValues and the incoming database to
 * AutoClosingSupportSQLiteDatabase.b and returns its result.
 */
package app.ui.compose;

import android.content.ContentValues;

import androidx.room.support.AutoClosingRoomOpenHelper;

import app.database.SqliteDatabase;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ValueConsumerLambda implements Function1 {
    public final int kind;
    public final Object target;
    public final int index;
    public final Object values;

    public ValueConsumerLambda(Object target, int index, Object values, int kind) {
        this.kind = kind;
        this.target = target;
        this.index = index;
        this.values = values;
    }

    @Override
    public final Object invoke(Object value) {
        switch (this.kind) {
            case 0: {
                // Unlike the toggle in BoundInvokeLambda, this sets the flag to the incoming
                // value, so passing true twice leaves it true; a null value fails when unboxed.
                boolean checked = ((Boolean) value).booleanValue();
                NgKeywordSelectItem item = NgKeywordSelectItem.withChecked((NgKeywordSelectItem) this.values, checked);
                ((androidx.compose.runtime.snapshots.n_2) this.target).set(this.index, item);
                return Unit.INSTANCE;
            }
            default: {
                ContentValues values = (ContentValues) this.values;
                return AutoClosingRoomOpenHelper.AutoClosingSupportSQLiteDatabase.b((String) this.target, this.index, values, (SqliteDatabase) value);
            }
        }
    }
}
