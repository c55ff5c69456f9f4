package com.draratro.nfx.app.sfrc.ui.edit;

/** A row of the older menu editor: its key, title, whether it is shown and whether it can change. */
public class EditItem {

    private final String key;
    private final String title;
    private boolean enabled;
    private final boolean editable;
    private final boolean movable;

    public EditItem(String key, String title, boolean enabled, boolean editable, boolean movable) {
        this.key = key;
        this.title = title;
        this.enabled = enabled;
        this.editable = editable;
        this.movable = movable;
    }

    public String getKey() {
        return key;
    }

    public String getTitle() {
        return title;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isEditable() {
        return editable;
    }

    public boolean isMovable() {
        return movable;
    }
}
