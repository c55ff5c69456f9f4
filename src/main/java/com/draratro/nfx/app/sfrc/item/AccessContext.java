/*
 * Lists the contexts an access can come from, each as a value string plus an extra tag. The
 * constructors chain so that a constant can take another constant's value or extra.
 */
package com.draratro.nfx.app.sfrc.item;

import androidx.annotation.NonNull;

public enum AccessContext {
    INVALID("invalid"),
    APPLICATION("application"),
    WIDGET("widget"),
    NOTIFICATION("notification", "notification"),
    /**
     * Reading NOTIFICATION.extra here works because NOTIFICATION is constructed earlier in
     * declaration order.
     */
    CUSTOM_NOTIFICATION("notification", NOTIFICATION.extra),
    EXTRA_NOTIFICATION(APPLICATION, NOTIFICATION.extra),
    EXTRA_UPDATE_MYSELF(APPLICATION, "update-myself"),
    EXTRA_UPDATE_OTHERS(APPLICATION, "update-others");

    @NonNull public final String value;
    @NonNull public final String extra;

    AccessContext(@NonNull final String value) {
        this(value, "");
    }

    AccessContext(@NonNull final AccessContext context, @NonNull final String extra) {
        this(context.value, extra);
    }

    AccessContext(@NonNull final String value, @NonNull final String extra) {
        this.value = value;
        this.extra = extra;
    }
}
