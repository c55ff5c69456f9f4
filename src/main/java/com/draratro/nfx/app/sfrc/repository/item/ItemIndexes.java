/*
 * Holds three raw HashMaps, each created empty with the object and never reassigned.
 */
package com.draratro.nfx.app.sfrc.repository.item;

import java.util.HashMap;

public final class ItemIndexes {
    public final HashMap itemIndex = new HashMap<>();
    public final HashMap listIndex = new HashMap<>();
    public final HashMap stateIndex = new HashMap<>();
}
