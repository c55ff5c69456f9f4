package com.draratro.nfx.app.sfrc.repository.item;

import java.util.ArrayList;

/**
 * items is null until assigned.
 */
public final class ItemList {
    public ArrayList items;
}
