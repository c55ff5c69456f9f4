/*
 * Maps each numeric A/B test group number to one enum constant, from ERR at -1 and DEF at 0
 * through L at 12. A static table built at class load serves lookups by number, while lookups by
 * text compare constant names. Unknown input returns null.
 */
package com.draratro.nfx.app.sfrc.abtest;

import android.util.SparseArray;

import androidx.annotation.Nullable;

public enum ABTestGroupID {

    ERR(-1),
    DEF(0),
    A(1),
    B(2),
    C(3),
    D(4),
    E(5),
    F(6),
    G(7),
    H(8),
    I(9),
    J(10),
    K(11),
    L(12),
    ;

    /**
     * Decimal text of the number, for example "-1" for ERR and "12" for L.
     */
    final String value;

    private final int mIdNum;
    private int getIdNum() {
        return mIdNum;
    }

    ABTestGroupID(final int idVal) {
        value = String.valueOf(idVal);
        mIdNum = idVal;
    }

    private static final SparseArray<ABTestGroupID> idsByNum = new SparseArray<>();

    static {
        // Enum constants are built before this block runs, so values() is complete and every
        // number, including -1, gets an entry.
        for (ABTestGroupID id : ABTestGroupID.values()) {
            idsByNum.put(id.getIdNum(), id);
        }
    }

    @Nullable
    public static ABTestGroupID getId(int id) {
        return idsByNum.get(id);
    }

    @Nullable
    public static ABTestGroupID getId(String name) {
        ABTestGroupID[] ids = values();
        for (ABTestGroupID id : ids) {
            // Enum toString is the constant name here, so "B" finds B, while "2" matches nothing
            // and yields null.
            if (id.toString().equals(name)) {
                return id;
            }
        }
        return null;
    }

}
