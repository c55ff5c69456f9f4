/*
 * A plain mutable name/value pair whose copy constructor puts both references into a new instance.
 */
package com.draratro.nfx.app.sfrc.activitylog.framework;

public final class LogField {
    public String name;
    public String value;

    public LogField() {
    }

    public LogField(final LogField field) {
        this.name = field.name;
        this.value = field.value;
    }
}
