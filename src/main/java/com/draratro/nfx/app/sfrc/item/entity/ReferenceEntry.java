package com.draratro.nfx.app.sfrc.item.entity;

/** A child (feed or post) referenced by a parent, with the reference's flags. */
public class ReferenceEntry {
    private final String parentId;
    private final String id;
    public int childOrder;
    public boolean enabled = true;
    public boolean visible = true;
    public boolean isNew;
    public boolean saved;

    public ReferenceEntry(String parentId, String id) {
        this.parentId = parentId;
        this.id = id;
    }

    public String getParentId() {
        return parentId;
    }

    public String getId() {
        return id;
    }
}
