/*
 * Enumerates account setup states, each with a numeric id and a string name. A map from name to
 * constant is filled once when the class loads, and it backs the lookup by name.
 */
package com.draratro.nfx.app.sfrc.account;

import java.util.HashMap;

public enum SetupStatus {
    INITIAL(0, "initial"),
    READY(1, "ready"),
    NOT_AGREE(2, "ready_notagree");
    
    private static final HashMap statusByName = new HashMap();
    public final int id;
    public final String name;

    static {
        for (SetupStatus status : values()) {
            statusByName.put(status.name, status);
        }
    }

    SetupStatus(int id, String name) {
        this.id = id;
        this.name = name;
    }

    /**
     * Looks up by the lowercase name field, so getStatus("ready_notagree") gives NOT_AGREE while
     * getStatus("NOT_AGREE") and any unknown string give null.
     */
    public static SetupStatus getStatus(String name) {
        return (SetupStatus) statusByName.get(name);
    }
}
