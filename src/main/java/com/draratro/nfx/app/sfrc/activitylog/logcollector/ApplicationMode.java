/*
 * Enumerates application modes, each tagged with a string id from "0" to "2".
 */
package com.draratro.nfx.app.sfrc.activitylog.logcollector;

public enum ApplicationMode {
    init("0"),
    register("1"),
    trial("2");
    
    final String id;

    ApplicationMode(String id) {
        this.id = id;
    }
}
