/*
 * Names the contexts an access can come from, each pairing a value with an optional extra string
 * that defaults to empty. The EXTRA_ constants reuse APPLICATION's value and differ from one
 * another only in their extra.
 */
package com.draratro.nfx.app.sfrc.scp;

public enum AccessContext {
    INVALID("invalid"),
    APPLICATION("application"),
    WIDGET("widget"),
    /**
     * NOTIFICATION and CUSTOM_NOTIFICATION carry identical value and extra, so only the constant
     * itself tells them apart.
     */
    NOTIFICATION("notification", "notification"),
    CUSTOM_NOTIFICATION("notification", "notification"),
    /**
     * Reads NOTIFICATION's extra, which is already set because that constant is declared earlier
     * in the list.
     */
    EXTRA_NOTIFICATION(APPLICATION, NOTIFICATION.getExtra()),
    EXTRA_UPDATE_MYSELF(APPLICATION, "update-myself"),
    EXTRA_UPDATE_OTHERS(APPLICATION, "update-others");
    
    private final String extra;
    private final String value;

    private AccessContext(String value) {
        this.value = value;
        this.extra = "";
    }

    public final String getExtra() {
        return this.extra;
    }

    public final String getValue() {
        return this.value;
    }

    private AccessContext(String value, String extra) {
        this.value = value;
        this.extra = extra;
    }

    private AccessContext(AccessContext accessContext, String extra) {
        this.value = accessContext.value;
        this.extra = extra;
    }
}
