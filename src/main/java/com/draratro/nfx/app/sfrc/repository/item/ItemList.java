package com.draratro.nfx.app.sfrc.repository.item;

import java.util.ArrayList;

/**
 * items is null until assigned.
 */
public final class ItemList {
    public ArrayList items;
    /** Newly fetched visible tag ids, and earlier tag ids the fetch no longer has. */
    public ArrayList activeTagIds;
    public ArrayList inActiveTagIds;
}
